package com.syvivio.base.utils;

import android.content.Context;

import com.syvivio.base.app.BaseApplication;

public class UIUtils {

    /**
     * The application context, set in BaseApplication.onCreate.
     */
    public static Context getContext() {
        // The preference and network helpers reach the system through this context.
        return BaseApplication.getContext();
    }
}
