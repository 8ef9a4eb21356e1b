// Stand-in for the Baidu map SDK's MarkerOptions: builds a Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        // Ignored here; in the SDK, false adds the marker hidden.
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** As in the SDK, a marker needs both a position and an icon. */
    @Override
    Overlay toOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("BDMapSDKException: when you add a marker, you must set the position");
        }
        if (icon == null) {
            throw new IllegalArgumentException("BDMapSDKException: when you add a marker, you must set the icon");
        }
        return new Marker(position, zIndex);
    }
}
