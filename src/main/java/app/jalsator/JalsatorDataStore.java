/*
 * Holds one process-wide JalsatorData, decrypted once from a stream, and answers lookups against
 * its maps and lists. load must run before any other method. Until then data is null and every
 * lookup throws a NullPointerException; isUnloaded reports this state. A second load call does
 * nothing and leaves the given stream unread. Lookups that unbox to int or boolean also throw when
 * the map has no entry for the argument.
 */
package app.jalsator;

import au.com.evnelia.graha.core.model.JalsatorData;
import au.com.evnelia.graha.core.model.JalsatorPair;
import au.com.evnelia.graha.core.model.Murti;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.Relationship;
import au.com.evnelia.graha.core.model.TPower;
import au.com.evnelia.graha.core.model.TransitMetaData;
import au.com.evnelia.graha.core.model.TransitMetadataType;
import au.com.evnelia.graha.core.model.TransitPeriod;
import au.com.evnelia.graha.core.model.TransitStatus;
import au.com.evnelia.graha.core.model.TransitStatusTiming;

import storage.StoreException;

import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class JalsatorDataStore {

	private static JalsatorData data;

	public static void load(InputStream inputStream, byte[] key) throws StoreException {
        if(data == null){
            data = (JalsatorData) EncryptedObjectLoader.loadData(inputStream, key);
        }
	}


	/**
	 * Returns the Murti of the first key list that contains the house, in the map's iteration
	 * order, or null if no list contains it.
	 */
	public static Murti findMurti(int toHouse) {
		Map<List<Integer>, Murti> murtiMap = data.getMurtiMap();
		for (List<Integer> houseList : murtiMap.keySet()) {
			if (houseList.contains(toHouse))
				return murtiMap.get(houseList);
		}
		return null;
	}


	public static TPower getTPower(int house) {
		return data.getTPowerMap().get(house);
	}

	/**
	 * Returns an empty set when there are no periods. It also returns an empty set when the only
	 * period belongs to the planet that the block-revert map gives for startPlanet. Otherwise it
	 * returns the distinct planets in TreeSet order. Two periods of one planet give a one-element
	 * set, and the exemption does not apply to them because the size is 2.
	 */
	private static Set<Planet> collectObstructingPlanets(Planet startPlanet, Set<TransitPeriod> transitPeriods) {
		if(transitPeriods == null || transitPeriods.size() <= 0 ||
				//planet is blocking together with its ruler
				(transitPeriods.size() == 1 && data.getJalsatorBlockRevertMap().get(startPlanet) == ((TransitPeriod) transitPeriods.toArray()[0]).getPlanet()))
			return Collections.emptySet();

		Set<Planet> set = new TreeSet<Planet>();
		for (TransitPeriod transitPeriod : transitPeriods) {
			Planet planet = transitPeriod.getPlanet();
			set.add(planet);
		}
		return set;
	}

    public static List<Integer> getDusthanaHouses(){
        return data.getHousesDusthanas();
    }

    public static List<Integer> getKendraHouses(){
        return data.getHousesKendras();
    }

    public static List<Integer> getTrikonaHouses(){
        return data.getHousesTrikonas();
    }

	/**
	 * Unboxes the stored Integer, so a planet missing from the map throws a NullPointerException.
	 * The same holds for the next two getters.
	 */
	public static int getDasaOrder(Planet planet) {
		return data.getDasaOrderMap().get(planet);
	}

	public static int getPlanetEphNo(Planet planet) {
		return data.getPlanetEphNoMap().get(planet);
	}

    public static int getPlanetFatalHouse(Planet planet) {
        return data.getPlanetFatalHouse().get(planet);
    }

	public static String getPrimaryHouseInfo(int houseNumber) {
		return data.getHouseInfoPrimary(houseNumber);
	}

	public static Map<Relationship, List<Planet>> getRelationships(Planet planet) {
		return data.getRelationshipMap().get(planet);
	}


    public static String getSecondaryHouseInfo(int houseNumber) {
		return data.getHouseInfoSecondary(houseNumber);
	}

	public static String getJalsatorResult(Planet planet, Integer toHouse) {
		// A planet missing from the map throws; a house missing from the planet's inner map
		// returns null.
		return data.getJalsatorResultMap().get(planet).get(toHouse);
	}

	/**
	 * The interval is half-open: with from 100 and to 200, time 100 matches but 200 does not. The
	 * first matching entry in list order wins. The result is a new TransitMetaData built from five
	 * fields of the match. It returns null when there is no list or no match.
	 */
	public static TransitMetaData getTransitMetaData(Planet planet, Date date, TransitMetadataType type) {
		List<TransitMetaData> dataList;
		switch (type) {
		case SIGN:
			dataList = data.getTransitMetaDataMap().get(planet);
			break;
		case STAR:
			dataList = data.getTransitMetaDataStarMap().get(planet);
			break;
		case NAVAMSA:
			dataList = data.getTransitMetaDataNavMap().get(planet);
			break;
		default:
			throw new IllegalStateException("HET gUNEM __i__ : " + type);
		}

		TransitMetaData foundData = null;

		long dateTime = date.getTime();

		if (dataList != null) {
			for (TransitMetaData metaData : dataList) {
				if (metaData.getFrom() <= dateTime && metaData.getTo() > dateTime) {
					foundData = metaData;
					break;
				}
			}
		} else
			return null;

		if (foundData == null)
			return null;

		TransitMetaData returnData = new TransitMetaData();
		returnData.setFrom(foundData.getFrom());
		returnData.setTo(foundData.getTo());
		returnData.setStart(foundData.getStart());
		returnData.setEnd(foundData.getEnd());
		returnData.setTransitType(foundData.getTransitType());
		return returnData;
	}

	/**
	 * GOOD when any pair of the planet has this house as its shubha house, otherwise BAD. A planet
	 * with no list throws.
	 */
	public static TransitStatus getTransitStatus(Planet planet, Integer toHouse) {
		for (JalsatorPair pair : data.getJalsatorMap().get(planet)) {
			if (pair.getShubha() == toHouse)
				return TransitStatus.GOOD;
		}
		return TransitStatus.BAD;
	}

	public static TransitStatusTiming getJalsatorTiming(Planet planet) {
		return data.getJalsatorTimingMap().get(planet);
	}

	static boolean hasTransitMetaData(Planet planet, TransitMetadataType type) {
		Map<Planet, List<TransitMetaData>> dataMap;
		switch (type) {
		case SIGN:
			dataMap = data.getTransitMetaDataMap();
			break;
		case STAR:
			dataMap = data.getTransitMetaDataStarMap();
			break;
		case NAVAMSA:
			dataMap = data.getTransitMetaDataNavMap();
			break;
		default:
			throw new IllegalStateException("HET iUNE __i__ : " + type);
		}
		// True whenever a list is stored for the planet, even an empty one.
		return dataMap.get(planet) != null;
	}

	public static boolean hasAspect(Planet planet, int toHouse) {
		List<Integer> intList = data.getAspectMap().get(planet);
		// A planet missing from the aspect map throws a NullPointerException.
		return intList.contains(toHouse);
	}

	/**
	 * The first pair with toHouse on either side decides, and the planets transiting the pair's
	 * other house are returned. For a pair with shubha 3 and vedha 12, house 3 looks up house 12
	 * and house 12 looks up house 3. No matching pair gives an empty set.
	 */
	public static Set getObstructingPlanets(Planet planet, Integer toHouse, HashMap<Integer, Set<TransitPeriod>> houseTransitMap) {
		List<JalsatorPair> jalsatorPairs = data.getJalsatorMap().get(planet);
		Set<TransitPeriod> transitPeriods;
		Set<Planet> set = Collections.emptySet();
		for (JalsatorPair jalsatorPair : jalsatorPairs) {
			if (jalsatorPair.getShubha() == toHouse) {
				transitPeriods = houseTransitMap.get(jalsatorPair.getVedha());
				set = collectObstructingPlanets(planet, transitPeriods);
				break;
			} else if (jalsatorPair.getVedha() == toHouse) {
				transitPeriods = houseTransitMap.get(jalsatorPair.getShubha());
				set = collectObstructingPlanets(planet, transitPeriods);
				break;
			}
		}
		return set;
	}

	public static boolean isCombust(Double planetDegree, Double sunDegree, Planet planet) {
		Double conjuction = data.getCombustMap().get(planet);
		//null means the planet never gets combust.
		if (conjuction == null)
			return false;
		// The shorter arc with an inclusive limit: 10 and 20 give 10, which is combust when the
		// limit is 10, and 358 and 2 give 4.
		Double arcLength = Math.abs(planetDegree - sunDegree);
		arcLength = Math.min(arcLength, 360 - arcLength);
		return (arcLength <= conjuction);
	}

	public static boolean isCPowerHouse(int house) {
		return data.getCPowerList().contains(house);
	}

	public static boolean isDebilitated(Planet planet, Rasi rasi) {
		// A planet with no entry gives null, and the comparison returns false. A null rasi throws.
		// The next two methods work the same way.
		Rasi result = data.getDebilitateMap().get(planet);
		return rasi.equals(result);
	}

	public static boolean isExalted(Planet planet, Rasi rasi) {
		Rasi result = data.getExaltMap().get(planet);
		return rasi.equals(result);
	}

	public static boolean isInTrineSign(Planet planet, Rasi rasi) {
		Rasi result = data.getTrineMap().get(planet);
		return rasi.equals(result);
	}

	public static boolean isInPkBhagaRange(Rasi rasi, double degree) {
		double pkBhaga = data.getPkBhagaMap().get(rasi);
		// The range is lower-inclusive and upper-exclusive: a value of 10 accepts degrees from 9.5
		// up to but not including 11.
		return degree >= pkBhaga - 0.5 && degree < pkBhaga + 1;
	}

	public static boolean isInPkNavamsa(Rasi fromRasi, Rasi forRasi) {
		// A fromRasi missing from the map throws a NullPointerException.
		return data.getPkNavamsaMap().get(fromRasi).contains(forRasi);

	}

	public static boolean isUnloaded() {
		return data == null;
	}

	public static boolean isSaturnSpecial(int house) {
		return data.getSaturnSpecials().contains(house);
	}

}
