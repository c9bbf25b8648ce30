package app.ephemeris;

import java.util.Date;
import java.util.Locale;

/**
 * Date and angle helpers: instants for the ephemeris,
 * and degrees from and to degrees, minutes and seconds.
 */
public final class EphemerisUtils {

	public static EphemerisDate toEphemerisDate(Date date) {
		return new EphemerisDate(date);
	}

	/**
	 * Degrees, minutes and seconds of arc as degrees: toDegrees(0, 59, 8) is about 0.9856.
	 */
	public static double toDegrees(int degrees, int minutes, int seconds) {
		return degrees + minutes / 60.0 + seconds / 3600.0;
	}

	/**
	 * Degrees as text to the nearest second: 123.5 gives 123°30'00".
	 */
	public static String formatDegrees(double degrees) {
		final long seconds = Math.round(degrees * 3600);
		return String.format(Locale.US, "%d°%02d'%02d\"", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
