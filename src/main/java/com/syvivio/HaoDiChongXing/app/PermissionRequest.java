/*
 * Runs Android runtime permission requests through RxPermissions for a FragmentActivity and
 * reports results to the PermissionCallback given at construction. Each request method builds a
 * new RxPermissions on mContext and calls requestEach, which emits one Permission result per
 * requested name. A granted result leads to onSuccessful and a denied one to onFailure. The
 * rationale and permanent-denial branches behave the same apart from the log text.
 * Multi-permission requests may therefore invoke the callback several times. myCameraPermission
 * and requestLocla first show PermissionTopDialog when the permission is missing, and requestLocla
 * remembers denials in SharedPreferences to stop later requests on Huawei or Honor devices.
 */
package com.syvivio.HaoDiChongXing.app;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvivio.HaoDiChongXing.utils.PermissionTopDialog;
import com.syvivio.base.utils.SharedPreferencesUtil;

public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    /**
     * Host activity that every RxPermissions instance in this class is built from; it is set once
     * and never replaced.
     */
    private FragmentActivity mContext;
    /**
     * May be null; every callback invocation below checks it first, so a null callback just means
     * results are only logged.
     */
    private PermissionCallback mCallback;

    public PermissionRequest(FragmentActivity context, PermissionCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * 请求拨打电话权限
     */
    public void requestPhonePermission() {
        // A new RxPermissions is created per request rather than kept in a field, so each call is
        // independent of earlier ones.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // A single name means exactly one result, so exactly one of onSuccessful or onFailure runs
        // per call.
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                        if(mCallback!=null)
                        mCallback.onSuccessful();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Log.d(TAG, permission.name + " is denied.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    }
                });
    }

    /**
     * 请求位置信息权限
     */
    public void requestLocationPermission() {
        // Unlike requestLocla, this asks only for fine location, shows no top dialog and records
        // no denial flag.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                        if(mCallback!=null)
                        mCallback.onSuccessful();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Log.d(TAG, permission.name + " is denied.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    }
                });
    }

    /**
     * The activity argument is used only to show the dialog; the permission request itself runs
     * against mContext.
     */
    public void myCameraPermission(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // The dialog appears only while camera is not yet granted. The request below still runs
        // when it is granted, and then emits a granted result that calls onSuccessful right away.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            PermissionTopDialog.showDialog( Manifest.permission.CAMERA, activity);
        }
        // The request starts as soon as showDialog returns; the two are not chained.
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> { // will emit 1 Permission object
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                        if(mCallback!=null)
                        mCallback.onSuccessful();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Log.d(TAG, permission.name + " is denied.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    }
                });
    }


    /**
     * 请求读取媒体库权限
     */
    public void requestImagesPermission() {
        String[] permissionArr;
        // Android 13 (TIRAMISU, API 33) replaced broad storage access with per-type media
        // permissions, so the array differs by version; CAMERA is requested in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionArr=new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.CAMERA
            };
        } else {
            permissionArr=new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };
        }
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.requestEach(permissionArr)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                        // Only the CAMERA result reports success, while every denied entry reports
                        // failure. For example, on API 33 with camera granted and audio denied,
                        // the caller gets one onSuccessful and one onFailure; with all four
                        // granted, it gets a single onSuccessful.
                        if(Manifest.permission.CAMERA.equals(permission.name)){
                            if(mCallback!=null)
                            mCallback.onSuccessful();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Log.d(TAG, permission.name + " is denied.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    }
                });
    }



    public void requestLocla(Activity activity) {
        String[] permissionArr;
        // Defaults to false, so the first call always proceeds; the denial branches below set it
        // to true.
        boolean deniedBefore = SharedPreferencesUtil.getBoolean("requestLocla", false);
        // On Huawei or Honor devices, an earlier denial of any permission in this request,
        // including notifications on API 33+, makes the method return silently with no dialog,
        // request or callback.
        if (isHuaweiDevice() && deniedBefore) {
            return;
        }
        // On API 33+ the notification permission is asked together with both location permissions
        // in one requestEach call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionArr= new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            permissionArr= new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // The dialog is shown when either the fine or the coarse location permission is still
        // missing.
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)||!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionTopDialog.showDialog( Manifest.permission.ACCESS_FINE_LOCATION, activity);
        }
        rxPermissions.requestEach(permissionArr)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                        // Only the fine-location result triggers onSuccessful; granted coarse or
                        // notification results are only logged.
                        if(Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)){
                            if(mCallback!=null)
                            mCallback.onSuccessful();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        SharedPreferencesUtil.putBoolean("requestLocla", true);
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        SharedPreferencesUtil.putBoolean("requestLocla", true);
                        Log.d(TAG, permission.name + " is denied.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    }
                });
    }

    /**
     * Matches Build.MANUFACTURER exactly but ignoring case, so "HUAWEI" or "honor" match while any
     * longer manufacturer string does not.
     */
    public static boolean isHuaweiDevice() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer.equalsIgnoreCase("Huawei")||manufacturer.equalsIgnoreCase("Honor");
    }

    /**
     * Phone state is always requested and notifications only on API 33+. Here each granted entry
     * calls onSuccessful, so on API 33+ with both granted the callback fires twice.
     */
    public void requestAndroid13() {
        String[] permissionArr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionArr= new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.POST_NOTIFICATIONS};
        } else {
            permissionArr= new String[]{
                    Manifest.permission.READ_PHONE_STATE};
        }

        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.requestEach(permissionArr)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        Log.d(TAG, permission.name + " is granted.");
                        if(mCallback!=null)
                        mCallback.onSuccessful();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                        Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                        Log.d(TAG, permission.name + " is denied.");
                        if(mCallback!=null)
                        mCallback.onFailure();
                    }
                });
    }

    /**
     * Callers should expect either method to run more than once for a single multi-permission
     * request.
     */
    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }

}
