/*
 * The 27 nakshatras in zodiac order, each spanning 13°20′ of 360° and carrying a ruling Planet and
 * a display name. Each constant's bounds come from its ordinal, and lookups by degree or index
 * wrap modulo 27.
 */
package au.com.evnelia.graha.core.model;

public enum Nakshatra {
    ASWINI(Planet.Ketu, "Ashwini"),
    BHARANI(Planet.Venus, "Bharani"),
    KRITTIKA(Planet.Sun, "Kritika"),

    ROHINI(Planet.Moon, "Rohini"),
    MRIGASIRAS(Planet.Mars, "Mrigasira"),
    ARDRA(Planet.Rahu, "Aridra"),

    PUNARVASU(Planet.Jupiter, "Punarvasu"),
    PUSHYA(Planet.Saturn, "Pushya"),
    ASLESHA(Planet.Mercury, "Aslesha"),

    MAGHA(Planet.Ketu, "Magha"),
    PURVAPHALGUNI(Planet.Venus, "Poorvaphalguni"),
    UTTARAPHALGUNI(Planet.Sun, "Uttaraphalguni"),

    HASTA(Planet.Moon, "Hasta"),
    CHITRA(Planet.Mars, "Chitra"),
    SWATI(Planet.Rahu, "Swati"),

    VISAKHA(Planet.Jupiter, "Visakha"),
    ANURADHA(Planet.Saturn, "Anuradha"),
    JYESTHA(Planet.Mercury, "Jyehsta"),

    MULA(Planet.Ketu, "Moola"),
    PURVASHADHA(Planet.Venus, "Poorvashadha"),
    UTTARASHADHA(Planet.Sun, "Uttarashadha"),

    SRAVANA(Planet.Moon, "Shravana"),
    DHANISTHA(Planet.Mars, "Dhanshita"),
    SATABHISAJ(Planet.Rahu, "Shatabisha"),

    PURVABHADRAPADA(Planet.Jupiter, "Poorvabhadrapada"),
    UTTARABHADRAPADA(Planet.Saturn, "Uttarabhadrapada"),
    REVATI(Planet.Mercury, "Revati");

    /**
     * Equals 13.333… degrees, and 27 of these make exactly 360. As a compile-time constant, it can
     * be read inside the enum constructor.
     */
    public static final double NAKSHATHRA_LENGTH = 13 + (20.0 / 60.0);

    private final String display;

    private final Planet lord;

    private final Double start;

    private final Double end;

    Nakshatra(Planet lord, String display) {
        this.display = display;
        this.lord = lord;
        // For example, ROHINI has ordinal 3, so it spans 40.0 to 53.333.
        this.start = (ordinal() * NAKSHATHRA_LENGTH);
        this.end = (start + NAKSHATHRA_LENGTH);
    }

    public static Nakshatra ofDeg(double degree) {
        // Truncates the quotient: 45.0 / 13.333 = 3.375 becomes 3, giving ROHINI, and 360.0 gives
        // 27, which wraps to ASWINI. The degree must be zero or more.
        return ofIndex((int) (degree / NAKSHATHRA_LENGTH));
    }

    public static Nakshatra ofIndex(int index) {
        // Wraps forward, so 28 gives BHARANI; the index must be zero or more.
        int i = index % values().length;
        return values()[i];
    }

    public static int pada(double degree) {
        // Each of the four padas spans 3°20′. For 45.0, the remainder is 5.0, and 5.0 / 3.333 =
        // 1.5 truncates to 1, so the result is pada 2.
        return (int) ((degree % NAKSHATHRA_LENGTH) / (3.0 + (20.0 / 60.0))) + 1;
    }

    public Nakshatra absolute(int offset) {
        // Counts from this constant with wrap-around: REVATI.absolute(1) gives index 27, which
        // becomes ASWINI.
        return ofIndex(ordinal() + offset);
    }

    public String getDisplay() {
        return display;
    }

    public Double getEnd() {
        return end;
    }

    public Planet getLord() {
        return lord;
    }

    public Double getStart() {
        return start;
    }
}
