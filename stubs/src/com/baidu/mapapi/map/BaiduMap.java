// Stand-in for the Baidu map SDK's BaiduMap: no map is drawn here. It keeps the map status, the
// overlays and the listeners, and reports status changes to the
// OnMapStatusChangeListener as the SDK does: start, change, finish (animateMapStatus does so on the
// main looper; a one-finger drag or a two-finger overlook drag on the MapView does so as the fingers
// move and lift).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.map.MapController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private boolean gesture;
    private boolean gestureMoved;

    final MapController controller = new MapController() {
        @Override
        protected void onMapStatusChange(com.baidu.platform.comapi.map.MapStatus status) {
            if (statusListener != null) {
                statusListener.onMapStatusChange(BaiduMap.this.getMapStatus());
            }
        }

        /** The first move of a gesture starts the change (animateMapStatus starts its own). */
        @Override
        protected void onMapStatusChangeStart() {
            if (gesture && !gestureMoved) {
                gestureMoved = true;
                fireStart(OnMapStatusChangeListener.REASON_GESTURE);
            }
        }
    };

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        com.baidu.platform.comapi.map.MapStatus ms = controller.getMapStatus();
        return new MapStatus(new LatLng(ms.centerPtY, ms.centerPtX), ms.level, ms.overlooking);
    }

    /** Moves the map to the new status on the main looper, reporting start, change and finish. */
    public void animateMapStatus(MapStatusUpdate update) {
        handler.post(() -> {
            MapStatus next = update.status.over(getMapStatus());
            fireStart(OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            com.baidu.platform.comapi.map.MapStatus ms = controller.getMapStatus();
            ms.centerPtY = next.target.latitude;
            ms.centerPtX = next.target.longitude;
            ms.level = next.zoom;
            ms.overlooking = (int) next.overlook;
            controller.setMapStatusWithAnimation(ms, 300);
            if (statusListener != null) {
                statusListener.onMapStatusChangeFinish(getMapStatus());
            }
        });
    }

    private void fireStart(int reason) {
        if (statusListener != null) {
            MapStatus status = getMapStatus();
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
    }

    /** Fingers are down: what moves the map now is a gesture. */
    void beginGesture() {
        gesture = true;
        gestureMoved = false;
    }

    /**
     * A one-finger drag by dx, dy pixels: the map follows the finger, so the centre moves the other
     * way, by the degrees a pixel spans at this zoom level (256-pixel tiles, as the SDK's).
     */
    void pan(float dx, float dy) {
        com.baidu.platform.comapi.map.MapStatus ms = controller.getMapStatus();
        double degrees = 360 / (256 * Math.pow(2, ms.level));
        ms.centerPtX -= dx * degrees;
        ms.centerPtY += dy * degrees * Math.cos(Math.toRadians(ms.centerPtY));
        controller.setMapStatus(ms);
    }

    /** The fingers have lifted: a gesture that moved the map finishes. */
    void endGesture() {
        boolean moved = gestureMoved;
        gesture = false;
        gestureMoved = false;
        if (moved && statusListener != null) {
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    void touch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.toOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /** The overlays on the map now, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCompassPosition(Point position) {
    }

    public void showMapPoi(boolean show) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Only stored: no touch ever reaches a marker here, so this listener is never called,
        // unlike the SDK, which calls it on a tap on a marker.
        markerClickListener = listener;
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
