// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker on the stand-in
// map; its info window is the title and snippet line that the map's placeholder prints.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable onChange;
    private boolean infoWindowShown;

    /** onChange lets the owning map redraw its placeholder. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        onChange.run();
    }

    /** The text the placeholder shows for this marker: its position, and its info window once shown. */
    public String describe() {
        LatLng p = options.getPosition();
        String text = "\u25BC " + (p == null ? "?" : String.format(java.util.Locale.US, "%.4f, %.4f", p.latitude, p.longitude));
        if (infoWindowShown) {
            text += "\n" + options.getTitle() + (options.getSnippet() == null ? "" : ": " + options.getSnippet());
        }
        return text;
    }
}
