// Stand-in for the Baidu map SDK's SDKInitializer (BaiduMapSDK_Map): there is no native map engine
// here, so it only records the privacy consent, the coordinate type and whether it was initialized.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static boolean initialized;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static void initialize(Context context) {
        initialized = agreePrivacy;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
