package au.com.evnelia.graha.core.model;

import java.util.ArrayList;
import java.util.List;

public final class PeriodSet {
	private final List<PlanetPeriod> periods;

	private final Integer index;

	private final Double midpointLongitude;

	/**
	 * index and midpointLongitude are boxed from primitives and are never null here, so isComplete
	 * turns on periods alone. The raw list is not element-checked.
	 */
	public PeriodSet(ArrayList periods, int index, double midpointLongitude) {
		this.periods = periods;
		this.index = index;
		this.midpointLongitude = midpointLongitude;
	}

	public final int getIndex() {
		return index;
	}

	public final List<PlanetPeriod> getPeriods() {
		return periods;
	}

	public final boolean isComplete() {
		return midpointLongitude != null && index != null && periods != null && !periods.isEmpty();
	}

}
