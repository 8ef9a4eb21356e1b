// Stand-in for the Baidu search SDK's RoutePlanSearch (driving routes only). There is no route
// service here: the route is worked out from its two points, the great-circle distance times a road
// factor of 1.3, driven at 30 km/h on average; its two steps go as on a street grid, first east or
// west along the start's latitude, then north or south to the end. The result comes to the listener
// on the main looper, as the SDK's does. Points outside China find no route; start and end on the
// same spot are too near.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double ROAD_FACTOR = 1.3;
    private static final double SPEED_M_PER_S = 30 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** False, with no result to come, when a point is missing, as the SDK does. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null
                || option.from.getLocation() == null || option.to.getLocation() == null) {
            return false;
        }
        LatLng from = option.from.getLocation();
        LatLng to = option.to.getLocation();
        DrivingRouteResult result = new DrivingRouteResult();
        if (!inChina(from) || !inChina(to)) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // For two points 1 km apart this gives 1300 m, and 1300 / 8.33 m/s gives a duration of
            // 156 s.
            int distance = (int) Math.round(greatCircle(from, to) * ROAD_FACTOR);
            if (distance == 0) {
                result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
            } else {
                int duration = (int) Math.round(distance / SPEED_M_PER_S);
                LatLng corner = new LatLng(from.latitude, to.longitude);
                List<DrivingRouteLine.DrivingStep> steps = Arrays.asList(
                        new DrivingRouteLine.DrivingStep(Arrays.asList(from, corner)),
                        new DrivingRouteLine.DrivingStep(Arrays.asList(corner, to)));
                result.routeLines = Collections.singletonList(new DrivingRouteLine(from, to, steps, distance, duration));
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    /** No result is delivered after this. */
    public void destroy() {
        listener = null;
    }

    private static boolean inChina(LatLng p) {
        return p.latitude >= 3.8 && p.latitude <= 53.6 && p.longitude >= 73.5 && p.longitude <= 135.1;
    }

    /** Haversine distance in metres. */
    private static double greatCircle(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}
