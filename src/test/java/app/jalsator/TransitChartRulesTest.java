package app.jalsator;

import au.com.evnelia.graha.app.util.GrahaDataKey;
import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.EventDate;
import au.com.evnelia.graha.core.model.EventTime;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.TransitAnalysis;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitReference;
import au.com.evnelia.graha.core.model.TransitRequest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The gochara verdicts of whole charts for one profile (born 15 May 1990 10:30 Asia/Kolkata at
 * 13.08 N, 80.27 E; Moon in Dhanus). The houses follow from swetest's sidereal (Lahiri) figures.
 * Each line reads: planet, house from the Moon, status, the planets causing vedha, R for Saturn's
 * special houses, and the status of the return counted from the planet's own birth place.
 */
public class TransitChartRulesTest {

	@BeforeClass
	public static void loadTables() throws Exception {
		try (InputStream in = new FileInputStream(GrahaDataGenerator.SHIPPED)) {
			JalsatorDataStore.load(in, GrahaDataKey.obtain());
		}
	}

	private static String judge(String instant) {
		final BioData bio = new BioData();
		bio.setName("T");
		bio.setBirthDate(new EventDate(1990, Calendar.MAY, 15));
		bio.setBirthTime(new EventTime(10, 30, 0));
		bio.setBirthTimeZone("Asia/Kolkata");
		final Geolocation place = new Geolocation();
		place.setLatitude(13.08);
		place.setLongitude(80.27);
		bio.setBirthPlace(place);
		final TransitRequest request = new TransitRequest();
		request.setBioData(bio);
		request.setDate(Date.from(Instant.parse(instant)));
		request.setReference(TransitReference.MOON);
		final TransitAnalysis chart = TransitChartBuilder.buildTransitChart(request);
		final StringBuilder lines = new StringBuilder();
		for (Planet planet : Planet.values()) {
			final TransitDetails t = chart.getTransitFor(planet);
			lines.append(planet).append(' ').append(t.getHouseNumber()).append(' ').append(t.getStatus()).append(' ')
					.append(t.getPlanets()).append(t.isReversed() && planet == Planet.Saturn ? " R " : " ")
					.append(t.getDignity().getStatus()).append('\n');
		}
		return lines.toString();
	}

	/**
	 * Good or bad by the house; a planet in the paired house blocks (vedha), both from the vedha
	 * house of a good transit (Saturn, Venus, Jupiter) and from the good house of a bad one (Moon);
	 * an empty paired house blocks nothing (Mercury). Saturn's 3rd is not special. Returns: the
	 * Moon's fatal 8th is very bad, a kendra good, a dusthana bad, others mixed.
	 */
	@Test
	public void judgesHousesVedhaAndReturns() {
		assertEquals("Sun 1 BAD [] BAD\nMoon 9 BAD [Saturn] VERY_BAD\nMars 1 BAD [] GOOD\n"
						+ "Mercury 12 BAD [] BAD\nJupiter 5 GOOD [Rahu] GOOD\nVenus 12 GOOD [Saturn] BAD\n"
						+ "Saturn 3 GOOD [Mercury, Venus] MIXED\nRahu 4 BAD [] MIXED\nKetu 10 BAD [] MIXED\n",
				judge("2024-01-01T12:00:00Z"));
	}

	/**
	 * Vedha exceptions: Saturn alone in the Sun's vedha house and the Moon alone in Mercury's do
	 * not block, while the same Moon blocks Mars. Saturn in the 12th (sade sati) is special. A
	 * return to the 1st house is very good.
	 */
	@Test
	public void judgesVedhaExceptionsAndSaturnsSpecialHouse() {
		assertEquals("Sun 6 GOOD [] VERY_GOOD\nMoon 9 BAD [] VERY_BAD\nMars 6 GOOD [Moon] MIXED\n"
						+ "Mercury 6 GOOD [] MIXED\nJupiter 8 BAD [] MIXED\nVenus 7 BAD [] GOOD\n"
						+ "Saturn 12 BAD [] R MIXED\nRahu 10 BAD [] BAD\nKetu 4 BAD [] BAD\n",
				judge("2015-05-25T12:00:00Z"));
	}

	/**
	 * Combustion takes the shorter arc to the Sun, across 0° of Mesha too, within the planet's orb.
	 */
	@Test
	public void combustionTakesTheShorterArc() {
		assertTrue(JalsatorDataStore.isCombust(358d, 2d, Planet.Mercury));
		assertFalse(JalsatorDataStore.isCombust(10d, 30d, Planet.Venus));
	}
}
