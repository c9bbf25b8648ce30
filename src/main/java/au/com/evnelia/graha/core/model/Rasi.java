/*
 * Twelve signs in zodiac order, each with its English name and owning planets; index and degree
 * lookups wrap modulo twelve, and 30-degree spans map signs to longitudes.
 */
package au.com.evnelia.graha.core.model;

import java.io.Serializable;

import app.math.CircularArithmetic;

public enum Rasi implements Serializable {
	Mesha("Aries", Planet.Mars), Vrishabha("Taurus", Planet.Venus), Mithuna(
			"Gemini", Planet.Mercury), Kataka("Cancer", Planet.Moon), Simha(
			"Leo", Planet.Sun), Kanya("Virgo", Planet.Mercury, Planet.Rahu), Thula(
			"Libra", Planet.Venus), Vrichika("Scorpio", Planet.Mars, Planet.Ketu), Dhanus(
			"Sagittarius", Planet.Jupiter), Makara("Capricorn", Planet.Saturn), Kumbha(
			"Aquarius", Planet.Saturn, Planet.Rahu), Meena("Pisces",
			Planet.Jupiter, Planet.Ketu);

	public static final int RASI_COUNT = 12;
	public static final double RASI_LENGTH = 30.0;
	static final long serialVersionUID = 9932153823881l;
	/**
	 * Cached once because values() returns a fresh array on every call.
	 */
	private static final Rasi[] rasis = values();

	public static LongitudeRange longitudeForRasi(Rasi r) {
		// e.g. Simha, ordinal 4, gives 120 to 150.
		double start = r.ordinal() * RASI_LENGTH;
		return new LongitudeRange(start, start + RASI_LENGTH);
	}

	public static Rasi ofDeg(double deg) {
		// The cast truncates toward zero: 45 gives 1 (Vrishabha), 365 gives 12, which wraps to
		// Mesha, and -10 gives 0 while -40 gives -1, Meena.
		int index = (int) (deg / RASI_LENGTH);
		return ofIndex(index);
	}

	public static Rasi ofIndex(int index) {
		// wraps around in both directions, so negative offsets work too
		int count = rasis.length;
		// e.g. -1 gives (-1 + 12) % 12 = 11, Meena.
		return rasis[((index % count) + count) % count];
	}

	private final String sym;
	private final Planet[] owner;

	Rasi(String sym, Planet... owners) {
		this.sym = sym;
		this.owner = owners;
	}

	public Rasi absolute(int offset) {
		return ofIndex(ordinal() + offset);
	}

	public int bhava(Rasi o) {
		CircularArithmetic houseMath = new CircularArithmetic(Rasi.RASI_COUNT);
		// The house number is one more than the distance CircularArithmetic reports over the
		// twelve ordinals.
		return houseMath.distance(ordinal(), o.ordinal()) + 1;
	}

	public boolean isEvenSign() {
		return !isOddSign();
	}

	public boolean isFixedSign() {
		return this == Rasi.Vrishabha || this == Rasi.Simha
				|| this == Rasi.Vrichika || this == Rasi.Kumbha;
	}

	public boolean isMovableSign() {
		return this == Rasi.Mesha || this == Rasi.Kataka || this == Rasi.Thula
				|| this == Rasi.Makara;
	}

	public boolean isOddSign() {
		// Mesha, ordinal 0, is the first sign and so counts as odd.
		return ordinal() % 2 == 0;
	}

	public Rasi next() {
		return absolute(1);
	}

	public Planet[] owner() {
		return owner;
	}

	public Rasi previous() {
		return absolute(-1);
	}

	public String sym() {
		return sym;
	}

	public Rasi[] trines() {
		// The fifth and ninth signs, counting this one as the first; Mesha gives Mesha, Simha and
		// Dhanus.
		return new Rasi[] { this, absolute(4), absolute(8) };
	}

}
