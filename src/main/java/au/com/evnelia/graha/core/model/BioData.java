/*
 * Holds a person's birth details (name, date, time, place and time zone) as a mutable,
 * serializable bean filled through setters. equals and hashCode both cover all five fields with
 * null-safe checks. Two instances holding the same values, nulls included, are therefore equal and
 * hash alike. That keeps them usable in sets or as map keys, provided they are not changed after
 * insertion.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;

public class BioData implements Serializable {

    private EventDate birthDate;

    private Geolocation birthPlace;

    private EventTime birthTime;

    private String birthTimeZone;

    private String name;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Using instanceof rather than a class comparison lets a subclass instance compare equal
        // to a BioData with the same field values.
        if (!(o instanceof  BioData)) return false;

        BioData bioData = (BioData) o;

        // Each field check treats two nulls as equal, and a null against a non-null value as
        // unequal.
        if (birthDate != null ? !birthDate.equals(bioData.birthDate) : bioData.birthDate != null)
            return false;
        if (birthTime != null ? !birthTime.equals(bioData.birthTime) : bioData.birthTime != null)
            return false;
        if (birthPlace != null ? !birthPlace.equals(bioData.birthPlace) : bioData.birthPlace != null)
            return false;
        if (birthTimeZone != null ? !birthTimeZone.equals(bioData.birthTimeZone) : bioData.birthTimeZone != null)
            return false;

        // The double negation yields true only when the names match; two null names count as a
        // match.
        return !(name != null ? !name.equals(bioData.name) : bioData.name != null);
    }

    public EventDate getBirthDate() {
        return birthDate;
    }

    public Geolocation getBirthPlace() {
        return birthPlace;
    }

    public EventTime getBirthTime() {
        return birthTime;
    }

    public String getBirthTimeZone() {
        return birthTimeZone;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, and null fields contribute 0. The order differs
        // from equals, but both cover the same five fields, so equal objects get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (birthDate != null ? birthDate.hashCode() : 0);
        result = 31 * result + (birthTime != null ? birthTime.hashCode() : 0);
        result = 31 * result + (birthPlace != null ? birthPlace.hashCode() : 0);
        result = 31 * result + (birthTimeZone != null ? birthTimeZone.hashCode() : 0);
        return result;
    }

    /**
     * True only when a Geolocation has been set; no other field has a matching check.
     */
    public boolean isBirthPlacePresent() {
        return birthPlace != null;
    }

    public void setBirthDate(EventDate birthDate) {
        this.birthDate = birthDate;
    }

    public void setBirthPlace(Geolocation birthPlace) {
        this.birthPlace = birthPlace;
    }

    public void setBirthTime(EventTime birthTime) {
        this.birthTime = birthTime;
    }

    public void setBirthTimeZone(String birthTimeZone) {
        this.birthTimeZone = birthTimeZone;
    }

    public void setName(String name) {
        this.name = name;
    }
}
