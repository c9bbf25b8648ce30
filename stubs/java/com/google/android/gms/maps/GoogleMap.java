// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (Play services maps is not
// served by any public registry). No tiles are drawn: the map is a plain placeholder view that
// prints its camera and markers. A tap on it is turned into the LatLng under the finger through
// the Web Mercator projection of the current camera and handed to the OnMapClickListener; with
// my-location enabled a button calls the OnMyLocationButtonClickListener.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    final FrameLayout view;
    private final TextView placeholder;
    private final Button myLocationButton;
    private final float density;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildings = true;
    private boolean indoor = true;
    private boolean traffic;
    private OnMapClickListener mapClickListener;
    private OnMyLocationButtonClickListener myLocationButtonListener;

    @SuppressLint("ClickableViewAccessibility")
    GoogleMap(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        placeholder.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && mapClickListener != null) {
                mapClickListener.onMapClick(fromScreen(event.getX() - v.getWidth() / 2f, event.getY() - v.getHeight() / 2f));
            }
            return true;
        });
        view.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        myLocationButton = new Button(context);
        myLocationButton.setText("\u25CE");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> {
            if (myLocationButtonListener != null) {
                // The return value is ignored: returning false never centres the camera on the
                // user's location, as the real map does.
                myLocationButtonListener.onMyLocationButtonClick();
            }
        });
        view.addView(myLocationButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        redraw();
    }

    /** The point dx, dy pixels from the centre of the view, under the current camera. */
    private LatLng fromScreen(float dx, float dy) {
        double world = 256.0 * density * Math.pow(2, camera.zoom);
        double x = (camera.target.longitude + 180.0) / 360.0 * world + dx;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world + dy;
        y = Math.max(0, Math.min(world, y));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(latitude, x / world * 360.0 - 180.0);
    }

    private void redraw() {
        StringBuilder text = new StringBuilder(String.format(Locale.US, "Map (stand-in)\n%.4f, %.4f  zoom %.1f",
                camera.target.latitude, camera.target.longitude, camera.zoom));
        text.append(mapType == MAP_TYPE_NORMAL ? "" : "  type " + mapType)
                .append(buildings ? "  buildings" : "").append(indoor ? "  indoor" : "").append(traffic ? "  traffic" : "");
        for (Marker marker : markers) {
            text.append("\n").append(marker.describe());
        }
        placeholder.setText(text);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        redraw();
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    /**
     * The real addMarker rejects options without a position; here such a marker is kept and
     * printed with a question mark.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::redraw);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildings = enabled;
        redraw();
    }

    public void setIndoorEnabled(boolean enabled) {
        indoor = enabled;
        redraw();
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
        redraw();
    }

    /**
     * The real method throws SecurityException without location permission; this one only shows or
     * hides its own button.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonListener = listener;
    }
}
