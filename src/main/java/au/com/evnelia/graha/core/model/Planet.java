/*
 * Nine planets with their Indian names, grouped into fixed sets that drive the benefic, malefic,
 * outer and friendship tests; ownership checks read the owner arrays in Rasi.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum Planet implements Serializable {
	Sun("Ravi"), Moon("Chandra"), Mars("Kuja"), Mercury("Budha"), Jupiter("Guru"), Venus(
			"Shukra"), Saturn("Shani"), Rahu("Rahu"), Ketu("Ketu");

	static final long serialVersionUID = 876845232334l;

	/**
	 * ofDasaNo cycles through this order; e.g. index 10 gives 10 % 9 = 1, Moon.
	 */
	private static final Planet[] dasaOrder = new Planet[] { Sun, Moon, Mars,
			Rahu, Jupiter, Saturn, Mercury, Ketu, Venus };

	public static Set<Planet> allPlanets() {
		// EnumSet.range follows declaration order, so Sun to Ketu is all nine, and majorPlanets'
		// Sun to Saturn is the seven without the nodes.
		return EnumSet.range(Sun, Ketu);
	}

	public static List<Planet> alphaPlanets() {
		return Arrays.asList(Jupiter, Mars, Moon, Ketu, Sun);
	}

	public static List<Planet> innerPlanets() {
		return Arrays.asList(Sun, Moon, Mercury, Venus, Mars);
	}

	public static boolean isNode(Planet p) {
		return p == Rahu || p == Ketu;
	}

	public static Set<Planet> majorPlanets() {
		return EnumSet.range(Sun, Saturn);
	}

	/**
	 * dasaIndex must be non-negative: % keeps the sign, so -1 yields -1 and the array access
	 * throws.
	 */
	public static Planet ofDasaNo(int dasaIndex) {
		return dasaOrder[dasaIndex % 9];
	}

	public static List<Planet> omegaPlanets() {
		return Arrays.asList(Saturn, Rahu, Venus, Mercury);
	}

	public static List<Planet> outerPlanets() {
		return Arrays.asList(Jupiter, Saturn, Rahu, Ketu);
	}

	public static Set<Planet> papaPlanets() {
		return EnumSet.of(Sun, Mars, Saturn, Rahu, Ketu);
	}

	public static Set<Planet> subaPlanets() {
		return EnumSet.of(Jupiter, Venus, Mercury, Moon);
	}

	private final String indoName;

	private Planet(String indoName) {
		this.indoName = indoName;
	}

	public String getIndoName() {
		return indoName;
	}

	/**
	 * subaPlanets and papaPlanets split all nine planets with no overlap, so exactly one of
	 * isBenefic and isMalefic is true.
	 */
	public boolean isBenefic() {
		return subaPlanets().contains(this);
	}

	/**
	 * Only the first owner of r counts; e.g. Venus and Makara, owned by Saturn, are both in
	 * omegaPlanets, giving true.
	 */
	public boolean isFriendlyRasi(Rasi r) {
		return ((omegaPlanets().contains(this) && omegaPlanets().contains(
				r.owner()[0])) || (alphaPlanets().contains(this) && alphaPlanets()
				.contains(r.owner()[0])));
	}

	public boolean isMalefic() {
		return papaPlanets().contains(this);
	}

	public boolean isNode() {
		return isNode(this);
	}

	public boolean isOuter() {
		return outerPlanets().contains(this);
	}

	public boolean isOwnerOf(Rasi r) {
		boolean found = false;
		for (Planet p : r.owner()) {
			found |= this.equals(p);
		}
		return found;
	}
}
