/*
 * Step size per kind: SIGN reuses Rasi.RASI_LENGTH and STAR Nakshatra.NAKSHATHRA_LENGTH, while
 * NAVAMSA has its own constant.
 */
package au.com.evnelia.graha.core.model;

public enum TransitMetadataType {
	SIGN(Rasi.RASI_LENGTH), STAR(Nakshatra.NAKSHATHRA_LENGTH), NAVAMSA(3.3333333333333335);

	private final Double stepSize;

	private TransitMetadataType(Double stepSize) {
		this.stepSize = stepSize;
	}

	public Double getStepSize() {
		return stepSize;
	}

}
