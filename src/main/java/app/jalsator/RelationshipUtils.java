/*
 * Works out how one planet relates to another from the data store's friend and enemy lists, and
 * plays a list of animators together, padded to the end of the longest one.
 */
package app.jalsator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import au.com.evnelia.graha.core.model.Planet;
import au.com.evnelia.graha.core.model.Relationship;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RelationshipUtils {

	public static Relationship relationshipOf(Planet planet1, Planet planet2) {
		if (!planet1.equals(planet2)) {
			final Map<Relationship, List<Planet>> relationships = JalsatorDataStore.getRelationships(planet1);
			// A planet is its own friend. Otherwise the friend list wins over the enemy list, and
			// a planet with no stored relationships is neutral to all.
			if (relationships == null || !relationships.get(Relationship.FRIEND).contains(planet2)) {
				return relationships != null && relationships.get(Relationship.ENEMY).contains(planet2) ?
						Relationship.ENEMY : Relationship.NEUTRAL;
			}
		}
		return Relationship.FRIEND;
	}

	/**
	 * @see AnimatorSet#playTogether(java.util.Collection)
	 */
	public static void playTogetherWithDelay(final AnimatorSet set, final ArrayList<Animator> animToPlay) {
		final int length = animToPlay.size();
		long maxDelay = 0L;
		for (int i = 0; i < length; ++i) {
			final Animator tmpAnim = animToPlay.get(i);
			final long delay = tmpAnim.getStartDelay();
			final long newMax = tmpAnim.getDuration() + delay;
			maxDelay = Math.max(maxDelay, newMax);
		}
		// Lasts the largest delay plus duration, e.g. 300 ms for delays 100 and 0 with durations
		// 200 and 250. It is inserted into the caller's own list.
		final ValueAnimator dummyAnim = ValueAnimator.ofInt(0, 0);
		dummyAnim.setDuration(maxDelay);
		animToPlay.add(0, dummyAnim);
		set.playTogether(animToPlay);
	}
}
