/*
 * Two-valued verdict whose constants carry the display text "Favorable" or "Unfavorable", returned
 * by getState.
 */
package au.com.evnelia.graha.core.model;

public enum CPower {

    Yes("Favorable"), No("Unfavorable");

    private final String state;

    CPower(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

}
