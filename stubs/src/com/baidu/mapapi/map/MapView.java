// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout that draws no map and keeps one
// BaiduMap. Every touch goes to the map's OnMapTouchListener; a one-finger drag moves the map's centre
// with the finger; a two-finger vertical drag tilts the map through the SDK's own overlook gesture
// handler (com/baidu/platform/comapi/map/b/b/c.java).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.map.b.a_2;
import com.baidu.platform.comapi.map.b.b.c;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    /** The overlook handler of the running two-finger gesture, and where its fingers last were. */
    private c overlook;
    private a_2.a fingers;
    /** A one-finger drag runs (no second finger came down), and where its finger last was. */
    private boolean panning;
    private float panX, panY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void setScaleControlPosition(Point position) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Does nothing here; in the SDK it frees the map and must be called from the activity's
     * onDestroy.
     */
    public void onDestroy() {
    }

    public static void setMapCustomEnable(boolean enable) {
    }

    public static void setCustomMapStylePath(String path) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touch(event);
        // There is no pinch zoom or rotation here, unlike the SDK's MapView: two fingers only
        // tilt.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                panX = event.getX();
                panY = event.getY();
                panning = true;
                map.beginGesture();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                panning = false;
                if (event.getPointerCount() == 2) {
                    overlook = new c(map.controller);
                    fingers = fingers(event);
                    map.beginGesture();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (panning) {
                    map.pan(event.getX() - panX, event.getY() - panY);
                    panX = event.getX();
                    panY = event.getY();
                } else if (overlook != null && event.getPointerCount() >= 2) {
                    a_2.a now = fingers(event);
                    double dy0 = now.a.b - fingers.a.b;
                    double dy1 = now.b.b - fingers.b.b;
                    // Both fingers go the same way up or down, more than sideways: an overlook drag.
                    boolean vertical = dy0 * dy1 > 0 && Math.abs(dy0) > Math.abs(now.a.a - fingers.a.a)
                            && Math.abs(dy1) > Math.abs(now.b.a - fingers.b.a);
                    if (vertical && Math.max(Math.abs(dy0), Math.abs(dy1)) >= 4) {
                        overlook.a(new com.baidu.platform.comapi.map.b.a.b(fingers, now), event);
                        fingers = now;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlook != null) {
                    overlook.a(new com.baidu.platform.comapi.map.b.a.b(fingers, fingers), new Pair<>(fingers.a, fingers.b));
                    overlook = null;
                }
                panning = false;
                map.endGesture();
                break;
            default:
                break;
        }
        return true;
    }

    private static a_2.a fingers(MotionEvent event) {
        return new a_2.a(new a_2.d(event.getX(0), event.getY(0)), new a_2.d(event.getX(1), event.getY(1)));
    }
}
