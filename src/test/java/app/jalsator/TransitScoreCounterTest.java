package app.jalsator;

import au.com.evnelia.graha.core.model.CPower;
import au.com.evnelia.graha.core.model.FavourableCounts;
import au.com.evnelia.graha.core.model.Gati;
import au.com.evnelia.graha.core.model.Murti;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Relationship;
import au.com.evnelia.graha.core.model.ReturnEntry;
import au.com.evnelia.graha.core.model.ReturnStatus;
import au.com.evnelia.graha.core.model.TPower;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitModifier;
import au.com.evnelia.graha.core.model.TransitStatus;
import au.com.evnelia.graha.core.model.Tuple;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TransitScoreCounterTest {

	private static TransitDetails transit(Planet planet, TransitStatus status, boolean blocked, boolean reversed, Gati gati,
			TPower tara, CPower chandraBala, Murti murti, ReturnStatus returnStatus, Relationship... relations) {
		final TransitDetails transit = new TransitDetails();
		transit.setPlanet(planet);
		transit.setStatus(status);
		transit.setBlocked(blocked);
		transit.setReversed(reversed);
		transit.setGati(gati);
		transit.setTPower(tara);
		transit.setCPower(chandraBala);
		transit.setMurti(murti);
		transit.setDignity(new ReturnEntry("1st", returnStatus, 0, 0, new Date()));
		transit.setPlanetRelationship(relations[0]);
		transit.setNakshatraRelationship(relations[1]);
		transit.setSignRelationship(relations[2]);
		final ArrayList<Tuple<Planet, Relationship>> near = new ArrayList<>();
		for (int i = 3; i < relations.length; i++) {
			near.add(Tuple.of(Planet.values()[i], relations[i]));
		}
		transit.setPlanetRelations(near);
		return transit;
	}

	/**
	 * Every sign is tallied to its side: a clear majority is "extended", the balance follows the
	 * larger side, and modifiers count by the transit's status.
	 */
	@Test
	public void countsSideWithEverySign() {
		// Positive: friend 1, Jupiter's reversal 1, good 2, unblocked 1, fast 1, Sampat 2, chandra
		// bala 1, pushkara 1, exaltation 1, a friend nearby 1 = 12. Negative: Iron 2, enemy navamsa
		// 1, combustion on a good transit 1, an enemy nearby 1 = 5. Neutral: star lord, mixed return.
		final TransitDetails good = transit(Planet.Jupiter, TransitStatus.GOOD, false, true, Gati.Chara, TPower.Sampat,
				CPower.Yes, Murti.Iron, ReturnStatus.MIXED, Relationship.FRIEND, Relationship.NEUTRAL, Relationship.ENEMY,
				Relationship.FRIEND, Relationship.ENEMY);
		good.addNegativeModifier(TransitModifier.PUSHKARA_BHAGA);
		good.addPositiveModifier(TransitModifier.EXALTATION);
		good.addPositiveModifier(TransitModifier.COMBUSTION);
		new TransitScoreCounter().accumulate(good);
		FavourableCounts counts = good.getStrength();
		assertEquals(Arrays.asList(12, 5, 2, 1), Arrays.asList(counts.getPositiveCount(), counts.getNegativeCount(),
				counts.getNeutralCount(), counts.getBalance()));
		assertTrue(counts.isExtended());

		// Positive: blocked bad transit 1, friendly star lord 1, Gold 2, friendly navamsa 1, enemy
		// sign on a bad transit 1 = 6. Negative: Saturn's reversal 1, bad 2, even pace 1, Janma 1,
		// no chandra bala 1, fatal return 2 = 8. Neutral: the sign's lord.
		final TransitDetails bad = transit(Planet.Saturn, TransitStatus.BAD, true, true, Gati.Sama, TPower.Janma,
				CPower.No, Murti.Gold, ReturnStatus.VERY_BAD, Relationship.NEUTRAL, Relationship.FRIEND, Relationship.FRIEND);
		bad.addPositiveModifier(TransitModifier.ENEMY);
		new TransitScoreCounter().accumulate(bad);
		counts = bad.getStrength();
		assertEquals(Arrays.asList(6, 8, 1, -1), Arrays.asList(counts.getPositiveCount(), counts.getNegativeCount(),
				counts.getNeutralCount(), counts.getBalance()));
		assertFalse(counts.isExtended());
	}
}
