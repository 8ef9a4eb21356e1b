package com.syvivio.HaoDiChongXing.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.syvivio.base.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: the road as one line and a node at each turn. The screen adds
 * its own start and end markers, so none are drawn here. Tapping a node tells that step's
 * instruction.
 */
public class MyDrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    private DrivingRouteLine mRouteLine;
    private final List<Overlay> mOverlayList = new ArrayList<>();
    private final List<LatLng> mPoints = new ArrayList<>();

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
        mPoints.clear();
        List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
        if (steps != null) {
            BitmapDescriptor node = nodeIcon();
            for (int i = 0; i < steps.size(); i++) {
                DrivingRouteLine.DrivingStep step = steps.get(i);
                if (step.getWayPoints() != null) {
                    mPoints.addAll(step.getWayPoints());
                }
                // the first step begins at the start, which the screen marks itself
                if (i > 0 && step.getEntrance() != null) {
                    Bundle info = new Bundle();
                    info.putInt("index", i);
                    mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(step.getEntrance().getLocation())
                            .icon(node).anchor(0.5f, 0.5f).zIndex(8).extraInfo(info)));
                }
            }
        }
        // a route without way points is drawn straight from start to end
        if (mPoints.size() < 2 && mRouteLine.getStarting() != null && mRouteLine.getTerminal() != null) {
            mPoints.clear();
            mPoints.add(mRouteLine.getStarting().getLocation());
            mPoints.add(mRouteLine.getTerminal().getLocation());
        }
        if (mPoints.size() >= 2) {
            mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().points(mPoints).width(10).color(0xCC3798EA).zIndex(5)));
        }
    }

    /**
     * Moves the map so that the whole route shows.
     */
    public void zoomToSpan() {
        if (mPoints.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        DrivingRouteLine.DrivingStep step = mRouteLine.getAllStep().get(marker.getExtraInfo().getInt("index"));
        Toast.makeText(UIUtils.getContext(), step.getInstructions(), Toast.LENGTH_SHORT).show();
        return true;
    }

    private static BitmapDescriptor nodeIcon() {
        int size = 24;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(0xFF3798EA);
        canvas.drawCircle(size / 2f, size / 2f, size / 3f, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
