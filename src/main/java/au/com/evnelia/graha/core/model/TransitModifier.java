/*
 * Modifiers with two benefic flags, one for good transits and one for all others.
 */
package au.com.evnelia.graha.core.model;

public enum TransitModifier {
	OWN(true, false), MOOLATRIKONA(true, true), EXALTATION(true, true), DEBILITATION(
			false, false), COMBUSTION(false, true), RETROGRADE(false, true), BLOCKED(
			false, true), FRIENDLY(true, false), ENEMY(false, true), VARGOTTAMA(
			true, true), PUSHKARA_NAVAMSA(true, true), PUSHKARA_BHAGA(true, true);

	private final boolean beneficOnBadTransit;
	private final boolean beneficOnGoodTransit;

	private TransitModifier(boolean onGoodTransit, boolean onBadTransit) {
		beneficOnGoodTransit = onGoodTransit;
		beneficOnBadTransit = onBadTransit;
	}

	public boolean isBenefic(TransitStatus transitStatus) {
		// Only GOOD picks the first flag; any other status, null included, picks the second, so
		// COMBUSTION is false on GOOD and true otherwise.
		return transitStatus == TransitStatus.GOOD ? beneficOnGoodTransit
				: beneficOnBadTransit;
	}
}
