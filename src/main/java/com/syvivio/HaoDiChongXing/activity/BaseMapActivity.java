/*
 * Base for map screens: subclasses pass their inflated layout to initBaseMapLayout, which
 * configures the Baidu map view with id mmap and, unless told not to, starts a location client
 * that reports about once a minute. The first good fix centres the map on the user and calls the
 * onReceiveMyLocation and onLocationChanged hooks. After that, every finished map movement calls
 * onLocationChanged with the new map centre, so subclasses learn the point under the centre. An
 * optional btn_location button recentres on the latest fix and swaps its icon, and lifecycle
 * callbacks are forwarded to the map view, with onDestroy also stopping the location client.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;

public class BaseMapActivity extends BaseActivity {

    private MapView         mMapView        = null;
    private BaiduMap        mBaiduMap       = null;
    private ImageView       mBtnLocation    = null;

    private LocationClient mLocationClient = null;
    boolean isFirstLoc = true;
    /**
     * Latest good fix and the target of the location button; null until a fix arrives.
     */
    private LatLng          mMyLocation;
    /**
     * Whether initBaseMapLayout started the location client; the map-status listener reads it
     * again.
     */
    private boolean isLocation              = true;
    /**
     * Set by moveLocationTo and put back to true when any map movement finishes, so a false value
     * only lasts for the movement that set it.
     */
    private boolean isRequestPoiNextTime    = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Shorthand that also starts location updates.
     */
    protected void initBaseMapLayout(View contentView) {
        initBaseMapLayout(contentView, true);
    }

    /**
     * contentView must contain a MapView with id mmap. Failures while creating or starting the
     * location client are only logged, which leaves the map without a location dot and without the
     * first-fix hooks.
     */
    protected void initBaseMapLayout(View contentView, boolean isLocation) {
        this.isLocation = isLocation;
        
        mMapView        = contentView.findViewById(R.id.mmap);
        mMapView.showZoomControls(false);
        mMapView.setScaleControlPosition(null);
        mBaiduMap       = mMapView.getMap();
        mBaiduMap.setCompassPosition(null);
        mBaiduMap.showMapPoi(true);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        UiSettings uiSettings = mBaiduMap.getUiSettings();          
        uiSettings.setCompassEnabled(false);
        if (isLocation) {
            try {
                mLocationClient = new LocationClient(getApplicationContext());
                mLocationClient.registerLocationListener( mBDLocationListener );    //注册监听函数
                initLocation();
                mLocationClient.start();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mBtnLocation    = contentView.findViewById(R.id.btn_location);
        if (null != mBtnLocation) {
            mBtnLocation.setOnClickListener(mOnClickListener);
        }
    }

    protected BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * Returns the current map centre, or null before initBaseMapLayout has run.
     */
    protected LatLng getTargetLatLng() {
        if (null != mBaiduMap) {
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            if (null != mapStatus) {
                return mapStatus.target;
            }
        }

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        
        // The listener is removed and the client stopped so no further fix reaches this activity
        // after it is destroyed.
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener( mBDLocationListener );
            mLocationClient.stop();
        }
    }

    /**
     * Hooks for subclasses; the base versions do nothing. onLocationChanged gets the first fix and
     * then each new map centre, while onReceiveMyLocation gets only the first fix.
     */
    protected void onLocationChanged(double lat, double lon)
    {
    }

    protected void onReceiveMyLocation( LatLng latLng ) {
    }

    protected void onUpdatePoiList(PoiInfo[] poiLocations) {
    }

    /**
     * Shows the at-my-location icon; onMapStatusChangeStart swaps it back when the map next starts
     * moving.
     */
    private void moveToMyLocation() {
        moveLocationTo(mMyLocation, true);
        if (null != mBtnLocation) {
            mBtnLocation.setImageResource(R.drawable.btn_location_my);
        }
    }

    /**
     * Animates to latLng at zoom 15 with the view tilted by -30 degrees.
     */
    protected void moveLocationTo( LatLng latLng, boolean isRequestPoiNextTime ) {
        this.isRequestPoiNextTime = isRequestPoiNextTime;//记录下次地图状态变化时是否需要请求poi
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().zoom( 15.0f ).target( latLng ).overlook( -30 ).build()
                );
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * Must run before mLocationClient.start(). bd09ll is Baidu's own latitude/longitude system, so
     * fixes can be handed to the map as they are.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(60 * 1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view.getId() == R.id.btn_location) {
                moveToMyLocation();
            }
        }
    };
    
    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        public void onMapStatusChangeFinish(MapStatus newMapStatus) {
            log("onMapStatusChangeFinish " + newMapStatus.toString());
            if (isLocation && isRequestPoiNextTime) {
            }
            isRequestPoiNextTime = true;
            // Reports the centre where the map came to rest, whether it was dragged by the user or
            // moved by moveLocationTo.
            onLocationChanged(newMapStatus.target.latitude, newMapStatus.target.longitude);
        }
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            log("onMapStatusChangeStart " + mapStatus.toString());
            if (null != mBtnLocation) {
                mBtnLocation.setImageResource(R.drawable.btn_location);
            }
        }
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }
    };

    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            log("onReceiveLocation " + location.toString());
            // A failed fix (no permission, no network ...) has no position: it is passed over, so
            // the first good fix still centres the map.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Every fix is kept for the location button; only the first centres the map and fires
            // the hooks, later fixes just update the location dot.
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            mMyLocation = ll;
            if (isFirstLoc) {
                isFirstLoc = false;
                moveToMyLocation();
                onReceiveMyLocation(ll);
                onLocationChanged(ll.latitude, ll.longitude);
            }
        }
    };

    /**
     * Removes every overlay from the map, including markers added by addIcon.
     */
    protected void clearIcon() {
        mBaiduMap.clear();
    }

    /**
     * Adds one marker at lat/lon with the drawable iconId; each call adds another, so clearIcon
     * must come first to replace the existing markers.
     */
    protected void addIcon(int iconId, double lat, double lon) {
        LatLng cenpt = new LatLng(lat, lon);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(iconId);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap);
        // 在地图上添加Marker，并显示
        getBaiduMap().addOverlay(option);     
    }
    
    /**
     * Debug log of map and location events.
     */
    private static void log(Object msg) {
        Log.d("marvin.test", "" + msg);
    }
}
