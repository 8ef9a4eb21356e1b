/*
 * Sends its params as a POST through PostJsonRequest and passes the parsed JSONObject body to
 * deliverResult unchanged; subclasses override onSuc or handleResponse to interpret it. Static
 * Gson helpers turn JSON text, arrays or objects into typed values.
 */
package com.syvivio.base.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonRequest extends AbstractVolleyRequest<JSONObject> {

	private String mUrl = null;

	public BaseJsonRequest(String url) {
		this.mUrl = url;
	}

	public String getUrl() {
		return this.mUrl;
	}

	@Override
	public void onSuc(JSONObject response) throws JSONException {
		deliverResult(response);
	}

	@Override
	protected Request<JSONObject> createRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		PostJsonRequest request = new PostJsonRequest(mUrl, listener, errorListener);
		// Caching is off, so each call reaches the server.
		request.setShouldCache(false);

		if (null != params) {
			request.setParams(params);
		}

		return request;
	}

	protected static <T> T fromJson(String json, Type type) {
		// A new Gson is made per call; the caller's declared type drives the unchecked cast, so a
		// mismatch fails only where the result is used.
		return new Gson().fromJson(json, type);
	}

	protected static <T> T fromJson(JSONArray json, Type type) {
		return fromJson(json.toString(), type);
	}

	protected static <T> T fromJson(JSONObject json, Type type) {
		return fromJson(json.toString(), type);
	}
	protected static ArrayList getArray(String  json, Type type) throws JSONException {
		// Text that is not a JSON array throws here; an empty array yields an empty list.
		JSONArray array = new JSONArray(json);
		return parseJsonArray(array , type);
	}
	protected static ArrayList parseJsonArray(JSONArray array, Type type) throws JSONException {
		ArrayList list = new ArrayList() ;
		Gson gson = new Gson();
		int len = array.length();
		for(int i =0;i<len;i++) {
			// Each element is re-serialised and parsed on its own against the given type.
			list.add(gson.fromJson(array.get(i).toString(), type)) ;

		}
		return list;
	}

}
