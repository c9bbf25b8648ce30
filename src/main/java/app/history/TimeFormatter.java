/*
 * Formats dates with a pattern in the US locale. It also turns a millisecond span into a short
 * string of up to three units joined by HTML non-breaking spaces.
 */
package app.history;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Util class for performing date/time operations
 * 
 */
public final class TimeFormatter {

	/**
	 * Formats {@link Date} into a {@link String} with the specified pattern.
	 */
	public static String formatDate(Date d, String format) {
		// A fresh formatter per call means no formatter instance is shared between threads.
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
		return sdf.format(d);
	}

	/**
	 * Formats a duration in milliseconds into years, months, days, hours, etc
	 */
	public static String formatDuration(long millis) {
		// Divides by the milliseconds in a 365.25-day year. Months are twelfths of that year, and
		// 30.4375 days is one such month.
		double years = millis / 3.15576E10;
		StringBuilder sB = new StringBuilder();
		int components = 0;
		final int maxComponents = 3;
		final String seperator = "&#160;&#160;&#160;";
		                                    
		int year = (int) years;
		if(year!=0) {
			sB.append(year+"&#160;y").append(seperator);
			components++;
		}
		
		final double remainingMonths = (years - year) * 12.0;
		int month = (int)remainingMonths;
		if(month != 0) {
			sB.append(month+"&#160;m").append(seperator);
			components++;
		}
		
		final double remainingdays = (remainingMonths - month) * 30.4375;
		int day = (int)remainingdays;
		if(day != 0) {
			sB.append(day+"&#160;d").append(seperator);
			components++;
		}
		
		// Hours, minutes and seconds appear only for spans under one month, with at most three
		// units in total. For example, 90,061,000 ms gives 0 years and 0 months, then day 1, hour
		// 1 and minute 1. components is then 3, so seconds are skipped.
		if( (year==0) && (month==0)) {
			final double remainingHours = (remainingdays - day) * 24.0;
			int hour = (int)remainingHours;
			if(hour != 0) {
				sB.append(hour+"&#160;h").append(seperator);
				components++;
			}
			
			if(components!=maxComponents) {
				final double remainingMinutes = (remainingHours - hour) * 60.0;
				int minute = (int)remainingMinutes;
				if(minute != 0) {
					sB.append(minute+"&#160;m\u0300").append(seperator);
					components++;
				}
				
				if(components!=maxComponents) {
					final double remainingSeconds = (remainingMinutes - minute) * 60.0;
					int second = (int)Math.round(remainingSeconds);
					if(second != 0) {
						sB.append(second+"&#160;s").append(seperator);
					}
				}
			}
		}
		
		String duration = sB.toString();
		// Drops the trailing separator; zero millis gives an empty string.
		if(duration.endsWith(seperator)) {
			duration = duration.substring(0, duration.length()-seperator.length() );
		}
		return duration.trim();
	}
}
