/*
 * Reads the server envelope. With code 0, data is routed by kind: an array goes to
 * onRequestSuccess(JSONArray), an object to onSuc, and anything else or null to the no-argument
 * onRequestSuccess. Any other code goes to handleError with the server's msg; a missing code or
 * any exception becomes PARSE_ERROR.
 */
package com.syvivio.base.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultRequest extends BaseJsonRequest {

	private JSONObject mExtParams = new JSONObject();

	protected ResultRequest(String url) {
		super(url);
	}
	/**
	 * Values are stored as strings and the whole object is resent as the data param; adding page 2
	 * and then size 10 gives data holding page "2" and size "10".
	 */
	protected void addExtParam(String key,Object value){
		try {
			mExtParams.put(key,String.valueOf(value));
			addParam("data",mExtParams.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	protected void addExtParam(String key,JSONArray value){
		try {
			mExtParams.put(key,value);
			addParam("data",mExtParams.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	protected void setExtParams(String value){
		// A raw value set here is not kept in mExtParams, so a later addExtParam passes data built
		// from mExtParams alone.
		addParam("data",value);
	}
	@Override
	protected void handleResponse(JSONObject response) {
		try {
			if (response != null && response .has("code")) {
				int code = response.getInt("code");
				if (code == ErrorCode.SUCCESS) {
					if(!response .isNull("data")) {
						Object data = response.get("data");
						if(data instanceof JSONArray) {
							onRequestSuccess((JSONArray) data);
						} else if(data instanceof JSONObject) {
							onSuc((JSONObject) data);
						} else {
							onRequestSuccess();
						}
					} else {
						onRequestSuccess();
					}
				} else {
					// If msg is absent, getString throws and the catch below reports PARSE_ERROR
					// instead of the server code.
					handleError(code, response.getString("msg"), null);
				}
			} else {
				handleError(ErrorCode.PARSE_ERROR, "response null or has no response code", null);
			}
		} catch (Exception e) {
			handleError(ErrorCode.PARSE_ERROR, e.getMessage(), null);
		}
	}

	public void onRequestSuccess(JSONArray data) throws JSONException {
		deliverResult(data);
	}

	public void onRequestSuccess() {
		deliverResult();
	}

	@Override
	public void onResponseError(int errorCode, String errorMessage, Object responseData) {
		super.onResponseError(errorCode, errorMessage, responseData);
	}

}
