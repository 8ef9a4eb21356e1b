/*
 * Connects a request object to Volley. execute has the subclass build the Volley request with this
 * object as both listeners, sets the timeout and tag, and queues it. Success and error callbacks
 * move to the request thread, run handleResponse or handleError, then release any caller blocked
 * in executeSync. cancel frees that caller, drops the listener and cancels the queued request.
 */
package com.syvivio.base.net;

import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvivio.base.app.HttpManager;
import com.syvivio.base.app.ThreadManager;

import java.util.concurrent.CountDownLatch;

public abstract class AbstractVolleyRequest<T> extends BaseRequest<T> implements Response.Listener<T>, Response.ErrorListener {

	private Request<T> mRequest;

	/**
	 * Set by the calling thread, then counted down and cleared on the request thread.
	 */
	private volatile CountDownLatch mSyncExecuteLock = null;

	protected abstract Request<T> createRequest(Response.Listener<T> listener, Response.ErrorListener errorListener);

	@Override
	public void execute() {
		mRequest = createRequest(this, this);
		if (mRequest == null){
			return;
		}

		// Only the error listener is checked; a request built with other listeners fails here
		// before it is queued.
		if (mRequest.getErrorListener() != this) {
			throw new RuntimeException("request's listener must use initVolleyRequest's params");
		}

		// Uses a 10 s first timeout and one retry with multiplier 1, so the retry waits 10000 +
		// 10000 × 1 = 20000 ms.
		mRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));

		Object tag = getTag();
		if (null == mRequest.getTag() && null != tag) {
			mRequest.setTag(tag);
		}
		HttpManager.getInstance().addToRequestQueue(mRequest);
	}

	@Override
	public void executeSync() {
		// On the main thread or the request-thread looper, the method returns without sending
		// anything.
		if (Looper.myLooper() != Looper.getMainLooper() && Looper.myLooper() != ThreadManager.getRequestThreadLooper()) {
			// Waits on its own latch: an answer handled before the wait has already cleared the field.
			CountDownLatch lock = mSyncExecuteLock = new CountDownLatch(1);
			this.execute();
			try {
				lock.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void releaseSyncExecuteLock() {
		// The local copy guards against a concurrent clear; a second call finds null and does
		// nothing.
		CountDownLatch lock = mSyncExecuteLock;
		if (null != lock) {
			lock.countDown();
			mSyncExecuteLock = null;
		}
	}

	@Override
	public void cancel() {
		releaseSyncExecuteLock();
		setOnResponseListener(null);
		if (null != mRequest) {
			mRequest.cancel();
		}
	}

	@Override
	public final void onResponse(final T response) {

		ThreadManager.executeOnRequestThread(new Runnable() {
			@Override
			public void run() {
				handleResponse(response);
				// Released only after handleResponse has run, so a waiting caller wakes after the
				// result has been handled.
				releaseSyncExecuteLock();
			}
		});

	}

	protected void handleResponse(T response) {
		try {
			onSuc(response);
		} catch (Exception ex) {
			// Any exception from onSuc is reported as HANDLE_ERROR with the exception's message.
			handleError(ErrorCode.HANDLE_ERROR, ex.getMessage(), null);
		}
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
		ThreadManager.executeOnRequestThread(new Runnable() {
			@Override
			public void run() {
				handleError(ErrorCode.NET_ERROR, error.getMessage(), null);
				releaseSyncExecuteLock();
			}
		});

	}

	protected void handleError(int errorCode, String errorMessage, Object data) {
		onResponseError(errorCode, errorMessage, data);
	}


}
