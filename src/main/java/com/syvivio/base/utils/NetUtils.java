/*
 * Reports whether the device has a connected active network by asking the system connectivity
 * service through the application context from UIUtils; a missing service or no active network
 * counts as offline.
 */
package com.syvivio.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) UIUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
