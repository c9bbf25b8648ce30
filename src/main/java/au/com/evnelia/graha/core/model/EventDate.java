/*
 * Holds a mutable year, zero-based month and day, compared and hashed on all three fields.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;

/**
 * A calendar date in the profile's own time zone. The month is zero-based (January is 0), as
 * Calendar and DatePicker use it.
 */
public class EventDate implements Serializable {

    private int year;

    private int month;

    private int day;

    /**
     * Values are stored as given, with no range check.
     */
    public EventDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventDate)) return false;
        EventDate that = (EventDate) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        // Example: year 1, month 0, day 1 gives (31 + 0) * 31 + 1 = 962. A date changed by a
        // setter while it is held in a hash set or used as a map key no longer hashes to its slot.
        return (31 * year + month) * 31 + day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
