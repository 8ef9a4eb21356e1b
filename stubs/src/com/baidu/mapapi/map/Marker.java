// Stand-in for the Baidu map SDK's Marker: an icon at a point on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;

    Marker(LatLng position, int zIndex) {
        super(zIndex);
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
