// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: a camera move that
// GoogleMap.moveCamera applies to the stand-in map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
