package app.history;

import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.EventDate;
import au.com.evnelia.graha.core.model.EventTime;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's profile helpers: a profile to and from the string
 * stored in the preferences and the history, its list label, and its birth date and time as text.
 */
public final class BioDataFormat {

	/**
	 * The profile stored as s. With nothing stored (null) this is the first-start profile: name
	 * "*", born now in the device's time zone, no birth place.
	 */
	public static BioData fromStored(String s) {
		if (s != null) {
			return new Gson().fromJson(s, BioData.class);
		}
		final TimeZone timeZone = TimeZone.getDefault();
		final Calendar now = new GregorianCalendar(timeZone, Locale.US);
		final BioData bioData = new BioData();
		bioData.setName("*");
		bioData.setBirthDate(new EventDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)));
		// To the minute, as the time picker sets it, so two reads within a minute give equal profiles.
		bioData.setBirthTime(new EventTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0));
		bioData.setBirthTimeZone(timeZone.getID());
		return bioData;
	}

	/**
	 * The stored form of a profile. Equal profiles give equal strings, which the history relies on
	 * to find duplicates.
	 */
	public static String toStored(BioData bioData) {
		return new Gson().toJson(bioData);
	}

	/**
	 * An HTML label for the profile lists: the name in bold, then the birth date, time and zone.
	 */
	public static String label(BioData bioData) {
		final String timeZone = bioData.getBirthTimeZone();
		return "<b>" + bioData.getName() + "</b><br/><small>" + formatDate(bioData.getBirthDate(), timeZone, "d MMM yyyy")
				+ ", " + formatTime(bioData.getBirthTime(), timeZone) + " (" + timeZone + ")</small>";
	}

	/**
	 * The birth date in the given SimpleDateFormat pattern, for example "d MMMM yyyy" gives
	 * "15 May 1990".
	 */
	public static String formatDate(EventDate date, String timeZone, String pattern) {
		final TimeZone zone = TimeZone.getTimeZone(timeZone);
		final Calendar calendar = new GregorianCalendar(zone, Locale.US);
		calendar.clear();
		calendar.set(date.getYear(), date.getMonth(), date.getDay(), 12, 0, 0);
		final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(zone);
		return format.format(calendar.getTime());
	}

	/**
	 * The birth time on the 24-hour clock, for example "10:30". It is already the local clock time
	 * of the profile's zone, so the zone changes nothing.
	 */
	public static String formatTime(EventTime time, String timeZone) {
		return String.format(Locale.US, "%02d:%02d", time.getHour(), time.getMinute());
	}
}
