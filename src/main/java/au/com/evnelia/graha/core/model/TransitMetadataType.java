package au.com.evnelia.graha.core.model;

public enum TransitMetadataType {
	/**
	 * Step sizes in degrees: 360/12 = 30, 360/27 ≈ 13.33 and 360/108 ≈ 3.33.
	 */
	SIGN(30.0), STAR(13.333333333333334), NAVAMSA(3.3333333333333335);

	private final Double stepSize;

	private TransitMetadataType(Double stepSize) {
		this.stepSize = stepSize;
	}

	public Double getStepSize() {
		return stepSize;
	}

}
