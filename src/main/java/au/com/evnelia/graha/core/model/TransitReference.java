/*
 * Frames a transit is counted from, Moon or ascendant, each with a display label.
 */
package au.com.evnelia.graha.core.model;

public enum TransitReference {
	MOON("Chandra  Lagna (Moon)"), ASCENDANT("Lagna (Ascendant)");

	private final String display;

	private TransitReference(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}
