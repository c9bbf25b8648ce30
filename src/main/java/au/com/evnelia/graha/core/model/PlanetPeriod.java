/*
 * Mutable holder of one planet's period; fields start null and setters store the Dates by
 * reference, with no check that start precedes end.
 */
package au.com.evnelia.graha.core.model;

import java.util.Date;

public final class PlanetPeriod {
	private Date start;
	private Date end;
	private Planet planet;

	public final Date getStart() {
		return start;
	}

	public final Date getEnd() {
		return end;
	}

	public final Planet getPlanet() {
		return planet;
	}

	public final void setStart(Date start) {
		this.start = start;
	}

	public final void setEnd(Date end) {
		this.end = end;
	}

	public final void setPlanet(Planet planet) {
		this.planet = planet;
	}
}
