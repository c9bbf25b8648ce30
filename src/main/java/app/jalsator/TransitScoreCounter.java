/*
 * Turns one TransitDetails into points for, against and neutral, and stores them with a tendency
 * and a strength flag as its FavourableCounts. Relationships add one point by kind, while status
 * and blocking add fixed weights. TPower, murti and return status add their own weights, and
 * positive modifiers are judged against the status.
 */
package app.jalsator;

import au.com.evnelia.graha.core.model.CPower;
import au.com.evnelia.graha.core.model.FavourableCounts;
import au.com.evnelia.graha.core.model.Murti;
import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Relationship;
import au.com.evnelia.graha.core.model.ReturnStatus;
import au.com.evnelia.graha.core.model.TPower;
import au.com.evnelia.graha.core.model.TransitDetails;
import au.com.evnelia.graha.core.model.TransitModifier;
import au.com.evnelia.graha.core.model.TransitStatus;
import au.com.evnelia.graha.core.model.Tuple;

import java.util.TreeSet;

public final class TransitScoreCounter {

	/**
	 * Running tallies with no reset, so a reused counter would add to the totals of the previous
	 * transit.
	 */
	private int positiveScore;
	private int negativeScore;
	private int neutralScore;

	private void countRelationship(Relationship relationship) {
		if (relationship != null) {
			if (Relationship.FRIEND.equals(relationship)) {
				++positiveScore;
			} else if (Relationship.ENEMY.equals(relationship)) {
				++negativeScore;
			} else {
				++neutralScore;
			}
		}
	}

	/**
	 * The whole weight goes to one side; a false flag sends it to the negative tally.
	 */
	private void addWeighted(int value, boolean positive) {
		if (positive) {
			positiveScore += value;
		} else {
			negativeScore += value;
		}
	}

	public final void accumulate(TransitDetails transit) {
		final Planet planet = transit.getPlanet();
		final TransitStatus status = transit.getStatus();

		countRelationship(transit.getPlanetRelationship());

		if (transit.isReversed()) {
			if (planet.equals(Planet.Jupiter)) {
				++positiveScore;
			} else if (planet.equals(Planet.Saturn)) {
				++negativeScore;
			}
		}

		// favourable vs unfavourable ; +2
		boolean shravuka = status.equals(TransitStatus.GOOD);
		addWeighted(2, shravuka);

		// unobstructed vs blocked ; +1
		Boolean blocked = transit.getBlocked();
		// A favourable transit scores positive only when unobstructed. An unfavourable one scores
		// positive when blocked.
		if (shravuka) {
			if (!blocked) {
				++positiveScore;
			} else {
				++negativeScore;
			}
		} else {
			addWeighted(1, blocked);
		}

		// gati ; +1
		int gatiRank = transit.getGati().getRank();
		// Ranks 3 and 4 count for, 1 and 2 count as neutral, and any other rank counts against.
		if (gatiRank == 4 || gatiRank == 3) {
			++positiveScore;
		} else if (gatiRank == 2 || gatiRank == 1) {
			++neutralScore;
		} else {
			++negativeScore;
		}

		// nakshatra relation ; +1
		countRelationship(transit.getNakshatraRelationship());

		// TPower weight
		TPower tPower = transit.getTPower();
		shravuka = tPower.isPositive();
		addWeighted(tPower.getWeight(), shravuka);

		// CPower ; +1
		CPower cPower = transit.getCPower();
		addWeighted(1, CPower.Yes.equals(cPower));

		// murti weight
		Murti murti = transit.getMurti();
		shravuka = murti.isPositive();
		addWeighted(murti.getWeight(), shravuka);

		// sign relationship
		countRelationship(transit.getSignRelationship());

		TreeSet<TransitModifier> negatives = transit.getNegativeModifiers();
		if (negatives.contains(TransitModifier.PUSHKARA_BHAGA)) {
			++positiveScore;
		}
		if (negatives.contains(TransitModifier.PUSHKARA_NAVAMSA)) {
			++positiveScore;
		}
		for (TransitModifier modifier : transit.getPositiveModifiers()) {
			if (modifier.isBenefic(status)) {
				++positiveScore;
			} else {
				++negativeScore;
			}
		}

		for (Tuple<Planet, Relationship> tuple : transit.getPlanetRelations()) {
			countRelationship(tuple.getValue());
		}

		// return status weight
		ReturnStatus returnStatus = transit.getDignity().getStatus();
		// MIXED adds only a neutral point, and its weight is ignored.
		if (returnStatus.equals(ReturnStatus.MIXED)) {
			++neutralScore;
		} else {
			shravuka = returnStatus.isBenefic();
			addWeighted(returnStatus.getWeight(), shravuka);
		}

		// Tendency is the sign of the positive tally minus the negative one. Neutral points are
		// left out of strength: 7 positive and 3 negative give 7 / 10 = 0.7, which counts as
		// strong.
		int tendency = Integer.compare(positiveScore, negativeScore);
		boolean strong = (Math.max(positiveScore, negativeScore) * 1d / (positiveScore + negativeScore)) >= 0.7;

		transit.setStrength(new FavourableCounts(strong, positiveScore, negativeScore, neutralScore, tendency));
	}
}
