package com.syvivio.HaoDiChongXing.app;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map as one line through the way points of all its steps; the screen
 * adds its own start and end markers, so none are drawn here.
 */
public class MyDrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;

    public MyDrivingRouteOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    public void addToMap() {
        if (mRouteLine == null) {
            return;
        }
        // Each call adds a new line, and lines from earlier calls stay on the map.
        mBaiduMap.addOverlay(new PolylineOptions().points(points()).width(10).color(0xFF3798EA).zIndex(5));
    }

    /**
     * Centres the map on the route, at the largest zoom that still shows all its points.
     */
    public void zoomToSpan() {
        if (mRouteLine == null) {
            return;
        }
        // The bounds start inverted so the first point sets all four. With no points, the span
        // stays negative, giving zoom 18 at (0, 0).
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng p : points()) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        // The wider of the two spans in degrees decides the zoom, and longitude is not scaled by
        // latitude.
        double span = Math.max(north - south, east - west);
        // each zoom level halves the degrees shown across the screen, about 1.4 at level 8
        float zoom = span <= 0 ? 18f : (float) Math.floor(8 + Math.log(1.4 / (span * 1.2)) / Math.log(2));
        // The zoom is kept between 4 and 18, so both a very long and a very short route get a
        // usable zoom.
        zoom = Math.max(4f, Math.min(18f, zoom));
        LatLng center = new LatLng((south + north) / 2, (west + east) / 2);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(zoom).build()));
    }

    /** The route is drawn as a line, not as markers: a tapped marker is the screen's own. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        return points;
    }
}
