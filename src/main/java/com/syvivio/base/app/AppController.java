/*
 * Process-wide holder for the device id, login token and current user, plus helpers for the cache
 * directory and screen metrics. getInstance creates the single instance lazily, and the
 * constructor primes the token from preferences. BaseApplication.APPLICATION must therefore be set
 * before the first call. The device id is resolved in this order: memory, then preferences, then
 * IMEI, then a random UUID. Whatever is found is stored, so it stays the same across launches.
 * User info lives only in memory and is lost when the process ends.
 */
package com.syvivio.base.app;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.syvivio.base.entity.UserInfo;
import com.syvivio.base.utils.DeviceInfoUtils;
import com.syvivio.base.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AppController {
    
    private String mDeviceId = null;

    private String mLoginToken = null;

    private Context mContext;

    private UserInfo mUserInfo = null;

    private static AppController inst;

    private AppController() {
        mContext = BaseApplication.APPLICATION;
        getLoginToken();
    }

    public static AppController getInstance() {
        if (inst == null) {
            inst = new AppController();
        }

        return inst;
    }

    public String getDeviceID() {
        if (!TextUtils.isEmpty(mDeviceId))
            return mDeviceId;

        // Preferences are checked before the IMEI, so once an id has been stored it wins over
        // whatever the device reports later.
        String deviceid = SharedPreferencesUtil.getString("deviceid", null);
        if (!TextUtils.isEmpty(deviceid)) {
            mDeviceId = deviceid;
            return mDeviceId;
        }

        deviceid = DeviceInfoUtils.getDeviceIMEI(BaseApplication.APPLICATION);
        if (TextUtils.isEmpty(deviceid)) {
            // Fallback when no IMEI is available. Removing the dashes from a UUID such as
            // 123e4567-e89b-12d3-a456-426614174000 leaves 32 hex characters.
            UUID uuid = UUID.randomUUID();
            if (uuid != null)
                deviceid = uuid.toString().replace("-", "");
        }

        if (deviceid == null)
            deviceid = "";

        // Stored even when empty; an empty value is not reused by the checks above, so resolution
        // runs again on the next call.
        SharedPreferencesUtil.putString("deviceid", deviceid);
        mDeviceId = deviceid;
        return mDeviceId;
    }

    /**
     * Cached after first read; while it is empty (logged out), preferences are read again, so a
     * token saved by a later login is seen.
     */
    public String getLoginToken() {
        if (TextUtils.isEmpty(mLoginToken)) {
            mLoginToken = SharedPreferencesUtil.getString(Constant.KEY.LOGIN_TOKEN, "");
        }
        return mLoginToken;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * 获取缓存目录
     */
    public File getCacheDirectory(Context context) {
        File appCacheDir = null;
        // External storage is tried only while it is mounted; otherwise, or if the external
        // directory can't be made, internal cache is used, and null is returned only if both fail.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            Log.w("AppController", "Can't define system cache directory! The app should be re-installed.");
        }
        return appCacheDir;
    }

    /**
     * Returns the application's directory under Android/data on external storage, creating it
     * together with a ".nomedia" file if it doesn't exist.
     *
     * @param context Application context
     * @return Cache {@link File directory}, or null if it couldn't be created
     */
    private File getExternalCacheDir(Context context) {
        // Builds <external storage>/Android/data/<package name> directly rather than asking
        // Context for it.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(dataDir, context.getPackageName());
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.w("AppController", "Unable to create external cache directory");
                return null;
            }
            try {
                // The .nomedia file is created only when the directory has just been made; if that
                // fails, the failure is logged and the directory is still returned.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.w("AppController", "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reports the height of the default display's metrics in pixels.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getStatusHeight(Context context) {

        // Stays -1 if any reflective step below throws.
        int statusHeight = -1;
        try {
            // Reads the id of the internal dimen status_bar_height by reflection, then turns it
            // into pixels through the app's own resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
