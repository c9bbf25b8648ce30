/*
 * Holds one transit step as final fields; only unitSpan and usable have getters, so the rest is
 * visible only through toString.
 */
package au.com.evnelia.graha.core.model;

/**
 * Immutable.
 */
public final class TransitRecord {
	private final double startPosition, unitSpan;
	private final long duration;
	/**
	 * The field is final, but TransitMetaData has setters, so the held object can still change
	 * through other references.
	 */
	private final TransitMetaData metaData;
	private final Planet planet;
	private final double startSign;
	private final boolean usable;

	public TransitRecord(double startPosition, long duration, TransitMetaData metaData, Planet planet, 
			double startSign, boolean usable, double unitSpan) {
		super();
		this.startPosition = startPosition;
		this.duration = duration;
		this.metaData = metaData;
		this.planet = planet;
		this.startSign = startSign;
		this.usable = usable;
		this.unitSpan = unitSpan;
	}

	public final double getUnitSpan() {
		return unitSpan;
	}

	public final boolean isUsable() {
		return usable;
	}

	@Override
	public final String toString() {
		// metaData is appended without quotes because its own toString emits an object; every
		// other value is quoted.
		return new StringBuffer("{\"sP\":\"").append(startPosition)
				.append("\",\"d\":\"").append(duration).append("\",\"tMD\":")
				.append(metaData).append(",\"p\":\"").append(planet)
				.append("\",\"sS\":\"").append(startSign).append("\",\"u\":\"")
				.append(usable).append("\",\"uSP\":\"").append(unitSpan)
				.append("\"}").toString();
	}
}
