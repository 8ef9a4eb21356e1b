/*
 * Looks up this app's own package in PackageManager and returns its versionName text.
 */
package com.syvivio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * The installed versionName, "0" if it can't be read.
     */
    public static String getVerName(Context context) {
        try {
            // Flags 0 asks for basic package info only, which already carries versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
