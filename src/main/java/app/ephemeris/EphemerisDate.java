package app.ephemeris;

import java.util.Date;

/**
 * An instant as a Julian Day number in Universal Time.
 */
public final class EphemerisDate {

	/**
	 * Julian Day of 1 January 1970 0h UT, where Date counts from.
	 */
	private static final double EPOCH = 2440587.5;
	private static final double DAY_MILLIS = 86400000.0;

	private final double julianDay;

	public EphemerisDate(double julianDay) {
		this.julianDay = julianDay;
	}

	public EphemerisDate(Date date) {
		this(EPOCH + date.getTime() / DAY_MILLIS);
	}

	public double getJulianDay() {
		return julianDay;
	}

	/**
	 * Rounded to the millisecond.
	 */
	public Date getDate() {
		return new Date(Math.round((julianDay - EPOCH) * DAY_MILLIS));
	}
}
