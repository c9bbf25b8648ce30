/*
 * Holds a closed pair of doubles with value equality on both ends, ordering by start and a
 * degree-formatted text form; the constructor rejects a start greater than the end but allows
 * equal ends.
 */
package au.com.evnelia.graha.core.model;

import app.ephemeris.EphemerisUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import dates.DateConversion;

/**
 * Range of longitudes, built to implement equals and hashCode.
 */
public final class LongitudeRange implements Comparable {
	private double end;
	private double start;

	public LongitudeRange(double start, double end) {
		if (start > end) {
			throw new IllegalArgumentException();
		}
		this.start = start;
		this.end = end;
	}

	@Override
	public final int compareTo(Object rhs) {
		// Orders by start alone, so ranges with equal starts and different ends compare as 0
		// though equals is false; a non-LongitudeRange argument throws ClassCastException from the
		// cast.
		return Double.compare(this.start, ((LongitudeRange) rhs).start);
	}

	@Override
	public final boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof LongitudeRange))
			return false;
		LongitudeRange o = (LongitudeRange) rhs;
		return this.start == o.start && this.end == o.end;
	}

	@Override
	public final int hashCode() {
		long temp = Double.doubleToLongBits(this.start);
		// Each double's 64-bit pattern is folded to an int by xoring its two halves, then the two
		// are combined as start times 31 plus end.
		final int startHash = (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(this.end);
		final int endHash = (int) (temp ^ (temp >>> 32));
		return (startHash * 31) + endHash;
	}

	@Override
	public final String toString() {
		// format is fixed to DEG, so the check passes and the result is the two ends from
		// EphemerisUtils.formatDegrees joined by " - ".
		final DisplayFormat format = DisplayFormat.DEG;
		if (!DisplayFormat.intervalFormats().contains(format)) {
			throw new IllegalArgumentException("DF");
		}
		final DateFormat df = new SimpleDateFormat("EEE dd MMM yyyy ", Locale.US);
		final DateFormat dtf = new SimpleDateFormat("dd MMM HH:mm:ss z", Locale.US);
        String degString = "";
		switch (format) {
			case DEG :
                degString = EphemerisUtils.formatDegrees(start) + " - " + EphemerisUtils.formatDegrees(end);
                break;
			case DATE :
                degString = df.format(DateConversion.toDate(start)) + " - " + df.format(DateConversion.toDate(end));
                break;
			case DATE_TIME :
                degString = dtf.format(DateConversion.toDate(start)) + " - " + dtf.format(DateConversion.toDate(end));
				break;
		}
		return degString;
	}

	/**
	 * How toString shows the two ends: as degrees, or, for ranges held as Julian days, as dates or
	 * dates with times.
	 */
	public enum DisplayFormat {
		DEG, DATE, DATE_TIME;

		public static Set<DisplayFormat> intervalFormats() {
			// Builds a new set of all three values on each call.
			return EnumSet.allOf(DisplayFormat.class);
		}
	}
}
