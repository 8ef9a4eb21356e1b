// Stand-in for the Baidu map SDK's SDKInitializer (BaiduMapSDK_Map): there is no native map engine
// here, so its calls do nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void setCoordType(CoordType type) {
    }

    public static void initialize(Context context) {
    }
}
