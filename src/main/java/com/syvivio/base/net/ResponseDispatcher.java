/*
 * Passes results and errors to one listener. A MainThreadListener is called later on the main
 * looper through a Handler; any other listener is called at once on the calling thread. An
 * exception from onResult becomes DATA_BIND_ERROR with no message or data, and with a null
 * listener every dispatch does nothing.
 */
package com.syvivio.base.net;

import android.os.Handler;
import android.os.Looper;

public class ResponseDispatcher {

	private ResponseListener mOnResponseListener;

	private Handler mHandler = null;

	public ResponseDispatcher(ResponseListener responseListener) {
		mOnResponseListener = responseListener;

		mHandler = new Handler(Looper.getMainLooper());
	}

	public ResponseListener getResponseListener() {
		return mOnResponseListener;
	}

	public void dispatchResponse(final Object... response) {
		if (null != mOnResponseListener) {
			if (mOnResponseListener instanceof MainThreadListener) {

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							mOnResponseListener.onResult(response);
						} catch (Exception ex) {
							// This runs inside the posted task, so the error is posted again and
							// reaches the listener on a later main-thread pass.
							dispatchError(ErrorCode.DATA_BIND_ERROR, null, null);
						}
					}
				});

			} else {
				try {
					mOnResponseListener.onResult(response);
				} catch (Exception ex) {
					dispatchError(ErrorCode.DATA_BIND_ERROR, null, null);
				}
			}
		}
	}

	public void dispatchError(final int errorCode, final String errorMessage, final Object respnoseData) {
		if (null != mOnResponseListener) {
			if (mOnResponseListener instanceof MainThreadListener) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mOnResponseListener.onResponseError(errorCode, errorMessage, respnoseData);
					}
				});
			} else {
				// Unlike onResult, exceptions from onResponseError are not caught and propagate to
				// the caller.
				mOnResponseListener.onResponseError(errorCode, errorMessage, respnoseData);
			}
		}
	}

	public void post(Runnable run) {
		if (null != mHandler) {
			mHandler.post(run);
		}
	}
}
