/*
 * A mutable value for one planet's period, holding a position (longitude, sign, degree, nakshatra,
 * pada, house), speed, a retrograde flag and seven dates, each filled through a setter. equals and
 * hashCode compare by value over 15 of the 18 fields. Because every field stays settable, a
 * period's equality and hash change whenever a compared field or a stored Date is changed.
 */
package au.com.evnelia.graha.core.model;

import java.util.Date;

/**
 * The transit time period for a planet.
 */
public final class TransitPeriod {

	private Planet planet;
	private Double longitude;
	/**
	 * Has a setter but no getter; in this class it is read only by equals and hashCode, where it
	 * takes part.
	 */
	private Integer count;
	private Rasi sign;
	private Double degreeInSign;
	private Nakshatra nakshatra;
	/**
	 * A primitive, so it reads 0 until set and cannot be null.
	 */
	private int pada;

	/**
	 * Not compared, so two periods that differ only in speed are equal and hash alike.
	 */
	private Double speed;
	/**
	 * The date setters store the caller's mutable Date objects; since most of these dates are
	 * compared, changing one of them in place changes equals and hashCode.
	 */
	private Date startDate;
	private Date beginDate;
	private Date stopDate;
	private Date endDate;
	private Date peakDate;
	private Integer house;

	private Date firstDate;
	private Date lastDate;

	/**
	 * A Boolean, so null, true and false are three distinct values for equals.
	 */
	private Boolean retrograde;
	/**
	 * Held by reference and, like speed and pada, left out of equals and hashCode.
	 */
	private TransitRecord record;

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

	public void setDegreeInSign(Double degreeInSign) {
		this.degreeInSign = degreeInSign;
	}

	public Double getDegreeInSign() {
		return this.degreeInSign;
	}

	public void setHouse(Integer house) {
		this.house = house;
	}

	public Integer getHouse() {
		return this.house;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Double getSpeed() {
		return speed;
	}

	public void setPlanet(Planet planet) {
		this.planet = planet;
	}

	public Planet getPlanet() {
		return this.planet;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLongitude() {
		return this.longitude;
	}

	public void setSign(Rasi rasi) {
		this.sign = rasi;
	}

	public Rasi getSign() {
		return this.sign;
	}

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

	public void setRetrograde(Boolean retrograde) {
		this.retrograde = retrograde;
	}

	public Boolean getRetrograde() {
		return this.retrograde;
	}

	public void setRecord(TransitRecord record) {
		this.record = record;
	}

	public TransitRecord getRecord() {
		return this.record;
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
	 * Must cover exactly the fields equals compares: speed, pada and record are left out of
	 * both. Every field is mutable, so changing one after the object is put in a hash-based
	 * collection loses it there.
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds the next field's hash, with 0 for
		// null. For example, if only house is 3, the value is 3 when house is reached. The six
		// later fields each multiply by 31, giving 3 × 887,503,681 = 2,662,511,043. That wraps in
		// int arithmetic to -1,632,456,253.
		int result = planet != null ? planet.hashCode() : 0;
		result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
		result = 31 * result + (count != null ? count.hashCode() : 0);
		result = 31 * result + (sign != null ? sign.hashCode() : 0);
		result = 31 * result + (nakshatra != null ? nakshatra.hashCode() : 0);
		result = 31 * result + (beginDate != null ? beginDate.hashCode() : 0);
		result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
		result = 31 * result + (degreeInSign != null ? degreeInSign.hashCode() : 0);
		result = 31 * result + (house != null ? house.hashCode() : 0);
		result = 31 * result + (peakDate != null ? peakDate.hashCode() : 0);
		result = 31 * result + (retrograde != null ? retrograde.hashCode() : 0);
		result = 31 * result + (lastDate != null ? lastDate.hashCode() : 0);
		result = 31 * result + (firstDate != null ? firstDate.hashCode() : 0);
		result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
		result = 31 * result + (stopDate != null ? stopDate.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof also returns false for null. The class is final, so no subclass can make the
		// comparison asymmetric.
		if (!(o instanceof TransitPeriod)) return false;

		TransitPeriod that = (TransitPeriod) o;

		// planet, sign and nakshatra are compared by reference, not with equals; hashCode is still
		// consistent, since identical objects have equal hashes.
		if (planet != that.planet) return false;
		// Double.equals compares bit patterns, so 0.0 and -0.0 differ while NaN equals NaN; this
		// matches Double.hashCode.
		if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null) return false;
		if (count != null ? !count.equals(that.count) : that.count != null) return false;
		if (sign != that.sign) return false;
		if (nakshatra != that.nakshatra) return false;
		// Date.equals compares the millisecond values from getTime.
		if (beginDate != null ? !beginDate.equals(that.beginDate) : that.beginDate != null) return false;
		if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) return false;
		if (degreeInSign != null ? !degreeInSign.equals(that.degreeInSign) : that.degreeInSign != null) return false;
		if (house != null ? !house.equals(that.house) : that.house != null) return false;
		if (peakDate != null ? !peakDate.equals(that.peakDate) : that.peakDate != null) return false;
		if (retrograde != null ? !retrograde.equals(that.retrograde) : that.retrograde != null) return false;
		if (lastDate != null ? !lastDate.equals(that.lastDate) : that.lastDate != null) return false;
		if (firstDate != null ? !firstDate.equals(that.firstDate) : that.firstDate != null) return false;
		if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null) return false;
		// The final field decides the result directly: equal stop dates, or both null, mean equal.
		return stopDate != null ? stopDate.equals(that.stopDate) : that.stopDate == null;
	}
}
