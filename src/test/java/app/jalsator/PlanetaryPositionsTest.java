package app.jalsator;

import au.com.evnelia.graha.app.util.GrahaDataKey;
import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.EventDate;
import au.com.evnelia.graha.core.model.EventTime;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.TransitAnalysis;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitReference;
import au.com.evnelia.graha.core.model.TransitRequest;

import app.ephemeris.EphemerisUtils;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

import static au.com.evnelia.graha.core.model.Rasi.*;
import static org.junit.Assert.assertEquals;

/**
 * Expected figures are swetest's (2.10, Moshier ephemeris, Lahiri: -emos -sid1), for a chart of
 * 1 January 2024 12:00 UT and a profile born 15 May 1990 10:30 Asia/Kolkata at 13.08 N, 80.27 E.
 */
public class PlanetaryPositionsTest {

	private static final Date NEW_YEAR = utc(2024, 1, 1, 12, 0, 0);
	private static final long HOUR = 3600000;
	private static TransitAnalysis fromMoon;
	private static TransitAnalysis fromAscendant;

	@BeforeClass
	public static void buildCharts() throws Exception {
		try (InputStream in = new FileInputStream(GrahaDataGenerator.SHIPPED)) {
			JalsatorDataStore.load(in, GrahaDataKey.obtain());
		}
		fromMoon = chart(TransitReference.MOON);
		fromAscendant = chart(TransitReference.ASCENDANT);
	}

	/**
	 * swetest -b1.1.2024 -ut12:00 -p0123456m -emos -sid1 -fPl
	 */
	@Test
	public void longitudesMatchSwetest() {
		final Map<Planet, Double> longitudes = PlanetaryPositions.longitudesOf(EphemerisUtils.toEphemerisDate(NEW_YEAR));
		final double[] expected = { 256.3576140, 137.7158657, 243.4882963, 238.0211396, 11.3935054,
				219.0295677, 309.0970831, 356.6595531, 176.6595531 };
		for (Planet planet : Planet.values()) {
			assertEquals(planet.name(), expected[planet.ordinal()], longitudes.get(planet), 0.01);
		}
	}

	/**
	 * Birth: swetest -b15.5.1990 -ut05:00 -p1 -house80.27,13.08,O gives the Moon at 269.8422
	 * (Dhanus) and the ascendant at 96.8653 (Kataka). The transit signs follow from the longitudes
	 * above; Mercury and the nodes move backwards.
	 */
	@Test
	public void signsAndHousesFromMoonAndAscendantMatchSwetest() {
		assertEquals(269.8422382, fromMoon.getOriginLongitude(), 0.01);
		assertEquals(96.8653160, fromAscendant.getOriginLongitude(), 0.01);
		final Rasi[] signs = { Dhanus, Simha, Dhanus, Vrichika, Mesha, Vrichika, Kumbha, Meena, Kanya };
		final int[] housesFromMoon = { 1, 9, 1, 12, 5, 12, 3, 4, 10 };
		final int[] housesFromAscendant = { 6, 2, 6, 5, 10, 5, 8, 9, 3 };
		for (Planet planet : Planet.values()) {
			final TransitDetails transit = fromMoon.getTransitFor(planet);
			assertEquals(planet.name(), signs[planet.ordinal()], transit.getRasi());
			assertEquals(planet.name(), housesFromMoon[planet.ordinal()], (int) transit.getHouseNumber());
			assertEquals(planet.name(), housesFromAscendant[planet.ordinal()],
					(int) fromAscendant.getTransitFor(planet).getHouseNumber());
			assertEquals(planet.name(), planet == Planet.Mercury || planet.isNode(), transit.getRetrograde());
		}
	}

	/**
	 * Sign entry and exit of every planet (swetest, bisected to about ten seconds). Mercury came
	 * back into Vrichika moving backwards; Ketu changes sign with Rahu.
	 */
	@Test
	public void signEntryAndExitDatesMatchSwetest() {
		final String[] dates = { "2023-12-16T10:28:30Z", "2024-01-14T21:13:47Z", "2023-12-31T00:12:05Z",
				"2024-01-02T12:58:55Z", "2023-12-27T18:51:30Z", "2024-02-05T16:13:12Z", "2023-12-28T05:25:06Z",
				"2024-01-07T15:46:19Z", "2023-04-21T23:44:37Z", "2024-05-01T07:30:00Z", "2023-12-25T01:15:56Z",
				"2024-01-18T15:27:09Z", "2023-01-17T12:34:28Z", "2025-03-29T16:14:42Z", "2023-10-30T11:06:53Z",
				"2025-05-18T14:04:37Z", "2023-10-30T11:06:53Z", "2025-05-18T14:04:37Z" };
		for (Planet planet : Planet.values()) {
			final TransitDetails transit = fromMoon.getTransitFor(planet);
			final int i = planet.ordinal() * 2;
			assertEquals(planet.name(), Instant.parse(dates[i]).toEpochMilli(), transit.getSignEntryDate().getTime(), HOUR);
			assertEquals(planet.name(), Instant.parse(dates[i + 1]).toEpochMilli(), transit.getEndDate().getTime(), HOUR);
		}
	}

	/**
	 * The next return to the natal longitude: Saturn to 271.5285 on 26 Mar 2049 14:14:44, and
	 * Rahu, whose pair comes the other way round, to 287.6288 on 27 Jul 2027 03:56:19.
	 */
	@Test
	public void nextReturnsMatchSwetest() {
		assertEquals(utc(2049, 3, 26, 14, 14, 44).getTime(),
				fromMoon.getTransitFor(Planet.Saturn).getDignity().getDate().getTime(), HOUR);
		assertEquals(utc(2027, 7, 27, 3, 56, 19).getTime(),
				fromMoon.getTransitFor(Planet.Rahu).getDignity().getDate().getTime(), HOUR);
	}

	private static TransitAnalysis chart(TransitReference reference) {
		final BioData bioData = new BioData();
		bioData.setBirthDate(new EventDate(1990, Calendar.MAY, 15));
		bioData.setBirthTime(new EventTime(10, 30, 0));
		bioData.setBirthTimeZone("Asia/Kolkata");
		final Geolocation place = new Geolocation();
		place.setLatitude(13.08);
		place.setLongitude(80.27);
		bioData.setBirthPlace(place);
		final TransitRequest request = new TransitRequest();
		request.setBioData(bioData);
		request.setDate(NEW_YEAR);
		request.setReference(reference);
		return TransitChartBuilder.buildTransitChart(request);
	}

	private static Date utc(int year, int month, int day, int hour, int minute, int second) {
		final Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, second);
		return calendar.getTime();
	}
}
