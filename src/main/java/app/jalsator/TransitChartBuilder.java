/*
 * Builds a transit analysis for one date against a natal chart. Birth longitudes come first, and
 * so does the ascendant when a birth place is known. The natal Moon or the ascendant then serves
 * as the origin from which PlanetaryPositions gives each planet's transit period and house. Each
 * period becomes a TransitDetails carrying relationships, modifiers, aspects, powers, murti and a
 * return entry, and TransitScoreCounter scores it once its fields are set. A last pass groups
 * planets by house and derives return periods around the midpoint between Rahu and the natal Moon.
 */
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
	 * True only when the sign's first listed owner is among the planet's friends; a planet with no
	 * stored relationships has no friendly sign.
	 */
	private static boolean isFriendlyHouse(Planet planet, Rasi rasi) {
		final Map<Relationship, List<Planet>> relationships = JalsatorDataStore.getRelationships(planet);
		return relationships != null && relationships.get(Relationship.FRIEND).contains(rasi.owner()[0]);
	}

	/**
	 * Same lookup as isFriendlyHouse but against the enemy list; a sign with several owners is
	 * judged by the first one only.
	 */
	private static boolean isEnemyHouse(Planet planet, Rasi rasi) {
		final Map<Relationship, List<Planet>> relationships = JalsatorDataStore.getRelationships(planet);
		return relationships != null && relationships.get(Relationship.ENEMY).contains(rasi.owner()[0]);
	}

	/**
	 * The request's reference must be MOON or ASCENDANT; any other value throws
	 * IllegalStateException before any transit is computed.
	 */
	public static TransitAnalysis buildTransitChart(TransitRequest request) {

		TransitAnalysis analysis = new TransitAnalysis();
		final Date date = request.getDate();
		final BioData bioData = request.getBioData();
		final TransitReference ref = request.getReference();

		final EventDate eventDate = bioData.getBirthDate();
		final EventTime eventTime = bioData.getBirthTime();
		final TimeZone timeZone = TimeZone.getTimeZone(bioData.getBirthTimeZone());
		final Calendar calendar = new GregorianCalendar(timeZone, Locale.US);
		// clear() zeroes every field, milliseconds included, so the birth instant carries nothing
		// from the current time.
		calendar.clear();
		calendar.set(eventDate.getYear(),
				eventDate.getMonth(),
				eventDate.getDay(),
				eventTime.getHour(),
				eventTime.getMinute(),
				eventTime.getSecond());
		// julianDate is the birth instant and jd the requested date, so longitudeMap holds natal
		// longitudes, later used for the Moon's sign, returns and the Rahu–Moon midpoint.
		final EphemerisDate julianDate = EphemerisUtils.toEphemerisDate(calendar.getTime());
		final Geolocation geolocation = bioData.getBirthPlace();
		final EphemerisDate jd = EphemerisUtils.toEphemerisDate(date);
		final HashMap<Planet, Double> longitudeMap = PlanetaryPositions.longitudesOf(julianDate);
		Double moonLongitude = longitudeMap.get(Planet.Moon);
		Double ascendantLongitude = null;
		// Without a birth place the ascendant stays null, and the null check further down then
		// marks the midpoint's house as unknown.
		if (null != geolocation) {
			final EphemerisEngine instance = EphemerisProvider.obtain();
			final double[] ascmc = new double[10];
			final double[] cusps = new double[13];
			final double latitude = geolocation.getLatitude();
			final double longitude = geolocation.getLongitude();
			instance.computeHouses(julianDate.getJulianDay(), latitude, longitude, cusps, ascmc);
			// The engine is borrowed from the provider and handed back straight after
			// computeHouses, so it must not be used past this line.
			EphemerisProvider.release(instance);
			// cusps[1], the first house cusp, is read as the ascendant.
			ascendantLongitude = cusps[1];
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
		final HashMap<Integer, Set<TransitPeriod>> periodsByHouse = new HashMap<>();
		// Every Planet value needs an entry in map, or getHouse() fails on null. Periods are
		// grouped by house number for the obstruction lookup.
		for (Planet planet : Planet.values()) {
			final TransitPeriod period = map.get(planet);
			final Integer key = period.getHouse();
			final Set<TransitPeriod> periodSet = periodsByHouse.computeIfAbsent(key, k -> new HashSet<>());
			periodSet.add(period);
		}

		// Snapshot of every planet's transit longitude, scanned later to find planets close to
		// each other.
		final List<Tuple<Planet, Double>> relativeCoordinates = new ArrayList<>(map.size());
		for (Map.Entry<Planet, TransitPeriod> entry : map.entrySet()) {
			relativeCoordinates.add(Tuple.of(entry.getKey(), entry.getValue().getLongitude()));
		}

		final EnumMap<Planet, Gati> planetGati = GatiCalculator.calculateGati(map);

		final Double sunLongitude = map.get(Planet.Sun).getLongitude();
		// Both come from the natal Moon even when the reference is the ascendant; CPower, TPower
		// and murti all count from them.
		final Rasi moonRasi = Rasi.ofDeg(moonLongitude);
		final Nakshatra moonNakshatra = Nakshatra.ofDeg(moonLongitude);
		for (Planet planet : Planet.allPlanets()) {
			final TransitPeriod transitPeriod = map.get(planet);
			final Date peakDate = transitPeriod.getPeakDate();
			final Double degree = transitPeriod.getLongitude();
			final Double degreeInSign = transitPeriod.getDegreeInSign();
			final TransitDetails transitDetails = new TransitDetails();
			transitDetails.setPlanet(planet);
			final long startTime = transitPeriod.getStartDate().getTime();
			final long stopTime = transitPeriod.getStopDate().getTime();
			// Time left from peak to stop. With start 0, peak 40 and stop 100, the progress is
			// (100 - 60) / 100 * 100 = 40. A zero-length period gives NaN, which the int cast
			// turns into 0.
			final long timeRemaining = stopTime - peakDate.getTime();
			final long duration = stopTime - startTime;
			transitDetails.setDuration(duration);
			transitDetails.setTimeRemaining(timeRemaining);
			transitDetails.setProgressPercent((int) (((duration - timeRemaining) / (float) duration) * 100));
			transitDetails.setEndDate(transitPeriod.getStopDate());
			transitDetails.setSignEntryDate(transitPeriod.getStartDate());
			transitDetails.setDegreeInSign(degreeInSign);
			final Nakshatra nakshatra = transitPeriod.getNakshatra();
			transitDetails.setNakshatra(nakshatra);
			transitDetails.setPada(transitPeriod.getPada());
			// The nakshatra lord goes through relationshipOf, so a planet in a nakshatra it rules
			// counts as FRIEND.
			transitDetails.setNakshatraRelationship(RelationshipUtils.relationshipOf(planet, nakshatra.getLord()));
			transitDetails.setEntryDate(transitPeriod.getBeginDate());
			transitDetails.setExitDate(transitPeriod.getEndDate());
			final Rasi rasi = transitPeriod.getSign();
			final Integer house = transitPeriod.getHouse();
			// Navamsa sign of the transit longitude; when it equals the transit sign the planet is
			// marked vargottama below.
			final Rasi targetRasi = NavamsaCalculator.navamsaOf(degree);
			transitDetails.setHouseNumber(house);
			transitDetails.setRasi(rasi);
			transitDetails.setRetrograde(transitPeriod.getRetrograde());
			// Tested in the order own sign, friendly owner, enemy owner; the first match decides.
			final Relationship relationship = planet.isOwnerOf(rasi) ? Relationship.FRIEND :
					isFriendlyHouse(planet, rasi) ? Relationship.FRIEND :
							isEnemyHouse(planet, rasi) ? Relationship.ENEMY :
									Relationship.NEUTRAL;
			transitDetails.setPlanetRelationship(relationship);
			// The set a modifier lands in decides how TransitScoreCounter scores it: each entry of
			// the positive set counts for or against through isBenefic(status), whatever its name,
			// which is why DEBILITATION and COMBUSTION are added here too.
			if (JalsatorDataStore.isInTrineSign(planet, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.MOOLATRIKONA);
			}
			if (JalsatorDataStore.isDebilitated(planet, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.DEBILITATION);
			}
			if (JalsatorDataStore.isExalted(planet, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.EXALTATION);
			}
			if (rasi == targetRasi) {
				transitDetails.addPositiveModifier(TransitModifier.VARGOTTAMA);
			}
			// At most one of OWN, FRIENDLY and ENEMY is added, and none when the sign's owner is
			// neutral to the planet.
			if (planet.isOwnerOf(rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.OWN);
			} else if (isFriendlyHouse(planet, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.FRIENDLY);
			} else if (isEnemyHouse(planet, rasi)) {
				transitDetails.addPositiveModifier(TransitModifier.ENEMY);
			}

			final TransitStatus status = JalsatorDataStore.getTransitStatus(planet, house);
			transitDetails.setStatus(status);
			// Blocked means at least one obstructing planet exists. TransitScoreCounter depends on
			// this meaning.
			final Set<Planet> obstructingPlanets = JalsatorDataStore.getObstructingPlanets(planet, house, periodsByHouse);
			transitDetails.setBlocked(!obstructingPlanets.isEmpty());
			transitDetails.setPlanets(obstructingPlanets);
			final String description = JalsatorDataStore.getJalsatorResult(planet, house);
			transitDetails.setLabel(description);
			final TransitStatusTiming timings = JalsatorDataStore.getJalsatorTiming(planet);
			transitDetails.setTiming(timings);

			// Only Jupiter and Saturn set the reversed flag. Jupiter's reads status and blocked,
			// so both must already be set. When the flag is true, TransitScoreCounter adds a
			// positive point for Jupiter and a negative one for Saturn.
			if (planet.equals(Planet.Jupiter)) {
				transitDetails.setReversed(transitDetails.getStatus() == TransitStatus.GOOD && !transitDetails.getBlocked());
			} else if (planet.equals(Planet.Saturn)) {
				transitDetails.setReversed(JalsatorDataStore.isSaturnSpecial(transitDetails.getHouseNumber()));
			}

			transitDetails.setNotes(JalsatorDataStore.getPrimaryHouseInfo(house));
			int index = 1;
			final StringBuilder sb = new StringBuilder();
			while (index <= 12) {
				if (JalsatorDataStore.hasAspect(planet, index)) {
					// Counts index houses from the occupied one, inclusively: house 10 with index
					// 7 gives (17 - 2) % 12 + 1 = 4, and index 1 gives house 10 itself.
					final int secondaryIndex = ((index + house) - 2) % 12 + 1;
					sb.append(JalsatorDataStore.getSecondaryHouseInfo(secondaryIndex)).append(", ");
				}
				index++;
			}
			// Drops the trailing ", " left by the last appended entry.
			sb.delete(sb.length() - 2, sb.length());
			transitDetails.setSummary(sb.toString());

			transitDetails.setNavamsaRasi(targetRasi);
			final Relationship navamsaRelationship = planet.isOwnerOf(targetRasi) ? Relationship.FRIEND :
					isFriendlyHouse(planet, targetRasi) ? Relationship.FRIEND :
							isEnemyHouse(planet, targetRasi) ? Relationship.ENEMY :
									Relationship.NEUTRAL;
			transitDetails.setSignRelationship(navamsaRelationship);
			transitDetails.setNavamsaExitDate(transitPeriod.getLastDate());

			// planets within 6 degrees of this one
			final ArrayList<Tuple<Planet, Relationship>> planetRelationships = new ArrayList<>();
			for (Tuple<Planet, Double> tuple : relativeCoordinates) {
				final Planet tuplePlanet = tuple.getKey();
				if (tuplePlanet.equals(planet)) {
					continue;
				}
				final double deltaLongitude = Math.abs(tuple.getValue() - degree);
				// The 354 bound catches pairs across 0 degrees: 358 and 2 differ by 356, which is
				// 4 degrees on the circle.
				if (deltaLongitude <= 6 || deltaLongitude >= 354) {
					planetRelationships.add(Tuple.of(tuplePlanet, RelationshipUtils.relationshipOf(planet, tuplePlanet)));
				}
			}
			transitDetails.setPlanetRelations(planetRelationships);

			final TransitRecord record = transitPeriod.getRecord();
			// Only a present, usable record is attached; otherwise the report stays unset.
			if (null != record && record.isUsable()) {
				transitDetails.setReport(record);
			}

			final Gati gati = planetGati.get(planet);
			transitDetails.setGati(gati);

			// Both Pushkara entries go into the negative set, yet TransitScoreCounter adds one
			// positive point for each.
			if (JalsatorDataStore.isInPkBhagaRange(rasi, degreeInSign)) {
				transitDetails.addNegativeModifier(TransitModifier.PUSHKARA_BHAGA);
			}
			if (JalsatorDataStore.isInPkNavamsa(rasi, targetRasi)) {
				transitDetails.addNegativeModifier(TransitModifier.PUSHKARA_NAVAMSA);
			}
			if (JalsatorDataStore.isCombust(degree, sunLongitude, planet)) {
				transitDetails.addPositiveModifier(TransitModifier.COMBUSTION);
			}
			final CircularArithmetic houseMath = new CircularArithmetic(12);
			// The circular distance over 12 signs between the transit sign and the natal Moon's
			// sign, plus 1, is the house number given to isCPowerHouse.
			final int houseFromMoon = houseMath.distance(rasi.ordinal(), moonRasi.ordinal()) + 1;
			final CPower cPower = JalsatorDataStore.isCPowerHouse(houseFromMoon) ? CPower.Yes : CPower.No;
			transitDetails.setCPower(cPower);

			final CircularArithmetic nakshatraMath = new CircularArithmetic(27);
			// % 9 folds the 27-nakshatra distance into a cycle of nine, so distances 11 and 20
			// both give TPower id 2.
			final int tPowerId = nakshatraMath.distance(nakshatra.ordinal(), moonNakshatra.ordinal()) % 9;
			final TPower tPower = JalsatorDataStore.getTPower(tPowerId);
			transitDetails.setTPower(tPower);

			// Murti uses the reference longitude at the moment the planet entered its current
			// sign, counted in signs against the natal Moon's sign.
			final EphemerisDate signEntry = EphemerisUtils.toEphemerisDate(transitDetails.getSignEntryDate());
			final double entryMoonLongitude = PlanetaryPositions.referenceLongitude(signEntry);
			final Rasi entryMoonRasi = Rasi.ofDeg(entryMoonLongitude);
			final int position = houseMath.distance(entryMoonRasi.ordinal(), moonRasi.ordinal()) + 1;
			final Murti murti = JalsatorDataStore.findMurti(position);
			transitDetails.setMurti(murti);

			final double birthLongitude = longitudeMap.get(planet);
			// Arc travelled since birth, wrapped into the circle. Transit 10 and birth 350 give
			// -340, then 20, so houseNo = 1 + (int)(20 / 30) = 1; transit 100 and birth 20 give 80
			// and houseNo 3.
			double movedSinceBirth = degree - birthLongitude;
			if (movedSinceBirth < 0) {
				movedSinceBirth = 360 + movedSinceBirth;
			}
			int houseNo = 1 + (int) (movedSinceBirth / 30);

			// Ketu's return is found by tracking Rahu to the point opposite Ketu's natal
			// longitude, since the two nodes stay opposite each other.
			final boolean isKetu = Planet.Ketu.getIndoName().equals(planet.getIndoName());
			final Planet returnPlanet = isKetu ? Planet.Rahu : planet;
			double returnLongitude = birthLongitude;
			if (isKetu) {
				returnLongitude = new CircularArithmetic(360).opposite(returnLongitude);
			}

			final AbstractMap.SimpleImmutableEntry<Date, Date> entry = PlanetaryPositions.returnDatesOf(returnPlanet, returnLongitude, jd);

			final Date start, end;
			// For the nodes, the key and value of the return pair take the other roles as start
			// and end, matching how the node periods at the end are read.
			if (planet.isNode()) {
				start = entry.getValue();
				end = entry.getKey();
			} else {
				start = entry.getKey();
				end = entry.getValue();
			}
			// Example: start 100, end 0 and date 40 give length 100 and offset 60, so
			// dignityPercentage is 60; the 1d makes the division floating-point before scaling.
			final long length = start.getTime() - end.getTime();
			final long offset = start.getTime() - date.getTime();

			final String engNum = Numbering.fromInteger(houseNo).getEngNum();
			// The fatal house is tested first, so it yields VERY_BAD even when houseNo is 1. House
			// 1 is VERY_GOOD before the trikona and kendra lists are consulted, and a house found
			// in none of the lists is MIXED.
			final ReturnStatus returnStatus = JalsatorDataStore.getPlanetFatalHouse(planet) == houseNo ? ReturnStatus.VERY_BAD :
					houseNo == 1 ? ReturnStatus.VERY_GOOD :
							JalsatorDataStore.getTrikonaHouses().contains(houseNo) ? ReturnStatus.GOOD :
									JalsatorDataStore.getKendraHouses().contains(houseNo) ? ReturnStatus.GOOD :
											JalsatorDataStore.getDusthanaHouses().contains(houseNo) ? ReturnStatus.BAD : ReturnStatus.MIXED;
			final int dignityPercentage = (int) (offset * 1d / length * 100);
			final ReturnEntry returnEntry = new ReturnEntry(engNum, returnStatus, dignityPercentage, offset, start);
			transitDetails.setDignity(returnEntry);

			// Scoring runs last, after every field it reads has been set. A fresh counter per
			// transit keeps one planet's points out of another's, and the result is stored on
			// transitDetails.
			final TransitScoreCounter scoreCounter = new TransitScoreCounter();
			scoreCounter.accumulate(transitDetails);

			analysis.addTransit(transitDetails);
		}

		int houseNumber = 0;
		final HashMap<Integer, Set<Planet>> planetsByHouse = new HashMap<>();
		// The post-increment lets the body see 1 to 12, and every house gets a set, empty when no
		// period falls in it.
		while (houseNumber++ < 12) {
			final Set<Planet> set = new HashSet<>();
			final Set<TransitPeriod> periods = periodsByHouse.get(houseNumber);
			if (periods != null) {
				for (TransitPeriod transitPeriod : periods) {
					set.add(transitPeriod.getPlanet());
				}
			}
			planetsByHouse.put(houseNumber, set);
		}
		analysis.setPlanetsByHouse(planetsByHouse);

		int startHouse = 1;
		int endHouse = 12;
		// midpoint between Rahu and the Moon
		Double liftedMoonLongitude = moonLongitude;
		// Lifting the Moon by 360 when it is below Rahu measures the arc forward from Rahu: Rahu
		// 300 and Moon 100 give 460, an arc of 160, and a midpoint of 380, which wraps to 20.
		if (moonLongitude < rahuLongitude) {
			liftedMoonLongitude += 360;
		}
		final double moonDistance = Math.abs(liftedMoonLongitude - rahuLongitude);

		Double position = rahuLongitude + (moonDistance / 2);
		if (position > 360) {
			position = position - 360;
		} else if (position < 0) {
			position = position + 360;
		}
		// Rounded to five decimals with HALF_UP before it is used for the house and the return
		// dates.
		position = BigDecimal.valueOf(position).setScale(5, RoundingMode.HALF_UP).doubleValue();

		if (ascendantLongitude != null) {
			final Rasi ascendantRasi = Rasi.ofDeg(ascendantLongitude);
			final Rasi rasi = Rasi.ofDeg(position);
			// Sign of the midpoint counted from the ascendant's sign, starting at 1: ascendant
			// ordinal 3 and midpoint ordinal 1 give -2 + 13 = 11, and equal ordinals give 1.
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
			// Integer.MIN_VALUE marks that no ascendant was computed, so no house is known.
			startHouse = endHouse = Integer.MIN_VALUE;
		}

		final ArrayList<PlanetPeriod> periods = new ArrayList<>();
		// Major planets take the return pair's key as start and its value as end; the two nodes
		// below take them swapped.
		for (Planet planet : Planet.majorPlanets()) {
			final AbstractMap.SimpleImmutableEntry<Date, Date> period = PlanetaryPositions.returnDatesOf(planet, position, jd);
			final PlanetPeriod planetPeriod = new PlanetPeriod();
			planetPeriod.setPlanet(planet);
			planetPeriod.setStart(period.getKey());
			planetPeriod.setEnd(period.getValue());
			periods.add(planetPeriod);
		}

		AbstractMap.SimpleImmutableEntry<Date, Date> period = PlanetaryPositions.returnDatesOf(Planet.Rahu, position, jd);
		PlanetPeriod planetPeriod = new PlanetPeriod();
		planetPeriod.setPlanet(Planet.Rahu);
		planetPeriod.setStart(period.getValue());
		planetPeriod.setEnd(period.getKey());
		periods.add(planetPeriod);

		// Ketu's period comes from Rahu returning to the point opposite the midpoint, the same
		// approach used for Ketu's return above.
		period = PlanetaryPositions.returnDatesOf(Planet.Rahu, new CircularArithmetic(360).opposite(position), jd);
		planetPeriod = new PlanetPeriod();
		planetPeriod.setPlanet(Planet.Ketu);
		planetPeriod.setStart(period.getValue());
		planetPeriod.setEnd(period.getKey());
		periods.add(planetPeriod);

		// startHouse, which is the midpoint's house or Integer.MIN_VALUE, travels with the periods
		// and the rounded midpoint.
		final PeriodSet periodSet = new PeriodSet(periods, startHouse, position);
		analysis.setPeriodSet(periodSet);

		return analysis;
	}
}
