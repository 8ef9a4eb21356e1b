/*
 * A Volley POST request that sends params as its form body and parses the whole reply as one
 * JSONObject. It uses the charset from the response headers, or UTF-8 when none is given. Decoding
 * or JSON failures become a ParseError for the error listener.
 */
package com.syvivio.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJsonRequest extends Request<JSONObject> {

	private Response.Listener<JSONObject> mListener;

	private Map<String, String> mParams = null;

	public PostJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.mListener = listener;
	}

	public void setParams(Map<String, String> params) {
		this.mParams = params;
		System.out.println(new JSONObject(params).toString());
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		// Falls back to Volley's default, which yields no params and so no form body.
		return null == mParams ? super.getParams() : mParams;
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		// Once Volley finishes, the listener is cleared, so any later deliverResponse call reaches
		// nothing.
		mListener = null;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
