package app.jalsator;

import au.com.evnelia.graha.app.util.GrahaDataKey;
import au.com.evnelia.graha.core.model.JalsatorData;
import au.com.evnelia.graha.core.model.JalsatorPair;
import au.com.evnelia.graha.core.model.Murti;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.Relationship;
import au.com.evnelia.graha.core.model.TPower;
import au.com.evnelia.graha.core.model.TransitMetaData;
import au.com.evnelia.graha.core.model.TransitStatusTiming;

import keys.KeyDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import static au.com.evnelia.graha.core.model.Planet.*;
import static au.com.evnelia.graha.core.model.Rasi.*;

/**
 * Writes the gochara tables (R.raw.graha_data) from the plain tables below, packed the way
 * EncryptedObjectLoader reads them: serialized, deflated, then AES-encrypted with the key of
 * GrahaDataKey.obtain(). Every map is an EnumMap, TreeMap or LinkedHashMap, so the bytes repeat.
 * Houses are counted from the Moon (1 = the Moon's sign). Run main to rewrite the shipped file.
 */
public final class GrahaDataGenerator {

	public static final String SHIPPED = "src/main/res/raw/graha_data";

	/** Per planet, in declaration order: Sun, Moon, Mars, Mercury, Jupiter, Venus, Saturn, Rahu, Ketu. */
	@SafeVarargs
	private static <V> EnumMap<Planet, V> perPlanet(V... values) {
		final EnumMap<Planet, V> map = new EnumMap<>(Planet.class);
		for (Planet planet : Planet.values()) {
			if (values[planet.ordinal()] != null) {
				map.put(planet, values[planet.ordinal()]);
			}
		}
		return map;
	}

	/** Per sign, from Mesha to Meena. */
	@SafeVarargs
	private static <V> EnumMap<Rasi, V> perSign(V... values) {
		final EnumMap<Rasi, V> map = new EnumMap<>(Rasi.class);
		for (Rasi rasi : Rasi.values()) {
			map.put(rasi, values[rasi.ordinal()]);
		}
		return map;
	}

	@SafeVarargs
	private static <T> List<T> list(T... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	/** Shubha and vedha houses in turn: (3, 9) means good in the 3rd unless a planet is in the 9th. */
	private static List<JalsatorPair> pairs(int... houses) {
		final List<JalsatorPair> pairs = new ArrayList<>();
		for (int i = 0; i < houses.length; i += 2) {
			pairs.add(new JalsatorPair(houses[i], houses[i + 1]));
		}
		return pairs;
	}

	private static Map<Relationship, List<Planet>> friends(List<Planet> friends, List<Planet> enemies) {
		final EnumMap<Relationship, List<Planet>> map = new EnumMap<>(Relationship.class);
		map.put(Relationship.FRIEND, friends);
		map.put(Relationship.ENEMY, enemies);
		return map;
	}

	/** The texts for houses 1 to 12. */
	private static Map<Integer, String> texts(String... texts) {
		final TreeMap<Integer, String> map = new TreeMap<>();
		for (int i = 0; i < texts.length; i++) {
			map.put(i + 1, texts[i]);
		}
		return map;
	}

	public static JalsatorData tables() {
		final JalsatorData data = new JalsatorData();
		final List<JalsatorPair> thirdSixthAndEleventh = pairs(3, 12, 6, 9, 11, 5);
		// Venus's good houses are also vedha houses of others: each pair comes before any pair
		// whose vedha house is its good house, as the store takes the first pair naming a house.
		data.setJalsatorMap(perPlanet(pairs(3, 9, 6, 12, 10, 4, 11, 5),
				pairs(1, 5, 3, 9, 6, 12, 7, 2, 10, 4, 11, 8),
				thirdSixthAndEleventh,
				pairs(2, 5, 4, 3, 6, 9, 8, 1, 10, 8, 11, 12),
				pairs(2, 12, 5, 4, 7, 3, 9, 10, 11, 8),
				pairs(11, 6, 9, 11, 5, 9, 8, 5, 1, 8, 3, 1, 12, 3, 2, 7, 4, 10),
				thirdSixthAndEleventh, thirdSixthAndEleventh, thirdSixthAndEleventh));
		// No vedha between father and son (Sun, Saturn) nor mother and son (Moon, Mercury).
		data.setJalsatorBlockRevertMap(perPlanet(Saturn, Mercury, null, Moon, null, null, Sun, null, null));

		// Murti by the Moon's house at the sign entry.
		final Map<List<Integer>, Murti> murti = new LinkedHashMap<>();
		murti.put(list(1, 6, 11), Murti.Gold);
		murti.put(list(2, 5, 9), Murti.Silver);
		murti.put(list(3, 7, 10), Murti.Copper);
		murti.put(list(4, 8, 12), Murti.Iron);
		data.setMurtiMap(murti);

		// Pushkara navamsas: by the element of the sign, the navamsa signs that are pushkara.
		final List<Rasi> fire = list(Thula, Dhanus), earthAir = list(Meena, Vrishabha), water = list(Kataka, Kanya);
		data.setPkNavamsaMap(perSign(fire, earthAir, earthAir, water, fire, earthAir, earthAir, water, fire, earthAir, earthAir, water));
		data.setPkBhagaMap(perSign(21, 14, 18, 8, 19, 9, 24, 11, 23, 14, 19, 9));

		data.setExaltMap(perPlanet(Mesha, Vrishabha, Makara, Kanya, Kataka, Meena, Thula, Vrishabha, Vrichika));
		data.setDebilitateMap(perPlanet(Thula, Vrichika, Kataka, Meena, Makara, Kanya, Mesha, Vrichika, Vrishabha));
		data.setTrineMap(perPlanet(Simha, Vrishabha, Mesha, Kanya, Dhanus, Thula, Kumbha, Mithuna, Dhanus));

		// Chandra bala: the Moon's good houses.
		data.setCPowerList(list(1, 3, 6, 7, 10, 11));
		// Tara by the count of stars from the birth star, folded into nine: 0 is Janma.
		final TreeMap<Integer, TPower> tara = new TreeMap<>();
		for (TPower power : TPower.values()) {
			tara.put(power.ordinal(), power);
		}
		data.setTPowerMap(tara);

		final TransitStatusTiming start = TransitStatusTiming.BEGINNING, middle = TransitStatusTiming.MIDDLE,
				end = TransitStatusTiming.END;
		data.setJalsatorTimingMap(perPlanet(start, end, start, TransitStatusTiming.THROUGHOUT, middle, middle, end, end, end));

		final String[][] houses = {
				{"the self, body, health and temperament", "self"},
				{"wealth, family, speech and food", "wealth"},
				{"courage, siblings, effort and short journeys", "courage"},
				{"mother, home, vehicles and peace of mind", "home"},
				{"children, intellect, learning and past merit", "children"},
				{"enemies, illness, debts and service", "enemies"},
				{"spouse, partners, trade and travel", "partners"},
				{"longevity, obstacles and hidden matters", "longevity"},
				{"father, fortune, teachers and faith", "fortune"},
				{"career, status, authority and deeds", "career"},
				{"gains, income, friends and hopes", "gains"},
				{"expenses, losses, sleep and distant places", "expenses"}};
		final TreeMap<Integer, List<String>> houseInfo = new TreeMap<>();
		for (int i = 0; i < houses.length; i++) {
			houseInfo.put(i + 1, list(houses[i]));
		}
		data.setHouseInfoMap(houseInfo);

		data.setHousesKendras(list(1, 4, 7, 10));
		data.setHousesTrikonas(list(1, 5, 9));
		data.setHousesDusthanas(list(6, 8, 12));
		// Sade sati (12th, 1st and 2nd from the Moon) and ashtama (8th).
		data.setSaturnSpecials(list(1, 2, 8, 12));

		// No precomputed transit intervals: all of them are computed.
		data.setTransitMetaDataMap(new EnumMap<Planet, List<TransitMetaData>>(Planet.class));
		data.setTransitMetaDataNavMap(new EnumMap<Planet, List<TransitMetaData>>(Planet.class));
		data.setTransitMetaDataStarMap(new EnumMap<Planet, List<TransitMetaData>>(Planet.class));

		// Body numbers of the ephemeris (the nodes are the mean node).
		data.setPlanetEphNoMap(perPlanet(0, 1, 4, 2, 5, 3, 6, 10, 10));
		// Vimshottari years, and each planet's place in that order (Planet.ofDasaNo).
		data.setDasaPeriodMap(perPlanet(6, 10, 7, 17, 16, 20, 19, 18, 7));
		final EnumMap<Planet, Integer> dasaOrder = new EnumMap<>(Planet.class);
		for (int i = 0; i < 9; i++) {
			dasaOrder.put(Planet.ofDasaNo(i), i);
		}
		data.setDasaOrderMap(dasaOrder);

		// Houses aspected, counted from the planet's own house.
		final List<Integer> seventh = list(7), trines = list(5, 7, 9);
		data.setAspectMap(perPlanet(seventh, seventh, list(4, 7, 8), seventh, trines, seventh, list(3, 7, 10), trines, trines));
		// Combustion orbs in degrees from the Sun; the Sun and the nodes are never combust.
		data.setCombustMap(perPlanet(null, 12d, 17d, 14d, 11d, 10d, 15d, null, null));
		// Mean days for one round of the zodiac, and for one sign.
		data.setPlanetSiderealTime(perPlanet(365L, 27L, 687L, 365L, 4333L, 365L, 10759L, 6798L, 6798L));
		data.setJalsatorRangeMap(perPlanet(30, 2, 57, 30, 361, 30, 897, 567, 567));

		final List<Planet> none = list();
		data.setRelationshipMap(perPlanet(
				friends(list(Moon, Mars, Jupiter), list(Venus, Saturn, Rahu, Ketu)),
				friends(list(Sun, Mercury), none),
				friends(list(Sun, Moon, Jupiter), list(Mercury)),
				friends(list(Sun, Venus), list(Moon)),
				friends(list(Sun, Moon, Mars), list(Mercury, Venus)),
				friends(list(Mercury, Saturn), list(Sun, Moon)),
				friends(list(Mercury, Venus), list(Sun, Moon, Mars)),
				friends(list(Mercury, Venus, Saturn), list(Sun, Moon, Mars)),
				friends(list(Mars, Venus, Saturn), list(Sun, Moon))));

		// Counted from the planet's own birth place (the 1st is its return): the house whose
		// crossing is worst for each planet (marana karaka sthana).
		data.setPlanetFatalHouse(perPlanet(12, 8, 7, 7, 3, 6, 1, 9, 4));

		data.setJalsatorResultMap(perPlanet(
				texts("Fatigue, irritability and tiring journeys.", "Money drains away; eyes and family suffer.",
						"New position, good health and courage.", "Friction at home and unease of mind.",
						"Worry over children; the mind is unsettled.", "Enemies are beaten and illness recedes.",
						"Travel strain and trouble with partners.", "Fevers, fears and friction with those in power.",
						"Obstacles, low spirits and loss of standing.", "Success at work and the favour of superiors.",
						"Fresh income, honour and good health.", "Expenses and quarrels with friends."),
				texts("Comfort, good food and a cheerful mind.", "Spending and hitches in plans.",
						"Gains, company of friends and success.", "Unease and doubt about people close by.",
						"Grief, poor digestion and hurdles.", "Health, gains and victory over rivals.",
						"Comforts, respect and pleasant company.", "Anxiety, ill health and sudden setbacks.",
						"Fatigue and delays in undertakings.", "Work goes well; orders are obeyed.",
						"Joy, money and meetings with friends.", "Expenses and a restless mind."),
				texts("Heat, cuts or fevers; tempers run high.", "Quarrels, losses and harsh speech.",
						"Courage, gains and success over rivals.", "Trouble with property and discord at home.",
						"Anger, worry about children and poor health.", "Enemies give way; disputes are won.",
						"Strife with the spouse and stomach pains.", "Blood loss, fevers and risk of injury.",
						"Setbacks, weakness and loss of face.", "Effort is drained; work goes unevenly.",
						"Land, money and command come to hand.", "Expenses, anger and trouble with the law."),
				texts("Loss through gossip and careless words.", "Earnings and gains through speech.",
						"Fear of rivals and friction with friends.", "Money comes in and the family prospers.",
						"Quarrels at home and trouble with children.", "Success, rise in standing and good fortune.",
						"Disputes with partners and the spouse.", "Birth of a child, gains and success.",
						"Obstacles in work and plans.", "Victory over enemies and gains at work.",
						"Wealth, comfort and kind words from others.", "Insult from opponents and loss of money."),
				texts("Loss of position, money and peace of mind.", "Wealth, domestic happiness and respect.",
						"Change of place and hindrance in work.", "Trouble from relatives and worry at home.",
						"Children, learning and good counsel.", "Enemies and illness make trouble.",
						"Marriage, comforts and good company.", "Illness, sorrow and hard travel.",
						"Fortune, skill and success in affairs.", "Loss of standing and hitches at work.",
						"Return to place, gains and good health.", "Sorrow, travel and needless expense."),
				texts("Pleasures, comforts and fine things.", "Money, ornaments and family joy.",
						"Position, wealth and respect.", "Friends, comforts and new vehicles.",
						"Children, pleased teachers and gains.", "Insult, illness and enemies.",
						"Trouble through women and partners.", "House, wealth and comforts.",
						"Good deeds, fortune and gifts.", "Quarrels and disgrace.",
						"Gains, good food and friends.", "Money comes in, though spending rises."),
				texts("Illness, grief and separation from family.", "Loss of money and strain on the family.",
						"Wealth, servants and good health.", "Loss of comfort and trouble with property.",
						"Worry, loss of money and strain with children.", "Enemies and disease are overcome.",
						"Long journeys and hardship with the spouse.", "Great suffering, delays and ill health.",
						"Misfortune, fatigue and hostility.", "Loss of work and of reputation.",
						"Gains, authority and prosperity.", "Expenses, grief and distant travel."),
				texts("Confusion, illness and fear.", "Loss of money and harsh words at home.",
						"Courage, gains and good health.", "Worry about home and relatives.",
						"Confused thinking and trouble for children.", "Victory over foes and recovery.",
						"Friction with partners and poor health.", "Hidden dangers and sudden losses.",
						"Obstacles and trouble with elders.", "Unsteady work and false charges.",
						"Unexpected gains and success.", "Losses, waste and restless sleep."),
				texts("Illness, fear and loss of direction.", "Loss of wealth and strife in the family.",
						"Courage, renown and gains.", "Trouble at home and loss of comfort.",
						"Worry and muddled decisions.", "Enemies and ailments are overcome.",
						"Discord with partners and wasted travel.", "Accidents, fears and hidden troubles.",
						"Loss of fortune and strained faith.", "Setbacks and blame at work.",
						"Gains, status and fulfilled wishes.", "Losses, detachment and expense.")));
		return data;
	}

	public static byte[] serialize(Object object) throws Exception {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return bytes.toByteArray();
	}

	/** Serialized, deflated, then encrypted: the reverse of EncryptedObjectLoader's layers. */
	public static void write(JalsatorData data, OutputStream target) throws Exception {
		final Cipher cipher = Cipher.getInstance("AES");
		final byte[] key = KeyDecoder.decode(GrahaDataKey.obtain());
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, key.length, "AES"));
		try (ObjectOutputStream out = new ObjectOutputStream(new DeflaterOutputStream(new CipherOutputStream(target, cipher)))) {
			out.writeObject(data);
		}
	}

	public static void main(String[] args) throws Exception {
		write(tables(), new FileOutputStream(args.length > 0 ? args[0] : SHIPPED));
	}
}
