/*
 * Keeps one process-wide transit request, the chart computed from it, and a selected planet in
 * static fields, along with small argument checks and a Bundle paging comparison. loadDefaults
 * builds the request from preferences: stored bio data and a saved transit reference that defaults
 * to the moon. It then corrects the request and computes the chart. getRequest and getChart read
 * the results, needsReload reports whether either is missing or not ready, and clear drops both.
 * The fields are shared without synchronization.
 */
package app.history;

import android.media.browse.MediaBrowser;
import android.os.Bundle;

import au.com.evnelia.graha.app.util.AppLogger;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitRecord;
import au.com.evnelia.graha.core.model.TransitReference;
import au.com.evnelia.graha.core.model.TransitRequest;
import au.com.evnelia.graha.core.model.TransitAnalysis;

import app.jalsator.TransitChartBuilder;

import java.util.Date;

import errors.WrappedException;

/**
 * Holds the default transit request, its computed chart and the selected planet.
 * 
 */
public final class ChartDefaults {

	private static TransitRequest request = null;
	private static TransitAnalysis chart = null;
	/**
	 * Neither clear nor loadDefaults touches this, so the selection survives a reload.
	 */
	private static Planet selectedPlanet = null;

	/**
	 * Method used for safe comparison of the paging extras of two Bundles
	 */
	public static boolean samePageExtras(Bundle bundle1, Bundle bundle2) {
		if (bundle1 == bundle2) {
			return true;
		}
		// A missing bundle counts as equal to one carrying neither paging extra. For example, null
		// against a bundle with EXTRA_PAGE 0 gives false, because 0 differs from the -1 default.
		if (bundle1 == null) {
			return bundle2.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1
					&& bundle2.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1;
		}
		if (bundle2 == null) {
			return bundle1.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1
					&& bundle1.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1;
		}
		return bundle1.getInt(MediaBrowser.EXTRA_PAGE, -1) == bundle2.getInt(MediaBrowser.EXTRA_PAGE, -1)
				&& bundle1.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1)
						== bundle2.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1);
	}

	public static void checkArgument(String errorMessage, boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	public static void checkNonNegative(int value) {
		if (value < 0) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkNotNull(Object reference, String errorMessage) {
		if (reference == null) {
			throw new NullPointerException(errorMessage);
		}
	}

	public static Planet getSelectedPlanet() {
		return selectedPlanet;
	}

	public static TransitRequest getRequest() {
		return request;
	}

	public static TransitAnalysis getChart() {
		return chart;
	}

	public static void loadDefaults(Date defaultDate) throws WrappedException {
		try {
			boolean dateAvailable = true;
			// With no date given, a rebuild happens only when needsReload says the cached pair is
			// missing or not ready, and it then uses the current time. An explicit date always
			// forces a rebuild.
			if (defaultDate == null) {
				dateAvailable = needsReload();
				if(dateAvailable) {
					defaultDate = new Date();
				}
			}

			if (dateAvailable) {
				clear(); // reset everything

				// Build a new transit request
				request = new TransitRequest();
				request.setBioData(BioDataFormat.fromStored(Preferences.getString("pref_default_request")));
				request.setDate(defaultDate);

				String savedTR = Preferences.getString("pref_default_tr");
				// On first use MOON is stored, so later loads and valueOf read a saved name.
				if (savedTR == null) {
					savedTR = TransitReference.MOON.name();
					Preferences.putString("pref_default_tr", savedTR);
				}
				request.setReference(TransitReference.valueOf(savedTR));

				// Now make corrections to request if needed -
				// If location is not valid and transit reference is the ascendant, change to moon
				Geolocation birthPlace = request.getBioData().getBirthPlace();
				TransitReference trefPoint = request.getReference();
				// An ascendant reference needs a valid birth place. Without one the request falls
				// back to the moon, and that choice is saved as the new default.
				if ((birthPlace == null || !birthPlace.isValid())
						&& trefPoint == TransitReference.ASCENDANT) {
					trefPoint = TransitReference.MOON;
					Preferences.putString("pref_default_tr", trefPoint.name());
					request.setReference(trefPoint);
				}

				// Calculate chart
				chart = TransitChartBuilder.buildTransitChart(request);
				logAspects(chart);
			}
		} catch (Exception ex) {
			// Every failure reaches the caller wrapped in one exception type, whether it comes
			// from a preference write, bio data parsing, or valueOf on an unknown saved name.
			throw new WrappedException(ex);
		}
	}

	public static void clear() {
		request = null;
		chart = null;
	}

	/**
	 * Returns true if the chart needs reloading.
	 */
	public static boolean needsReload() {
		return request == null || chart == null || !request.isReady() || !chart.isReady();
	}

	private static void logAspects(TransitAnalysis chart) {
		try {
			// Logs one event per planet whose transit report is usable. Any exception is only
			// printed, so logging cannot make loadDefaults fail.
			for (Planet p : Planet.values()) {
				TransitRecord record = chart.getTransitFor(p).getReport();
				if (record != null && record.isUsable()) {
					AppLogger.logEventWithParam("SS_rA", "rA_aI", "" + record);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void setSelectedPlanet(Planet selectedPlanet) {
		ChartDefaults.selectedPlanet = selectedPlanet;
	}
}
