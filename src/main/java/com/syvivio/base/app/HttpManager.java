/*
 * Lazily created, process-wide owner of a single Volley RequestQueue built on
 * BaseApplication.APPLICATION. Callers enqueue requests through it and cancel them by tag.
 */
package com.syvivio.base.app;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class HttpManager {
    private Context mContext;

    private static volatile HttpManager inst;

    private RequestQueue mRequestQueue;

    private HttpManager(Context context) {
        mContext = context;
        mRequestQueue = Volley.newRequestQueue(mContext);
    }

    /**
     * Double-checked creation; inst is volatile, so another thread sees it only fully built.
     */
    public static HttpManager getInstance() {
        if (inst == null) {
            synchronized (HttpManager.class) {
                if (inst == null) {
                    inst = new HttpManager(BaseApplication.APPLICATION);
                }

            }
        }
        return inst;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }

    /**
     * Cancels the queued or running requests whose tag matches, so requests meant to be cancelled
     * together need the same tag.
     */
    public void cancelAll(String tag) {
        mRequestQueue.cancelAll(tag);
    }
}
