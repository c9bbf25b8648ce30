package au.com.evnelia.graha.core.model;

import java.util.Date;

/**
 * The transit time period for a planet.
 */
public final class TransitPeriod {

	private Planet planet;
	private Double ratio;
	private Integer count;
	private Rasi sign;
	private Double intensity;
	private Nakshatra nakshatra;
	/**
	 * Primitive, so an unset pada reads as 0. It takes no part in equals or hashCode.
	 */
	private int pada;

	private Double strength;
	private Date startDate;
	/**
	 * beginDate and stopDate are separate fields from startDate and endDate, and each is compared
	 * on its own.
	 */
	private Date beginDate;
	private Date stopDate;
	private Date endDate;
	private Date peakDate;
	private Integer rank;

	private Date firstDate;
	private Date lastDate;

	private Boolean active;
	/**
	 * Held by reference and, like strength and pada, left out of equals and hashCode.
	 */
	private TransitRecord listener;

	public void setStartDate(Date date) {
		this.startDate = date;
	}

	public Date getStartDate() {
		return this.startDate;
	}

	public void setPeakDate(Date date) {
		this.peakDate = date;
	}

	public Date getPeakDate() {
		return this.peakDate;
	}

	public void setEndDate(Date date) {
		this.endDate = date;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public void setIntensity(Double intensity) {
		this.intensity = intensity;
	}

	public Double getIntensity() {
		return this.intensity;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getRank() {
		return this.rank;
	}

	public void setStrength(Double result) {
		this.strength = result;
	}

	public Double getStrength() {
		return strength;
	}

	public void setPlanet(Planet planet) {
		this.planet = planet;
	}

	public Planet getPlanet() {
		return this.planet;
	}

	public void setRatio(Double ratio) {
		this.ratio = ratio;
	}

	public Double getRatio() {
		return this.ratio;
	}

	public void setSign(Rasi rasi) {
		this.sign = rasi;
	}

	public Rasi getSign() {
		return this.sign;
	}

	/**
	 * There is no getter for count, yet it still takes part in equals and hashCode.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}

	public void setBeginDate(Date date) {
		this.beginDate = date;
	}

	public Date getBeginDate() {
		return this.beginDate;
	}

	public void setStopDate(Date date) {
		this.stopDate = date;
	}

	public Date getStopDate() {
		return this.stopDate;
	}

	public void setLastDate(Date date) {
		this.lastDate = date;
	}

	public Date getLastDate() {
		return this.lastDate;
	}

	public void setFirstDate(Date date) {
		this.firstDate = date;
	}

	public Date getFirstDate() {
		return this.firstDate;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean getActive() {
		return this.active;
	}

	public void setListener(TransitRecord listener) {
		this.listener = listener;
	}

	public TransitRecord getListener() {
		return this.listener;
	}

	public void setNakshatra(Nakshatra nakshatra) {
		this.nakshatra = nakshatra;
	}

	public Nakshatra getNakshatra() {
		return nakshatra;
	}

	public void setPada(int pada) {
		this.pada = pada;
	}

	public int getPada() {
		return pada;
	}

	/**
	 * Must cover exactly the fields equals compares: strength, pada and listener are left out of
	 * both. Every field is mutable, so changing one after the object is put in a hash-based
	 * collection loses it there.
	 */
	@Override
	public int hashCode() {
		int result = planet != null ? planet.hashCode() : 0;
		result = 31 * result + (ratio != null ? ratio.hashCode() : 0);
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + (sign != null ? sign.hashCode() : 0);
		result = 31 * result + (nakshatra != null ? nakshatra.hashCode() : 0);
		result = 31 * result + (beginDate != null ? beginDate.hashCode() : 0);
		result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
		result = 31 * result + (intensity != null ? intensity.hashCode() : 0);
		result = 31 * result + (rank != null ? rank.hashCode() : 0);
		result = 31 * result + (peakDate != null ? peakDate.hashCode() : 0);
		result = 31 * result + (active != null ? active.hashCode() : 0);
		result = 31 * result + (lastDate != null ? lastDate.hashCode() : 0);
		result = 31 * result + (firstDate != null ? firstDate.hashCode() : 0);
		result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
		result = 31 * result + (stopDate != null ? stopDate.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof TransitPeriod)) return false;

		TransitPeriod that = (TransitPeriod) o;

		// Planet, sign and nakshatra are compared by reference, so two equal but distinct
		// instances count as different.
		if (planet != that.planet) return false;
		if (ratio != null ? !ratio.equals(that.ratio) : that.ratio != null) return false;
		if (count != null ? !count.equals(that.count) : that.count != null) return false;
		if (sign != that.sign) return false;
		if (nakshatra != that.nakshatra) return false;
		// Dates are compared by value but held by reference, so mutating a Date after setting it
		// changes both equality and the hash.
		if (beginDate != null ? !beginDate.equals(that.beginDate) : that.beginDate != null) return false;
		if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
		if (intensity != null ? !intensity.equals(that.intensity) : that.intensity != null) return false;
		if (rank != null ? !rank.equals(that.rank) : that.rank != null) return false;
		if (peakDate != null ? !peakDate.equals(that.peakDate) : that.peakDate != null) return false;
		if (active != null ? !active.equals(that.active) : that.active != null) return false;
		if (lastDate != null ? !lastDate.equals(that.lastDate) : that.lastDate != null) return false;
		if (firstDate != null ? !firstDate.equals(that.firstDate) : that.firstDate != null) return false;
		if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null) return false;
		// The last check returns directly; null on both sides counts as equal.
		return stopDate != null ? stopDate.equals(that.stopDate) : that.stopDate == null;
	}
}
