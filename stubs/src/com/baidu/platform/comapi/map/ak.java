// Stand-in for the Baidu map SDK's internal map-view listener (com.baidu.platform.comapi.map.ak),
// asked by the overlook gesture (b/b/c.java) before it tilts the map.
package com.baidu.platform.comapi.map;

import android.graphics.Point;

import com.baidu.mapsdkplatform.comapi.map.w;

public interface ak {
    /** Two fingers at p0 and p1 tilt the map; returns true when the listener takes the gesture, so the map keeps its tilt. */
    boolean c(Point p0, Point p1, w status);
}
