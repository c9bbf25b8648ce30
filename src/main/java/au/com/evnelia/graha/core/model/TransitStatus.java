package au.com.evnelia.graha.core.model;

/**
 * Verdict of a transit by the house it occupies: GOOD when the house is one of the planet's
 * shubha houses, BAD otherwise.
 */
public enum TransitStatus {
	GOOD("Favorable"), BAD("Unfavorable");

	private final String description;

	private TransitStatus(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
