// Stand-in for the Baidu map SDK's gesture monitor (MapController.getGestureMonitor()), which the
// gesture handlers (b/b/c.java) tell when a gesture first moves the map.
package com.baidu.platform.comapi.map.b;

public class d {
    private final Runnable onStart;

    public d(Runnable onStart) {
        this.onStart = onStart;
    }

    /** A gesture has begun to move the map. */
    public void d() {
        onStart.run();
    }
}
