/*
 * Gathers the results of one transit analysis: per-planet transit details, the current period set,
 * planets grouped by house and an origin longitude. Setters other than addTransit restart the
 * expiry window, and isReady is true only once every part is present and the window has not
 * lapsed.
 */
package au.com.evnelia.graha.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TransitAnalysis extends ExpiringValue {

	/**
	 * Current {@link PeriodSet}
	 */
	private PeriodSet periodSet;
	private Map<Integer, Set<Planet>> planetsByHouse;
	private final ArrayList transits = new ArrayList();
	private Double originLongitude;

	public final void addTransit(TransitDetails transitDetails) {
		this.transits.add(transitDetails);
	}

	public final int getPeriodIndex() {
		// Throws NullPointerException until setPeriodSet has been called.
		return periodSet.getIndex();
	}

	/**
	 * Returns the first period for the planet; a planet with no period throws instead of returning
	 * null, as getTransitFor does for transits.
	 */
	public final PlanetPeriod getPeriodFor(Planet planet) {
		for (PlanetPeriod period : periodSet.getPeriods()) {
			if (period.getPlanet().equals(planet)) {
				return period;
			}
		}
		throw new IllegalStateException("BNTF : " + planet);
	}

	public final Map<Integer, Set<Planet>> getPlanetsByHouse() {
		return planetsByHouse;
	}

	public final Double getOriginLongitude() {
		return originLongitude;
	}

	public final TransitDetails getTransitFor(Planet planet) {
		final ArrayList<TransitDetails> all = transits;
		for (TransitDetails td : all) {
			if (td.getPlanet().equals(planet)) {
				return td;
			}
		}
		throw new IllegalStateException("NTF : " + planet);

	}

	public final boolean isReady() {
		// isExpired runs last and only when the rest holds; once it reports expiry, later setters
		// cannot make this true again.
		return this.transits != null && !this.transits.isEmpty() && this.periodSet != null
				&& this.periodSet.isComplete() && this.planetsByHouse != null && !this.planetsByHouse.isEmpty()
				&& this.originLongitude != null && !isExpired();
	}

	public final void setPeriodSet(PeriodSet periodSet) {
		this.periodSet = periodSet;
		resetExpiry();
	}

	public final void setPlanetsByHouse(HashMap planetsByHouse) {
		this.planetsByHouse = planetsByHouse;
		resetExpiry();
	}

	public final void setOriginLongitude(Double originLongitude) {
		this.originLongitude = originLongitude;
		resetExpiry();
	}
}
