package com.syvivio.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfoUtils {

    /**
     * The IMEI, or null where the system refuses it (no permission, Android 10 and later).
     */
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
