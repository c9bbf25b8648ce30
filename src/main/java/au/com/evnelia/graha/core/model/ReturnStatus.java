/*
 * Five return ratings, each with a display label, a weight of 2 for the two very levels and 1
 * otherwise, and a benefic flag true only for VERY_GOOD and GOOD.
 */
package au.com.evnelia.graha.core.model;

public enum ReturnStatus {
	VERY_GOOD(2, "Very Good", true), GOOD(1, "Good", true), MIXED(1, "Mixed",
			false), BAD(1, "Bad", false), VERY_BAD(2, "Very Bad", false);

	private final boolean benefic;
	private final String description;
	private final int weight;

	private ReturnStatus(int weight, String description, boolean benefic) {
		this.benefic = benefic;
		this.description = description;
		this.weight = weight;
	}

	public String getDescription() {
		return description;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isBenefic() {
		return benefic;
	};
}
