package dates;

import java.util.Date;

public final class DateConversion {

	/**
	 * The instant of a Julian day number (UT); 2440587.5 is 1 January 1970 00:00.
	 */
	public static Date toDate(double julianDay) {
		return new Date(Math.round((julianDay - 2440587.5) * 86400000d));
	}
}
