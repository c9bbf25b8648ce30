/*
 * A mutable record of facts about one planet's stay in one sign: dates, status, relationships,
 * strength values, a house number and text. Apart from the two modifier sets, every field starts
 * null, or 0 and false for the primitives, and is filled only through its setter. Getters hand
 * back the stored objects themselves, so callers share the same Date, Set, List and TreeSet
 * instances with this object. Modifiers enter only through the two add methods, which drop null
 * and keep each kind in its own sorted set.
 */
package au.com.evnelia.graha.core.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Details relevant to a planets transit through a certain sign.
 *
 */
public final class TransitDetails {

	/**
	 * Boolean objects, so these are three-state: null means never set, and unboxing getBlocked or
	 * getRetrograde into a plain boolean throws NullPointerException in that case.
	 */
	private Boolean blocked;
	private Boolean retrograde;

	private Planet planet;
	/**
	 * Null until set; the setter does no range check, so any Integer, including negatives or
	 * values above 100, is stored as given.
	 */
	private Integer progressPercent;

	/**
	 * Kept by reference as passed to setPlanets, with no copy, so later changes to the caller's
	 * set show up here.
	 */
	private Set<Planet> planets;

	private Rasi rasi;
	/**
	 * Primitive, so an unset pada reads as 0 and cannot be told apart from a real 0.
	 */
	private int pada;
	/**
	 * Each Date setter stores the caller's mutable Date object, so changing that Date afterwards
	 * also changes what this record reports.
	 */
	private Date entryDate;
	private Date exitDate;
	private Date signEntryDate;

	private Date navamsaExitDate;
	private Date endDate;
	private TransitStatus status;
	private TransitStatusTiming timing;
	/**
	 * A primitive, so unlike retrograde it cannot be unset: it reads false until setReversed is
	 * called.
	 */
	private boolean reversed;
	/**
	 * Null until set; this class fixes no unit for duration or timeRemaining and does not relate
	 * either one to the stored dates.
	 */
	private Long duration;
	private Long timeRemaining;

	private Nakshatra nakshatra;
	private Gati gati;
	private Murti murti;

	private Relationship signRelationship;
	private Relationship nakshatraRelationship;
	private Relationship planetRelationship;

	private CPower cPower;
	private TPower tPower;

	private Double degreeInSign;
	private FavourableCounts strength;
	private ReturnEntry dignity;
	private Integer houseNumber;

	private String label;
	private String summary;
	private String notes;

	private Rasi navamsaRasi;

	/**
	 * Created eagerly, so the getters never return null. A TreeSet with no comparator uses natural
	 * ordering, so TransitModifier must be Comparable or add throws ClassCastException. Iteration
	 * follows compareTo order, and a modifier that compares equal to one already held is not
	 * added.
	 */
	private TreeSet<TransitModifier> positiveModifiers = new TreeSet<TransitModifier>();
	private TreeSet<TransitModifier> negativeModifiers = new TreeSet<TransitModifier>();

	/**
	 * Null until setPlanetRelations is called; there is no add method for single entries.
	 */
	private List<Tuple<Planet, Relationship>> planetRelations;

	private TransitRecord report;

	public TransitDetails() {

	}

	public void setSignRelationship(Relationship signRelationship) {
		this.signRelationship = signRelationship;
	}

	public void setNakshatraRelationship(Relationship nakshatraRelationship) {
		this.nakshatraRelationship = nakshatraRelationship;
	}

	public void setCPower(CPower cPower) {
		this.cPower = cPower;
	}

	public CPower getCPower() {
		return cPower;
	}

	public void setTPower(TPower tPower) {
		this.tPower = tPower;
	}

	public TPower getTPower() {
		return tPower;
	}

	public Relationship getSignRelationship() {
		return signRelationship;
	}

	public Relationship getNakshatraRelationship() {
		return nakshatraRelationship;
	}

	/**
	 * Stores a FavourableCounts under the name strength; getStrength returns this same object.
	 */
	public void setStrength(FavourableCounts favourable) {
		this.strength = favourable;
	}

	public FavourableCounts getStrength() {
		return strength;
	}

	public void setStatus(TransitStatus status) {
		this.status = status;
	}

	public TransitStatus getStatus() {
		return status;
	}

	public void setTiming(TransitStatusTiming timing) {
		this.timing = timing;
	}

	public TransitStatusTiming getTiming() {
		return timing;
	}

	public void setGati(Gati gati) {
		this.gati = gati;
	}

	public Gati getGati() {
		return gati;
	}

	public void setMurti(Murti murti) {
		this.murti = murti;
	}

	public Murti getMurti() {
		return murti;
	}


	public void setPlanet(Planet planet) {
		this.planet = planet;
	}

	public Planet getPlanet() {
		return planet;
	}

	public void setProgressPercent(Integer progressPercent) {
		this.progressPercent = progressPercent;
	}

	public Integer getProgressPercent() {
		return progressPercent;
	}

	/**
	 * Accepts only an ArrayList but stores and returns it as a List; the caller's list is kept
	 * without copying.
	 */
	public void setPlanetRelations(ArrayList<Tuple<Planet, Relationship>> pr) {
		this.planetRelations = pr;
	}

	public List<Tuple<Planet, Relationship>> getPlanetRelations() {
		return planetRelations;
	}

	public void setRetrograde(Boolean retrograde) {
		this.retrograde = retrograde;
	}

	public Boolean getRetrograde() {
		return retrograde;
	}

	public void setRasi(Rasi rasi) {
		this.rasi = rasi;
	}

	public Rasi getRasi() {
		return rasi;
	}

	public void setPada(int pada) {
		this.pada = pada;
	}

	public int getPada() {
		return pada;
	}

	public void setEntryDate(Date date) {
		this.entryDate = date;
	}

	public Date getEntryDate() {
		return entryDate;
	}

	public void setSignEntryDate(Date date) {
		this.signEntryDate = date;
	}

	public Date getSignEntryDate() {
		return signEntryDate;
	}

	public void setExitDate(Date date) {
		this.exitDate = date;
	}

	public Date getExitDate() {
		return exitDate;
	}

	public void setNavamsaExitDate(Date date) {
		this.navamsaExitDate = date;
	}

	public Date getNavamsaExitDate() {
		return navamsaExitDate;
	}

	public void setEndDate(Date date) {
		this.endDate = date;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setTimeRemaining(Long timeRemaining) {
		this.timeRemaining = timeRemaining;
	}

	public Long getTimeRemaining() {
		return timeRemaining;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public Long getDuration() {
		return duration;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary() {
		return summary;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getNotes() {
		return notes;
	}

	public void setPlanetRelationship(Relationship planetRelationship) {
		this.planetRelationship = planetRelationship;
	}

	public Relationship getPlanetRelationship() {
		return planetRelationship;
	}

	public void setNakshatra(Nakshatra nakshatra) {
		this.nakshatra = nakshatra;
	}

	public Nakshatra getNakshatra() {
		return nakshatra;
	}

	public void setNavamsaRasi(Rasi rasi) {
		this.navamsaRasi = rasi;
	}

	public Rasi getNavamsaRasi() {
		return navamsaRasi;
	}

	public void setDegreeInSign(Double degreeInSign) {
		this.degreeInSign = degreeInSign;
	}

	public Double getDegreeInSign() {
		return degreeInSign;
	}

	public void setReport(TransitRecord report) {
		this.report = report;
	}

	public TransitRecord getReport() {
		return report;
	}

	public void setBlocked(Boolean blocked) {
		this.blocked = blocked;
	}

	public Boolean getBlocked() {
		return blocked;
	}

	/**
	 * Stores a ReturnEntry in the field named dignity; getDignity returns it unchanged.
	 */
	public void setDignity(ReturnEntry returnEntry) {
		this.dignity = returnEntry;
	}

	public ReturnEntry getDignity() {
		return dignity;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public boolean isReversed() {
		return reversed;
	}

	public void setHouseNumber(Integer houseNumber) {
		this.houseNumber = houseNumber;
	}

	public Integer getHouseNumber() {
		return houseNumber;
	}

	/**
	 * A null modifier is ignored silently. A non-null one that compares equal to an existing entry
	 * leaves the set as it was, so repeated adds cannot create duplicates.
	 */
	public void addNegativeModifier(TransitModifier modifier) {
		if(modifier != null) {
			negativeModifiers.add(modifier);
		}
	}

	public void addPositiveModifier(TransitModifier modifier) {
		if(modifier != null) {
			positiveModifiers.add(modifier);
		}
	}

	/**
	 * Returns the live set, so adding or removing through it changes this object directly and
	 * skips the null filter in addPositiveModifier.
	 */
	public TreeSet<TransitModifier> getPositiveModifiers() {
		return positiveModifiers;
	}

	public TreeSet<TransitModifier> getNegativeModifiers() {
		return negativeModifiers;
	}

	/**
	 * Stored by reference with no copy; getPlanets returns the same set.
	 */
	public void setPlanets(Set<Planet> planets) {
		this.planets = planets;
	}

	public Set<Planet> getPlanets() {
		return planets;
	}

}
