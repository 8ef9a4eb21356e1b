package com.syvivio.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short toast on the main thread, from any thread; a new one replaces the one showing. Empty
 * messages are not shown.
 */
public class MyToast {

    private static Toast mToast;

    public static void show(Context context, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Application context, so a toast still pending holds no activity.
        final Context ctx = context == null ? UIUtils.getContext() : context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // The previous toast is cancelled so quick calls don't queue up behind it.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
                mToast.show();
            }
        };
        // mToast is touched only on the main thread, so it needs no lock.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
