package app.jalsator;

import app.ephemeris.EphemerisDate;
import app.ephemeris.EphemerisEngine;
import app.ephemeris.EphemerisUtils;
import app.math.CircularArithmetic;

import au.com.evnelia.graha.core.model.BioData;
import au.com.evnelia.graha.core.model.CPower;
import au.com.evnelia.graha.core.model.EventDate;
import au.com.evnelia.graha.core.model.EventTime;
import au.com.evnelia.graha.core.model.Gati;
import au.com.evnelia.graha.core.model.Geolocation;
import au.com.evnelia.graha.core.model.Murti;
import au.com.evnelia.graha.core.model.Nakshatra;
import au.com.evnelia.graha.core.model.Numbering;
import au.com.evnelia.graha.core.model.PeriodSet;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.PlanetPeriod;
import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.Relationship;
import au.com.evnelia.graha.core.model.ReturnEntry;
import au.com.evnelia.graha.core.model.ReturnStatus;
import au.com.evnelia.graha.core.model.TPower;
import au.com.evnelia.graha.core.model.TransitAnalysis;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitModifier;
import au.com.evnelia.graha.core.model.TransitPeriod;
import au.com.evnelia.graha.core.model.TransitRecord;
import au.com.evnelia.graha.core.model.TransitReference;
import au.com.evnelia.graha.core.model.TransitRequest;
import au.com.evnelia.graha.core.model.TransitStatus;
import au.com.evnelia.graha.core.model.TransitStatusTiming;
import au.com.evnelia.graha.core.model.Tuple;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class TransitChartBuilder {

	/**
	 * True only when the first owner of the sign is in the planet's friend list; a planet with no
	 * relationship table is never friendly.
	 */
	private static boolean isFriendlyHouse(Planet planet, Rasi rasi) {
		final Map<Relationship, List<Planet>> relationships = JalsatorDataStore.getRelationships(planet);
		return relationships != null && relationships.get(Relationship.FRIEND).contains(rasi.owner()[0]);
	}

	private static boolean isEnemyHouse(Planet planet, Rasi rasi) {
		final Map<Relationship, List<Planet>> relationships = JalsatorDataStore.getRelationships(planet);
		return relationships != null && relationships.get(Relationship.ENEMY).contains(rasi.owner()[0]);
	}

	/**
	 * The reference must be MOON or ASCENDANT, or this throws. With ASCENDANT and no birth place,
	 * origin stays null.
	 */
	public static TransitAnalysis buildTransitChart(TransitRequest request) {

		TransitAnalysis analysis = new TransitAnalysis();
		final Date date = request.getDate();
		final BioData bioData = request.getBioData();
		final TransitReference ref = request.getReference();

		final EventDate eventDate = bioData.getBirthDate();
		final EventTime eventTime = bioData.getBirthTime();
		final TimeZone timeZone = TimeZone.getTimeZone(bioData.getBirthTimeZone());
		// clear() zeroes every field before set(), so milliseconds from the current time never
		// leak into the birth instant. Calendar months are zero-based, so getMonth() must be
		// zero-based too.
		final Calendar calendar = new GregorianCalendar(timeZone, Locale.US);
		calendar.clear();
		calendar.set(eventDate.getYear(),
				eventDate.getMonth(),
				eventDate.getDay(),
				eventTime.getHour(),
				eventTime.getMinute(),
				eventTime.getSecond());
		final EphemerisDate julianDate = EphemerisUtils.toEphemerisDate(calendar.getTime());
		final Geolocation geolocation = bioData.getBirthPlace();
		double ascendant;
		final EphemerisDate jd = EphemerisUtils.toEphemerisDate(date);
		final HashMap<Planet, Double> longitudeMap = PlanetaryPositions.longitudesOf(julianDate);
		Double moonLongitude = longitudeMap.get(Planet.Moon);
		Double ascendantLongitude = null;
		// Without a birth place, ascendantLongitude stays null and the midpoint house later
		// becomes Integer.MIN_VALUE.
		if (null != geolocation) {
			final EphemerisEngine instance = EphemerisProvider.obtain();
			final double[] cusp = new double[10];
			final double[] achmsr = new double[13];
			final double latitude = geolocation.getLatitude();
			final double longitude = geolocation.getLongitude();
			instance.computeHouses(julianDate.getJulianDay(), latitude, longitude, achmsr, cusp);
			// The engine goes back to the provider right after computeHouses; only the filled
			// arrays are read afterwards.
			EphemerisProvider.release(instance);
			ascendant = achmsr[1];
			ascendantLongitude = ascendant;
		}
		final Double rahuLongitude = longitudeMap.get(Planet.Rahu);

		final Double origin;
		if (ref == TransitReference.MOON) {
			origin = moonLongitude;
		} else if (ref == TransitReference.ASCENDANT) {
			origin = ascendantLongitude;
		} else {
			throw new IllegalStateException("URT : " + ref);
		}

		analysis.setOriginLongitude(origin);
		final HashMap<Planet, TransitPeriod> map = PlanetaryPositions.transitPeriodsOf(jd, date, origin);
		final HashMap<Integer, Set<TransitPeriod>> relative = new HashMap<>();
		// Every Planet value needs an entry in map, or getHouse() fails on null. Periods are
		// grouped by house number for the obstruction lookup.
		for (Planet planet : Planet.values()) {
			final TransitPeriod period = map.get(planet);
			final Integer key = period.getHouse();
			final Set<TransitPeriod> periodSet = relative.computeIfAbsent(key, k -> new HashSet<>());
			periodSet.add(period);
		}

		final List<Tuple<Planet, Double>> relativeCoordinates = new ArrayList<>(map.size());
		for (Map.Entry<Planet, TransitPeriod> entry : map.entrySet()) {
			relativeCoordinates.add(Tuple.of(entry.getKey(), entry.getValue().getLongitude()));
		}

		final EnumMap<Planet, Gati> planetGati = GatiCalculator.calculateGati(map);

		final Double sunLongitude = map.get(Planet.Sun).getLongitude();
		final Rasi moonRasi = Rasi.ofDeg(moonLongitude);
		final Nakshatra moonNakshatra = Nakshatra.ofDeg(moonLongitude);
		for (Planet planet : Planet.allPlanets()) {
			final TransitPeriod transitPeriod = map.get(planet);
			final Planet planet1 = transitPeriod.getPlanet();
			final Date peakDate = transitPeriod.getPeakDate();
			final Double degree = transitPeriod.getLongitude();
			final Double intensity = transitPeriod.getDegreeInSign();
			final TransitDetails transitDetails = new TransitDetails();
			transitDetails.setPlanet(planet1);
			final long startIntensity = transitPeriod.getStartDate().getTime();
			final long endIntensity = transitPeriod.getStopDate().getTime();
			// Time left from peak to stop. With start 0, peak 40 and stop 100, the progress is
			// (100 - 60) / 100 * 100 = 40. A zero-length period gives NaN, which the int cast
			// turns into 0.
			final long startDate = endIntensity - peakDate.getTime();
			final long totalDays = endIntensity - startIntensity;
			transitDetails.setDuration(totalDays);
			transitDetails.setTimeRemaining(startDate);
			final int i = (int) (((totalDays - startDate) / (float) totalDays) * 100);
			transitDetails.setProgressPercent(i);
			transitDetails.setEndDate(transitPeriod.getStopDate());
			transitDetails.setSignEntryDate(transitPeriod.getStartDate());
			transitDetails.setDegreeInSign(intensity);
			final Nakshatra nakshatra = transitPeriod.getNakshatra();
			transitDetails.setNakshatra(nakshatra);
			transitDetails.setPada(transitPeriod.getPada());
			transitDetails.setNakshatraRelationship(RelationshipUtils.relationshipOf(planet1, nakshatra.getLord()));
			transitDetails.setEntryDate(transitPeriod.getBeginDate());
			transitDetails.setExitDate(transitPeriod.getEndDate());
			final Rasi rasi = transitPeriod.getSign();
			final Integer integer = transitPeriod.getHouse();
			final Rasi targetRasi = NavamsaCalculator.navamsaOf(degree);
			transitDetails.setHouseNumber(integer);
			transitDetails.setRasi(rasi);
			transitDetails.setRetrograde(transitPeriod.getRetrograde());
			// Own sign counts as FRIEND before the friend and enemy tables are consulted. The same
			// order is used for the modifiers below.
			final Relationship relationship = planet1.isOwnerOf(rasi) ? Relationship.FRIEND :
					isFriendlyHouse(planet1, rasi) ? Relationship.FRIEND :
							isEnemyHouse(planet1, rasi) ? Relationship.ENEMY :
									Relationship.NEUTRAL;
			transitDetails.setPlanetRelationship(relationship);
			if (JalsatorDataStore.isInTrineSign(planet1, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.MOOLATRIKONA);
			}
			if (JalsatorDataStore.isDebilitated(planet1, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.DEBILITATION);
			}
			if (JalsatorDataStore.isExalted(planet1, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.EXALTATION);
			}
			if (rasi == targetRasi) {
				transitDetails.addPositiveModifier(TransitModifier.VARGOTTAMA);
			}
			if (planet1.isOwnerOf(rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.OWN);
			} else if (isFriendlyHouse(planet1, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.FRIENDLY);
			} else if (isEnemyHouse(planet1, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.ENEMY);
			}

			final TransitStatus status = JalsatorDataStore.getTransitStatus(planet1, integer);
			transitDetails.setStatus(status);
			// Blocked means at least one obstructing planet exists. TransitScoreCounter depends on
			// this meaning.
			final Set<Planet> obstructingPlanets = JalsatorDataStore.getObstructingPlanets(planet1, integer, relative);
			transitDetails.setBlocked(!obstructingPlanets.isEmpty());
			transitDetails.setPlanets(obstructingPlanets);
			final String description = JalsatorDataStore.getJalsatorResult(planet1, integer);
			transitDetails.setLabel(description);
			final TransitStatusTiming timings = JalsatorDataStore.getJalsatorTiming(planet1);
			transitDetails.setTiming(timings);

			// Only Jupiter and Saturn get a reversed flag; for other planets it keeps its default.
			if (planet1.equals(Planet.Jupiter)) {
				transitDetails.setReversed(transitDetails.getStatus() == TransitStatus.GOOD && !transitDetails.getBlocked());
			} else if (planet1.equals(Planet.Saturn)) {
				transitDetails.setReversed(JalsatorDataStore.isSaturnSpecial(transitDetails.getHouseNumber()));
			}

			transitDetails.setNotes(JalsatorDataStore.getPrimaryHouseInfo(integer));
			int index = 1;
			final StringBuilder sb = new StringBuilder();
			while (index <= 12) {
				if (JalsatorDataStore.hasAspect(planet1, index)) {
					// Counts aspect index from the occupied house and wraps to 1..12. For house
					// 10: index 1 gives 10, and index 7 gives (7 + 10 - 2) % 12 + 1 = 4.
					final int secondaryIndex = ((index + integer) - 2) % 12 + 1;
					sb.append(JalsatorDataStore.getSecondaryHouseInfo(secondaryIndex)).append(", ");
				}
				index++;
			}
			// Drops the trailing ", ". A planet with no aspect in 1..12 would leave sb empty and
			// make delete throw.
			sb.delete(sb.length() - 2, sb.length());
			transitDetails.setSummary(sb.toString());

			transitDetails.setNavamsaRasi(targetRasi);
			final Relationship relationship1 = planet1.isOwnerOf(targetRasi) ? Relationship.FRIEND :
					isFriendlyHouse(planet1, targetRasi) ? Relationship.FRIEND :
							isEnemyHouse(planet1, targetRasi) ? Relationship.ENEMY :
									Relationship.NEUTRAL;
			transitDetails.setSignRelationship(relationship1);
			transitDetails.setNavamsaExitDate(transitPeriod.getLastDate());

			// planets within 6 degrees of this one
			final ArrayList<Tuple<Planet, Relationship>> planetRelationships = new ArrayList<>();
			for (Tuple<Planet, Double> tuple : relativeCoordinates) {
				final Planet tuplePlanet = tuple.getKey();
				if (tuplePlanet.equals(planet1)) {
					continue;
				}
				final double deltaLongitude = Math.abs(tuple.getValue() - degree);
				// Handles wrap-around at 0°. 358° and 2° differ by 356, which counts as within 6°.
				if (deltaLongitude <= 6 || deltaLongitude >= 354) {
					planetRelationships.add(Tuple.of(tuplePlanet, RelationshipUtils.relationshipOf(planet1, tuplePlanet)));
				}
			}
			transitDetails.setPlanetRelations(planetRelationships);

			final TransitRecord record = transitPeriod.getRecord();
			if (null != record && record.isUsable()) {
				transitDetails.setReport(record);
			}

			final Gati gati = planetGati.get(planet1);
			transitDetails.setGati(gati);

			if (JalsatorDataStore.isInPkBhagaRange(rasi, intensity)) {
				transitDetails.addNegativeModifier(TransitModifier.PUSHKARA_BHAGA);
			}
			if (JalsatorDataStore.isInPkNavamsa(rasi, targetRasi)) {
				transitDetails.addNegativeModifier(TransitModifier.PUSHKARA_NAVAMSA);
			}
			if (JalsatorDataStore.isCombust(sunLongitude, degree, planet)) {
				transitDetails.addPositiveModifier(TransitModifier.COMBUSTION);
			}
			final CircularArithmetic houseMath = new CircularArithmetic(12);
			final int add = houseMath.distance(rasi.ordinal(), moonRasi.ordinal()) + 1;
			final CPower cPower = JalsatorDataStore.isCPowerHouse(add) ? CPower.Yes : CPower.No;
			transitDetails.setCPower(cPower);

			final CircularArithmetic nakshatraMath = new CircularArithmetic(27);
			// Folds the 27 nakshatras into three cycles of nine, so a distance of 20 gives id 2.
			final int tPowerId = nakshatraMath.distance(nakshatra.ordinal(), moonNakshatra.ordinal()) % 9;
			final TPower tPower = JalsatorDataStore.getTPower(tPowerId);
			transitDetails.setTPower(tPower);

			final Date signEntryDate = transitDetails.getSignEntryDate();
			final EphemerisDate bhaveshvara = EphemerisUtils.toEphemerisDate(signEntryDate);
			final double ascendant2 = PlanetaryPositions.referenceLongitude(bhaveshvara);
			final Rasi dashaRasi = Rasi.ofDeg(ascendant2);
			final int position = houseMath.distance(dashaRasi.ordinal(), moonRasi.ordinal()) + 1;
			final Murti murti = JalsatorDataStore.findMurti(position);
			transitDetails.setMurti(murti);

			final double birthLongitude = longitudeMap.get(planet);
			// Angle moved since birth, normalised to 0..360. Transit 10° against natal 350° gives
			// -340, then 20, which is house 1; 359.9° gives house 12.
			double planetLongitude = degree - birthLongitude;
			if (planetLongitude < 0) {
				planetLongitude = 360 + planetLongitude;
			}
			int houseNo = 1 + (int) (planetLongitude / 30);

			// Ketu has no return of its own here. Rahu's return to the point opposite Ketu's natal
			// longitude is used instead.
			final boolean isProsecutionPlanet = Planet.Ketu.getIndoName().equals(planet.getIndoName());
			final Planet planet2 = isProsecutionPlanet ? Planet.Rahu : planet;
			double longitude1 = birthLongitude;
			if (isProsecutionPlanet) {
				longitude1 = new CircularArithmetic(360).opposite(longitude1);
			}

			final AbstractMap.SimpleImmutableEntry<Date, Date> entry = PlanetaryPositions.returnDatesOf(planet2, longitude1, jd);

			final Date start, end;
			// For nodes the pair is read in reverse, matching the Rahu and Ketu periods built at
			// the end.
			if (planet.isNode()) {
				start = entry.getValue();
				end = entry.getKey();
			} else {
				start = entry.getKey();
				end = entry.getValue();
			}
			final long length = start.getTime() - end.getTime();
			// Both values are measured from start. Start 100, end 0 and date 75 give 25 / 100 =
			// 25%.
			final long offset = start.getTime() - date.getTime();

			final Numbering numbering = Numbering.fromInteger(houseNo);
			final String engNum = numbering.getEngNum();
			// Checks run in this order, so the fatal house beats house 1, and a house in several
			// lists takes the first match.
			final ReturnStatus returnStatus = JalsatorDataStore.getPlanetFatalHouse(planet) == houseNo ? ReturnStatus.VERY_BAD :
					houseNo == 1 ? ReturnStatus.VERY_GOOD :
							JalsatorDataStore.getTrikonaHouses().contains(houseNo) ? ReturnStatus.GOOD :
									JalsatorDataStore.getKendraHouses().contains(houseNo) ? ReturnStatus.GOOD :
											JalsatorDataStore.getDusthanaHouses().contains(houseNo) ? ReturnStatus.BAD : ReturnStatus.MIXED;
			final int dignityPercentage = (int) (offset * 1d / length * 100);
			final ReturnEntry returnEntry = new ReturnEntry(engNum, returnStatus, dignityPercentage, offset, start);
			transitDetails.setDignity(returnEntry);

			// A fresh counter for each transit keeps scores from carrying over between planets.
			final TransitScoreCounter scoreCounter = new TransitScoreCounter();
			scoreCounter.accumulate(transitDetails);

			analysis.addTransit(transitDetails);
		}

		int houseNumber = 0;
		final HashMap<Integer, Set<Planet>> relative2 = new HashMap<>();
		// Post-increment runs the body for houses 1..12. Every house gets a set, empty when no
		// planet is there.
		while (houseNumber++ < 12) {
			final Set<Planet> set = new HashSet<>();
			final Set<TransitPeriod> periods = relative.get(houseNumber);
			if (periods != null) {
				for (TransitPeriod transitPeriod : periods) {
					set.add(transitPeriod.getPlanet());
				}
			}
			relative2.put(houseNumber, set);
		}
		analysis.setPlanetsByHouse(relative2);

		int startHouse = 1;
		int endHouse = 12;
		// midpoint between Rahu and the Moon
		Double moonLongitude2 = moonLongitude;
		// Lifts the Moon past Rahu so the arc is taken forward from Rahu. Rahu 300° and Moon 20°
		// give Moon 380°, arc 80° and midpoint 340°.
		if (moonLongitude < rahuLongitude) {
			moonLongitude2 += 360;
		}
		final double moonDistance = Math.abs(moonLongitude2 - rahuLongitude);

		Double position = rahuLongitude + (moonDistance / 2);
		// Rahu 350° and Moon 20° give 365°, which becomes 5°. Exactly 360° is left as is.
		if (position > 360) {
			final double value = 0d + (position - 360);
			position = value;
		} else if (position < 0) {
			final double value = 0d + (position + 360);
			position = value;
		}
		position = BigDecimal.valueOf(position).setScale(5, RoundingMode.HALF_UP).doubleValue();

		if (ascendantLongitude != null) {
			final Rasi ascendantRasi = Rasi.ofDeg(ascendantLongitude);
			final Rasi rasi = Rasi.ofDeg(position);
			// Converts the sign difference into a house counted from the ascendant. Ascendant sign
			// 10 and midpoint sign 2 give -8, then -8 + 13 = 5.
			int distance = rasi.ordinal() - ascendantRasi.ordinal();
			if (distance + 1 < startHouse) {
				distance += 13;
			} else if (distance + 1 > endHouse) {
				distance -= 11;
			} else {
				distance += 1;
			}
			startHouse = endHouse = distance;
		} else {
			// Integer.MIN_VALUE marks that no ascendant was available.
			startHouse = endHouse = Integer.MIN_VALUE;
		}

		final ArrayList<PlanetPeriod> periods = new ArrayList<>();
		for (Planet transitPeriod : Planet.majorPlanets()) {
			final AbstractMap.SimpleImmutableEntry<Date, Date> period = PlanetaryPositions.returnDatesOf(transitPeriod, position, jd);
			final PlanetPeriod planetPeriod = new PlanetPeriod();
			planetPeriod.setPlanet(transitPeriod);
			final Date key = period.getKey();
			final Date value = period.getValue();
			planetPeriod.setStart(key);
			planetPeriod.setEnd(value);
			periods.add(planetPeriod);
		}

		AbstractMap.SimpleImmutableEntry<Date, Date> period = PlanetaryPositions.returnDatesOf(Planet.Rahu, position, jd);
		PlanetPeriod planetPeriod = new PlanetPeriod();
		planetPeriod.setPlanet(Planet.Rahu);
		// Rahu's pair is stored reversed, as for the nodes above.
		planetPeriod.setStart(period.getValue());
		planetPeriod.setEnd(period.getKey());
		periods.add(planetPeriod);

		// Ketu's period is Rahu's return to the point opposite the midpoint.
		period = PlanetaryPositions.returnDatesOf(Planet.Rahu, new CircularArithmetic(360).opposite(position), jd);
		planetPeriod = new PlanetPeriod();
		planetPeriod.setPlanet(Planet.Ketu);
		planetPeriod.setStart(period.getValue());
		planetPeriod.setEnd(period.getKey());
		periods.add(planetPeriod);

		final PeriodSet periodSet = new PeriodSet(periods, startHouse, position);
		analysis.setPeriodSet(periodSet);

		return analysis;
	}
}
