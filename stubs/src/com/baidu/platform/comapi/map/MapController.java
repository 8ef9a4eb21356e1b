// Stand-in for the Baidu map SDK's engine controller (com.baidu.platform.comapi.map.MapController):
// it keeps the engine status that the gesture handlers (b/b/c.java) read and set, and tells the map
// (BaiduMap) when the status is about to change and when it has changed.
package com.baidu.platform.comapi.map;

import com.baidu.mapsdkplatform.comapi.map.w;
import com.baidu.platform.comapi.map.b.d;

import java.util.ArrayList;
import java.util.List;

public abstract class MapController {
    private MapStatus status = new MapStatus();
    private final List<ak> listeners = new ArrayList<>();
    private final d gestureMonitor = new d(this::onMapStatusChangeStart);

    /** A copy: changes reach the map only through setMapStatus. */
    public MapStatus getMapStatus() {
        return status.copy();
    }

    /**
     * The tilt may be dragged past its range (minOverlooking to 0); the status then asks to spring
     * back (bOverlookSpringback), which the overlook gesture does when the fingers lift.
     */
    public void setMapStatus(MapStatus ms) {
        onMapStatusChangeStart();
        status = ms.copy();
        status.bOverlookSpringback = ms.overlooking > 0 || ms.overlooking < ms.minOverlooking;
        onMapStatusChange(getMapStatus());
    }

    /** No frames are drawn here, so the animation ends at once. */
    public void setMapStatusWithAnimation(MapStatus ms, int durationMs) {
        setMapStatus(ms);
    }

    public List<ak> getListeners() {
        return listeners;
    }

    public w getMapStatusInner() {
        return new w(getMapStatus());
    }

    public d getGestureMonitor() {
        return gestureMonitor;
    }

    /** The status is about to change (again). */
    protected abstract void onMapStatusChangeStart();

    protected abstract void onMapStatusChange(MapStatus status);
}
