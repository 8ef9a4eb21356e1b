package com.syvivio.HaoDiChongXing.app;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.syvivio.base.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map as a dotted line of small markers from its start to its end;
 * the screen adds its own start and end markers, so none are drawn here. Tapping the line shows
 * the whole route again.
 */
public class MyDrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    /**
     * Dots between start and end, both ends left out.
     */
    private static final int DOTS = 20;

    private final BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    private final List<Overlay> mOverlayList = new ArrayList<>();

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
        LatLng start = mRouteLine.getStarting().getLocation();
        LatLng end = mRouteLine.getTerminal().getLocation();
        BitmapDescriptor dot = dotIcon();
        for (int i = 1; i < DOTS; i++) {
            double f = (double) i / DOTS;
            LatLng point = new LatLng(start.latitude + (end.latitude - start.latitude) * f,
                    start.longitude + (end.longitude - start.longitude) * f);
            mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(dot).zIndex(5)));
        }
    }

    /**
     * Centres the map on the route, at the largest zoom that still shows both ends.
     */
    public void zoomToSpan() {
        if (mRouteLine == null) {
            return;
        }
        LatLng start = mRouteLine.getStarting().getLocation();
        LatLng end = mRouteLine.getTerminal().getLocation();
        double span = Math.max(Math.abs(start.latitude - end.latitude), Math.abs(start.longitude - end.longitude));
        // each zoom level halves the degrees shown across the screen, about 1.4 at level 8
        float zoom = span <= 0 ? 18f : (float) Math.floor(8 + Math.log(1.4 / (span * 1.2)) / Math.log(2));
        zoom = Math.max(4f, Math.min(18f, zoom));
        LatLng center = new LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).zoom(zoom).build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        zoomToSpan();
        return true;
    }

    private static BitmapDescriptor dotIcon() {
        int size = (int) (6 * UIUtils.getContext().getResources().getDisplayMetrics().density);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFF3798EA);
        View dot = new View(UIUtils.getContext());
        dot.setBackground(shape);
        dot.setMinimumWidth(size);
        dot.setMinimumHeight(size);
        return BitmapDescriptorFactory.fromView(dot);
    }
}
