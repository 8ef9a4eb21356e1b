/*
 * Turns a two-finger gesture into a change of the map's overlook (tilt) angle, and springs the
 * angle back when the gesture ends. The move handler picks one of two deltas from the gesture
 * event and passes it to tilt. tilt throttles by time and size, then edits the fetched MapStatus
 * in place. Registered map listeners can then claim the move; if none does, the status is written
 * back. lastMoveTime and firstMove carry state across successive move events.
 */
package com.baidu.platform.comapi.map.b.b;

import android.graphics.Point;
import android.util.Pair;
import android.view.MotionEvent;

import com.baidu.mapsdkplatform.comapi.map.w;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.ak;
import com.baidu.platform.comapi.map.b.a_2;

import java.util.List;

/** 俯视手势处理器
 */
public class c extends a {

    /**
     * Source and sink of MapStatus for both handlers, and the provider of listeners and the
     * gesture monitor.
     */
    private MapController mapController;

    /**
     * Wall-clock time of the previous tilt call; 0 until the first one, which makes that first
     * call's interval 0.
     */
    private long lastMoveTime;

    /**
     * Private and only ever cleared, so the gesture monitor is notified once per instance.
     */
    private boolean firstMove = true;

    public c(MapController controller) {
        super(controller);
        mapController = controller;
    }

    @Override
    public void a(com.baidu.platform.comapi.map.b.a.b gestureEvent, MotionEvent event) {
        // Each branch below compares the difference of the a.b fields and the difference of the
        // b.b fields between these two objects.
        a_2.a firstGesture = gestureEvent.b;
        a_2.a secondGesture = gestureEvent.c;
        MapStatus ms = mapController.getMapStatus();
        // The product is positive when both differences share a sign, zero when either is zero,
        // and negative when they disagree.
        double mergeDistance = (secondGesture.a.b - firstGesture.a.b) * (secondGesture.b.b - firstGesture.b.b);
        if (mergeDistance > 0) {
            tilt(secondGesture.a.b - firstGesture.a.b, ms);
        } else if (mergeDistance == 0) {
            if ((secondGesture.a.b - firstGesture.a.b) != 0) {
                tilt(secondGesture.a.b - firstGesture.a.b, ms);
            } else if (secondGesture.b.b - firstGesture.b.b != 0) {
                tilt(secondGesture.b.b - firstGesture.b.b, ms);
            }
        } else {
            // For opposing signs the larger magnitude wins: differences 6 and -8 give a product of
            // -48, and since 8 > 6, tilt receives -8.
            if (Math.abs(secondGesture.a.b - firstGesture.a.b)
                    > Math.abs(secondGesture.b.b - firstGesture.b.b)) {
                tilt(secondGesture.a.b - firstGesture.a.b, ms);
            } else {
                tilt(secondGesture.b.b - firstGesture.b.b, ms);
            }

        }

        // Offset of pointer 1 from pointer 0 in view coordinates, added to pointer 0's raw
        // position to estimate pointer 1 on screen.
        float disX = event.getX(1) - event.getX(0);
        float disY = event.getY(1) - event.getY(0);

        Point motEvt0Pt = new Point(
                (int) event.getRawX(), (int) event.getRawY());

        Point motEvt1Pt = new Point(
                (int) (event.getRawX() + disX), (int) (event.getRawY() + disY));

        List<ak> mapTouchListeners = mapController.getListeners();
        if (mapTouchListeners != null) {
            w mapStatusInner = mapController.getMapStatusInner();
            for (int i = 0; i < mapTouchListeners.size(); i++) {
                ak listener = mapTouchListeners.get(i);
                // The first listener that returns true ends the handler, so setMapStatus and the
                // first-move notice are skipped.
                if (listener != null && listener.c(motEvt0Pt, motEvt1Pt, mapStatusInner)) {
                    return;
                }
            }
        }
        mapController.setMapStatus(ms);
        if (firstMove) {
            // 第一次手势触发时，通知手势监视器
            firstMove = false;
            mapController.getGestureMonitor().d();
        }
    }


    /**
     * Spring-back runs only when bOverlookSpringback is set. A positive angle snaps to 0; any
     * other value snaps to minOverlooking. The change is animated with duration 200.
     */
    @Override
    public void a(com.baidu.platform.comapi.map.b.a.b gestureEvent, Pair<a_2.d, a_2.d> pointsPair) {
        // 手势结束回弹
        MapStatus mapStatus = mapController.getMapStatus();
        if(mapStatus.bOverlookSpringback) {
            if (mapStatus.overlooking > 0) {
                mapStatus.overlooking = 0;
            } else {
                mapStatus.overlooking = mapStatus.minOverlooking;
            }
            mapController.setMapStatusWithAnimation(mapStatus, 200);
        }
    }

    /**
     * Changes ms only when this call comes within 50 of the last one and |diffY| is at least 4.
     * For example, diffY 5 at 30 after the previous call lowers overlooking by 4, while -6 raises
     * it by 2.
     */
    private void tilt(double diffY, MapStatus ms) {

        long timeInterval = 0;
        if (lastMoveTime != 0) {
            timeInterval = System.currentTimeMillis() - lastMoveTime;
        }
        // The timestamp is updated even when the checks below return early, so a slow event only
        // resets the timing.
        lastMoveTime = System.currentTimeMillis();

        if (timeInterval > 50) {
            return;
        }
        if (Math.abs(diffY) < 4.0d) {
            return;
        }
        
        if (diffY > 0) {
            ms.overlooking = ms.overlooking - 4;
        } else {
            ms.overlooking = ms.overlooking + 2;
        }
    }
}
