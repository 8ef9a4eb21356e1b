// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2) over RxJava 2. requestEach emits one
// Permission per name, in order: at once when all are granted; otherwise it asks the system for the
// missing ones (ActivityCompat.requestPermissions) and emits on the main looper what the system then
// holds. The library waits for the activity's permission result instead, which no dialog gives here.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    static final int PERMISSIONS_REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
            Runnable answer = () -> {
                for (String permission : permissions) {
                    boolean granted = isGranted(permission);
                    emitter.onNext(new Permission(permission, granted,
                            !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)));
                }
                emitter.onComplete();
            };
            if (missing.isEmpty()) {
                answer.run();
            } else {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
                new Handler(Looper.getMainLooper()).post(answer);
            }
        });
    }
}
