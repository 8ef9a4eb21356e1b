/*
 * Reads and writes string and boolean settings in one private preferences file named by FILE_NAME,
 * which is opened again from the application context on every call. Writes go through apply, so a
 * read right after a write already sees the new value while the disk write happens in the
 * background.
 */
package com.syvivio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one private preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp() {
        return UIUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
