/*
 * Four grades, each with a weight of 1 or 2, an alternate name and a positive flag. getState
 * combines the weight and the flag into display text.
 */
package au.com.evnelia.graha.core.model;

public enum Murti {

    Gold(2, "Swarna", true),
    Silver(1, "Rajata", true),
    Copper(1, "Taamra", false),
    Iron(2, "Loha", false);

    private final String indoName;

    private final boolean positive;

    private final int weight; // 1 being low and 2 being high


    Murti(int weight, String indoName, boolean positive) {
        this.indoName = indoName;
        this.positive = positive;
        this.weight = weight;
    }

    public String getIndoName() {
        return indoName;
    }

    public String getState() {
        // A weight of 2 adds the "Highly " prefix: Gold gives "Highly Favorable", Silver
        // "Favorable", Copper "Unfavorable" and Iron "Highly Unfavorable".
        return (weight > 1 ? "Highly " : "").concat(positive ? "Favorable" : "Unfavorable");
    }

    public int getWeight() {
        return weight;
    }

    public boolean isPositive() {
        return positive;
    }
}
