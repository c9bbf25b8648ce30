package au.com.evnelia.graha.core.model;

import java.io.Serializable;

/**
 * The part of its stay in a sign in which a planet gives its transit results. Stored per planet in
 * JalsatorData, so it must stay serializable.
 */
public enum TransitStatusTiming implements Serializable {
	BEGINNING("at the start of the sign"), MIDDLE("in the middle of the sign"), END(
			"towards the end of the sign"), THROUGHOUT("throughout the sign");

	private final String description;

	private TransitStatusTiming(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
