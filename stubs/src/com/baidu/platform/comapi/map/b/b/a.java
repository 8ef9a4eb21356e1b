// Stand-in for the Baidu map SDK's base gesture handler (com.baidu.platform.comapi.map.b.b.a), the
// superclass of the overlook gesture b/b/c.java.
package com.baidu.platform.comapi.map.b.b;

import android.util.Pair;
import android.view.MotionEvent;

import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.b.a_2;

public abstract class a {
    protected final MapController controller;

    public a(MapController controller) {
        this.controller = controller;
    }

    /** The fingers moved. */
    public abstract void a(com.baidu.platform.comapi.map.b.a.b gestureEvent, MotionEvent event);

    /** The gesture ended with the fingers at these points. */
    public abstract void a(com.baidu.platform.comapi.map.b.a.b gestureEvent, Pair<a_2.d, a_2.d> pointsPair);
}
