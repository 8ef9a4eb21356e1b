package com.syvivio.base.net;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * A request whose results and errors reach its ResponseListener through a ResponseDispatcher.
 */
public abstract class BaseRequest<T> {

	protected Map<String, String> params;

	/**
	 * Until setOnResponseListener is called, results go to a dispatcher built with no listener.
	 */
	private ResponseDispatcher mDispatcher = new ResponseDispatcher(null);

	public abstract void execute();

	public abstract void executeSync();

	public abstract void cancel();

	public abstract void onSuc(T response) throws JSONException;

	/**
	 * Requests are tagged with their class name, so HttpManager.cancelAll(name) cancels one kind.
	 */
	public Object getTag() {
		return getClass().getName();
	}

	public void setOnResponseListener(ResponseListener listener) {
		// Replaces the dispatcher, so only results delivered after this call reach the new
		// listener.
		mDispatcher = new ResponseDispatcher(listener);
	}

	protected void addParam(String key, String value) {
		// Stays null until the first addParam, so a request with no params has params == null. A
		// repeated key keeps the last value.
		if (null == params) {
			params = new HashMap<String, String>();
		}
		params.put(key, value);
	}

	protected void deliverResult(Object... result) {
		mDispatcher.dispatchResponse(result);
	}

	public void onResponseError(int errorCode, String errorMessage, Object responseData) {
		mDispatcher.dispatchError(errorCode, errorMessage, responseData);
	}
}
