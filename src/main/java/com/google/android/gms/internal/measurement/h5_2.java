package com.google.android.gms.internal.measurement;

import app.ephemeris.EphemerisDate;

import java.util.Date;
import java.util.Locale;

/**
 * The app's own date and angle helpers, whatever the package says: instants for the ephemeris,
 * and degrees from and to degrees, minutes and seconds.
 */
public final class h5_2 {

	public static EphemerisDate a(Date date) {
		return new EphemerisDate(date);
	}

	/**
	 * Degrees, minutes and seconds of arc as degrees: b(0, 59, 8) is about 0.9856.
	 */
	public static double b(int degrees, int minutes, int seconds) {
		return degrees + minutes / 60.0 + seconds / 3600.0;
	}

	/**
	 * Degrees as text to the nearest second: 123.5 gives 123°30'00".
	 */
	public static String c(double degrees) {
		final long seconds = Math.round(degrees * 3600);
		return String.format(Locale.US, "%d°%02d'%02d\"", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
