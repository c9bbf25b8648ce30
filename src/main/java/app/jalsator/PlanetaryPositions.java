package app.jalsator;

import app.ephemeris.EphemerisDate;
import app.ephemeris.EphemerisEngine;
import app.math.CircularArithmetic;

import au.com.evnelia.graha.core.model.Nakshatra;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.TransitMetaData;
import au.com.evnelia.graha.core.model.TransitMetadataType;
import au.com.evnelia.graha.core.model.TransitPeriod;
import au.com.evnelia.graha.core.model.TransitRecord;

import java.util.AbstractMap;
import java.util.Date;
import java.util.HashMap;

/**
 * Sidereal positions of the nine planets and the searches for the dates on which they change
 * sign, star and navamsa or come back to a longitude. Ketu is always opposite Rahu. The engine's
 * body number of each planet comes from JalsatorDataStore, which must be loaded.
 */
public final class PlanetaryPositions {

	/**
	 * Fastest daily motion of each planet in degrees, by Planet.ordinal(), a little above the true
	 * figures. No planet reaches a point farther off than this times the days in between, which
	 * sets how far a search may step without passing a change.
	 */
	private static final double[] maxSpeeds = { 1.03, 15.5, 0.8, 2.25, 0.25, 1.27, 0.14, 0.06, 0.06 };

	/**
	 * One hour: the shortest search step, for a planet right at a boundary.
	 */
	private static final double MIN_STEP = 1 / 24.0;

	/**
	 * About nine seconds: where the bisections stop.
	 */
	private static final double PRECISION = 1e-4;

	private static final CircularArithmetic circle = new CircularArithmetic(360);

	public static HashMap<Planet, Double> longitudesOf(EphemerisDate date) {
		final HashMap<Planet, Double> longitudes = new HashMap<>();
		final EphemerisEngine engine = EphemerisProvider.obtain();
		try {
			for (Planet planet : Planet.allPlanets()) {
				longitudes.put(planet, longitude(engine, planet, date.getJulianDay()));
			}
		} finally {
			EphemerisProvider.release(engine);
		}
		return longitudes;
	}

	/**
	 * The Moon's longitude, which the murti of a transit is read from.
	 */
	public static double referenceLongitude(EphemerisDate date) {
		final EphemerisEngine engine = EphemerisProvider.obtain();
		try {
			return longitude(engine, Planet.Moon, date.getJulianDay());
		} finally {
			EphemerisProvider.release(engine);
		}
	}

	/**
	 * The transit of every planet at the date: longitude, degrees within the sign, daily motion
	 * (speed), retrograde, sign, star and pada, and the house counted from the origin's sign (null
	 * without an origin). The sign is entered and
	 * left on the start and stop dates, the star on the begin and end dates, the navamsa on the
	 * first and last dates; the peak date is the date itself. Moving backwards over a boundary
	 * counts as entering or leaving too.
	 */
	public static HashMap<Planet, TransitPeriod> transitPeriodsOf(EphemerisDate date, Date time, Double origin) {
		final HashMap<Planet, TransitPeriod> periods = new HashMap<>();
		final double julianDay = date.getJulianDay();
		final EphemerisEngine engine = EphemerisProvider.obtain();
		try {
			for (Planet planet : Planet.allPlanets()) {
				final double longitude = longitude(engine, planet, julianDay);
				final double speed = engine.speed(julianDay, bodyOf(planet));
				final Rasi sign = Rasi.ofDeg(longitude);
				final TransitPeriod period = new TransitPeriod();
				period.setPlanet(planet);
				period.setLongitude(longitude);
				period.setDegreeInSign(longitude - sign.ordinal() * Rasi.RASI_LENGTH);
				period.setSpeed(speed);
				period.setRetrograde(speed < 0);
				period.setSign(sign);
				period.setHouse(origin == null ? null : sign.bhava(Rasi.ofDeg(origin)));
				period.setNakshatra(Nakshatra.ofDeg(longitude));
				period.setPada(Nakshatra.pada(longitude));
				period.setPeakDate(time);
				period.setStartDate(boundary(engine, planet, julianDay, TransitMetadataType.SIGN, -1));
				period.setStopDate(boundary(engine, planet, julianDay, TransitMetadataType.SIGN, 1));
				period.setBeginDate(boundary(engine, planet, julianDay, TransitMetadataType.STAR, -1));
				period.setEndDate(boundary(engine, planet, julianDay, TransitMetadataType.STAR, 1));
				period.setFirstDate(boundary(engine, planet, julianDay, TransitMetadataType.NAVAMSA, -1));
				period.setLastDate(boundary(engine, planet, julianDay, TransitMetadataType.NAVAMSA, 1));
				// The record is usable only where the tables hold sign data for the planet at the date.
				final TransitMetaData metaData = JalsatorDataStore.hasTransitMetaData(planet, TransitMetadataType.SIGN)
						? JalsatorDataStore.getTransitMetaData(planet, time, TransitMetadataType.SIGN) : null;
				period.setRecord(new TransitRecord(longitude,
						period.getStopDate().getTime() - period.getStartDate().getTime(), metaData, planet,
						sign.ordinal() * Rasi.RASI_LENGTH, metaData != null, TransitMetadataType.SIGN.getStepSize()));
				periods.put(planet, period);
			}
		} finally {
			EphemerisProvider.release(engine);
		}
		return periods;
	}

	/**
	 * The next and the previous date on which the planet stands at the longitude, in that order;
	 * for the nodes, which move backwards, the previous comes first, and callers read the pair the
	 * other way round.
	 */
	public static AbstractMap.SimpleImmutableEntry<Date, Date> returnDatesOf(Planet planet, double longitude, EphemerisDate date) {
		final EphemerisEngine engine = EphemerisProvider.obtain();
		try {
			final Date next = arrival(engine, planet, longitude, date.getJulianDay(), 1);
			final Date previous = arrival(engine, planet, longitude, date.getJulianDay(), -1);
			return planet.isNode() ? new AbstractMap.SimpleImmutableEntry<>(previous, next)
					: new AbstractMap.SimpleImmutableEntry<>(next, previous);
		} finally {
			EphemerisProvider.release(engine);
		}
	}

	private static int bodyOf(Planet planet) {
		return JalsatorDataStore.getPlanetEphNo(planet == Planet.Ketu ? Planet.Rahu : planet);
	}

	private static double longitude(EphemerisEngine engine, Planet planet, double julianDay) {
		final double longitude = engine.longitude(julianDay, bodyOf(planet));
		return planet == Planet.Ketu ? circle.opposite(longitude) : longitude;
	}

	/**
	 * Searching forwards (direction 1) or backwards (-1) in time, the moment the planet crosses a
	 * border of the span (sign, star or navamsa) it is in at julianDay.
	 */
	private static Date boundary(EphemerisEngine engine, Planet planet, double julianDay, TransitMetadataType span, int direction) {
		final double width = span.getStepSize();
		double longitude = longitude(engine, planet, julianDay);
		final int index = (int) (longitude / width);
		double inside = julianDay;
		while (true) {
			final double margin = Math.min(longitude - index * width, (index + 1) * width - longitude);
			final double outside = inside + direction * Math.max(MIN_STEP, margin / maxSpeeds[planet.ordinal()]);
			longitude = longitude(engine, planet, outside);
			if ((int) (longitude / width) != index) {
				double left = inside, right = outside;
				while (Math.abs(right - left) > PRECISION) {
					final double middle = (left + right) / 2;
					if ((int) (longitude(engine, planet, middle) / width) == index) {
						left = middle;
					} else {
						right = middle;
					}
				}
				return new EphemerisDate(right).getDate();
			}
			inside = outside;
		}
	}

	/**
	 * Searching forwards (direction 1) or backwards (-1) in time, the moment the planet reaches the
	 * longitude, from either side.
	 */
	private static Date arrival(EphemerisEngine engine, Planet planet, double target, double julianDay, int direction) {
		double time = julianDay;
		double gap = gap(longitude(engine, planet, time), target);
		while (true) {
			final double next = time + direction * Math.max(MIN_STEP, Math.abs(gap) / maxSpeeds[planet.ordinal()]);
			final double nextGap = gap(longitude(engine, planet, next), target);
			// A change of sign across 180° is the far side of the circle, not the target.
			if ((gap < 0) != (nextGap < 0) && Math.abs(gap - nextGap) < 180) {
				double left = time, right = next;
				while (Math.abs(right - left) > PRECISION) {
					final double middle = (left + right) / 2;
					if ((gap(longitude(engine, planet, middle), target) < 0) == (gap < 0)) {
						left = middle;
					} else {
						right = middle;
					}
				}
				return new EphemerisDate(right).getDate();
			}
			time = next;
			gap = nextGap;
		}
	}

	/**
	 * How far the longitude is past the target, -180 to 180.
	 */
	private static double gap(double longitude, double target) {
		final double gap = (longitude - target) % 360;
		return gap > 180 ? gap - 360 : gap < -180 ? gap + 360 : gap;
	}
}
