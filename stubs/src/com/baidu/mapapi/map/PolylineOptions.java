// Stand-in for the Baidu map SDK's PolylineOptions: builds a Polyline; no line is drawn here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int zIndex;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** As in the SDK, a line needs at least two points. */
    @Override
    Overlay toOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("BDMapSDKException: when you add polyline, you must at least supply 2 points");
        }
        return new Polyline(zIndex);
    }
}
