// Stand-in for the Baidu map SDK's internal engine status (com.baidu.platform.comapi.map.MapStatus),
// which the SDK's gesture handlers such as b/b/c.java read and change. The centre is kept as
// latitude/longitude here (the SDK keeps Mercator metres).
package com.baidu.platform.comapi.map;

public class MapStatus {
    public float level = 12f;
    public double centerPtX = 116.403119;
    public double centerPtY = 39.914935;
    public int overlooking;
    public int minOverlooking = -45;
    public boolean bOverlookSpringback;

    MapStatus copy() {
        MapStatus ms = new MapStatus();
        ms.level = level;
        ms.centerPtX = centerPtX;
        ms.centerPtY = centerPtY;
        ms.overlooking = overlooking;
        ms.minOverlooking = minOverlooking;
        ms.bOverlookSpringback = bOverlookSpringback;
        return ms;
    }
}
