// Stand-in for the Baidu location SDK's LocationClient. There is no location service here: it reports
// the device position that the run sets in system properties (the test JVM's argLine sets them, a test
// may change them): stub.location.lat, .lng (BD-09), .province, .city, .district, .street and
// .describe ("在…附近"). start() and restart() deliver a fix to every registered listener on the main
// looper, once when the scan span is 0, every scanSpan ms while started when it is 1000 or more. With
// no position set, a fix is a failure (locType 62), as a phone without a fix reports. The address comes
// only with setAddrType("all") and the describe only with setIsNeedLocationDescribe(true), as in the SDK.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            for (BDAbstractLocationListener l : new ArrayList<>(abstractListeners)) {
                l.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) throws Exception {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        // The coordinates below are the properties as set, in BD-09, whatever type is named here;
        // the SDK converts each fix into the requested coordinate type.
        location.coorType = option.coorType;
        String lat = System.getProperty("stub.location.lat");
        String lng = System.getProperty("stub.location.lng");
        if (lat == null || lng == null) {
            return location;
        }
        location.latitude = Double.parseDouble(lat);
        location.longitude = Double.parseDouble(lng);
        boolean gps = option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving;
        location.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.radius = gps ? 10f : 40f;
        if (option.needAddress) {
            location.country = "中国";
            location.province = System.getProperty("stub.location.province");
            location.city = System.getProperty("stub.location.city");
            location.district = System.getProperty("stub.location.district");
            location.street = System.getProperty("stub.location.street");
            location.addrStr = location.country + location.province + location.city + location.district + location.street;
        }
        if (option.needLocationDescribe) {
            location.locationDescribe = System.getProperty("stub.location.describe");
        }
        return location;
    }
}
