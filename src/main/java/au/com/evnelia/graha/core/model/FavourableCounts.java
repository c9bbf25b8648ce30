package au.com.evnelia.graha.core.model;

/**
 * Points tallied for one transit by TransitScoreCounter. Immutable.
 */
public final class FavourableCounts {
	private final boolean extended;
	private final int positiveCount;
	private final int negativeCount;
	private final int neutralCount;
	private final int balance;

	/**
	 * strong marks a clear majority (70% or more of positive plus negative); balance is -1, 0 or
	 * 1 as positive is below, equal to or above negative.
	 */
	public FavourableCounts(boolean strong, int positiveCount, int negativeCount, int neutralCount, int balance) {
		this.extended = strong;
		this.positiveCount = positiveCount;
		this.negativeCount = negativeCount;
		this.neutralCount = neutralCount;
		this.balance = balance;
	}

	public final int getBalance() {
		return balance;
	}

	public final boolean isExtended() {
		return extended;
	}

	public final int getPositiveCount() {
		return positiveCount;
	}

	public final int getNegativeCount() {
		return negativeCount;
	}

	public final int getNeutralCount() {
		return neutralCount;
	}
}
