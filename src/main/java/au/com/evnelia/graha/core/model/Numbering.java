/*
 * Ordinal numbers 1 to 12, each with an English suffix form and an alternate form. For every
 * constant, number equals its ordinal plus one.
 */
package au.com.evnelia.graha.core.model;

public enum Numbering {

    ONE(1, "1st", "Pratama"),
    TWO(2, "2nd", "Dvitiya"),
    THREE(3, "3rd", "Tritiya"),
    FOUR(4, "4th", "Chaturta"),
    FIVE(5, "5th", "Panchama"),
    SIX(6, "6th", "Shasta"),
    SEVEN(7, "7th", "Saptama"),
    EIGHT(8, "8th", "Astama"),
    NINE(9, "9th", "Navama"),
    TEN(10, "10th", "Dashama"),
    ELEVEN(11, "11th", "Ekadasha"),
    TWELVE(12, "12th", "Dvadasha");

    private final int number;
    private String indoNum;
    private String engNum;

    Numbering(int number, String engNum, String indoNum) {
        this.number = number;
        this.engNum = engNum;
        this.indoNum = indoNum;
    }

    public static Numbering fromInteger(int number) {
        // Scans all twelve constants linearly. Any number outside 1 to 12 returns null, so callers
        // must check for null.
        for (Numbering numbering : values()) {
            if (numbering.getNumber() == number)
                return numbering;
        }
        return null;
    }

    public String getEngNum() {
        return engNum;
    }

    public String getIndoNum() {
        return indoNum;
    }

    public int getNumber() {
        return number;
    }

}
