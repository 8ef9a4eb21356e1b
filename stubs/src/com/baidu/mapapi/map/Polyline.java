// Stand-in for the Baidu map SDK's Polyline: a line through points on the map.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    Polyline(int zIndex) {
        super(zIndex);
    }
}
