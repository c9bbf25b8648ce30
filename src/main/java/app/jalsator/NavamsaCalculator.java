package app.jalsator;

import au.com.evnelia.graha.core.model.Rasi;
import au.com.evnelia.graha.core.model.TransitMetadataType;

final class NavamsaCalculator {

	/**
	 * The navamsa sign of a sidereal longitude. The 108 parts of 3°20' run through the signs from
	 * Mesha over and over, so 45° (part 13) is in Vrishabha, its own sign (vargottama).
	 */
	public static Rasi navamsaOf(double longitude) {
		return Rasi.ofIndex((int) (longitude / TransitMetadataType.NAVAMSA.getStepSize()));
	}
}
