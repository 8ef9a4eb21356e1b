/*
 * Checks the map's two-finger tilt gesture by feeding synthetic touch events to the home screen's
 * MapView and reading the map's overlook after each drag. touch builds one MotionEvent for a given
 * action, finger count and height. drag strings those events into a full put-down, move and lift
 * sequence. The test chains several drags, each starting from the tilt the previous one left.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;

import org.junit.Test;

/** The map SDK's overlook gesture that the app patches (com/baidu/platform/comapi/map/b/b/c.java). */
public class MapGestureTest extends AppTest {

    /**
     * Fingers sit 120 px apart on one line, at x = 100, 220 and so on, all at height y, with
     * pointer ids 0 up to fingers - 1; times, meta state, device id and flags are zero.
     */
    static MotionEvent touch(int action, int fingers, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 120 * i;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, fingers, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers put on the map, moved together by dy pixels a step, and lifted. */
    static void drag(MapView map, int steps, float dy) {
        float y = 300;
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, y));
        // The second finger goes down with pointer index 1 packed into the action's index bits,
        // which is how a multi-pointer event names the pointer that changed.
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, y));
        for (int i = 0; i < steps; i++) {
            // y is moved before each event is built, so after all the moves both fingers sit at
            // 300 + steps * dy; with steps 3 and dy 10 that is 330, and the lift events use that
            // same height.
            map.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2, y += dy));
        }
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, y));
        map.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, y));
    }

    @Test
    public void twoFingerVerticalDragTiltsTheMapAndSpringsBackPastItsRange() {
        UserActivity home = startAs(PASSENGER, "0");
        MapView map = home.findViewById(R.id.mmap);
        BaiduMap baiduMap = map.getMap();
        assertEquals(0f, baiduMap.getMapStatus().overlook, 0);

        drag(map, 3, 10);
        // Three downward steps of 10 px tilt from 0 to -12; two upward steps then bring it back to
        // -8.
        assertEquals(-12f, baiduMap.getMapStatus().overlook, 0);
        drag(map, 2, -10);
        assertEquals(-8f, baiduMap.getMapStatus().overlook, 0);
        // dragged past the most tilted (-45) or past looking straight down (0): back there when the fingers lift
        drag(map, 10, 10);
        assertEquals(-45f, baiduMap.getMapStatus().overlook, 0);
        drag(map, 1, -10);
        assertEquals(-43f, baiduMap.getMapStatus().overlook, 0);
        drag(map, 25, -10);
        assertEquals(0f, baiduMap.getMapStatus().overlook, 0);
    }
}
