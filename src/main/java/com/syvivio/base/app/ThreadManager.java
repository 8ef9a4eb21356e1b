/*
 * Both public methods go through one Handler built lazily, so whichever is called first starts the
 * thread, and a Looper taken from getRequestThreadLooper runs the same queue that
 * executeOnRequestThread posts to.
 */
package com.syvivio.base.app;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One background thread, started on first use, on which request results are handled.
 */
public final class ThreadManager {

    private static Handler sRequestHandler;

    private ThreadManager() {
    }

    /**
     * Synchronized so that two threads calling first at once start only one HandlerThread.
     */
    private static synchronized Handler getRequestHandler() {
        if (sRequestHandler == null) {
            HandlerThread thread = new HandlerThread("request-thread");
            thread.start();
            sRequestHandler = new Handler(thread.getLooper());
        }
        return sRequestHandler;
    }

    public static Looper getRequestThreadLooper() {
        return getRequestHandler().getLooper();
    }

    public static void executeOnRequestThread(Runnable runnable) {
        getRequestHandler().post(runnable);
    }
}
