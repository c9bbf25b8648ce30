/*
 * Nine states, each holding a weight and a positive flag, from which getState builds a label.
 */
package au.com.evnelia.graha.core.model;

public enum TPower {
	Janma(1, false), Sampat(2, true), Vipat(1, false), Kshema(1, true), Pratyaka(
			2, false), Sadhana(2, true), Naydana(2, false), Mitra(1, true), Paramamitra(
			2, true);

	private final boolean positive;

	private final int weight;

	private TPower(int weight, boolean positive) {
		this.positive = positive;
		this.weight = weight;
	}

	public String getState() {
		// e.g. Naydana, weight 2 and not positive, gives "Very Bad"; Kshema, weight 1 and
		// positive, gives "Good".
		return (weight > 1 ? "Very " : "").concat(positive ? "Good" : "Bad");
	}

	public int getWeight() {
		return weight;
	}

	public boolean isPositive() {
		return positive;
	}

}
