/*
 * Uploads files together with the params as a multipart POST, while response handling stays as in
 * ResultRequest.
 */
package com.syvivio.base.net;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class FileUploadRequest extends ResultRequest {

	private HashMap<String, File> mFiles;

	public FileUploadRequest(String url) {
		super(url);
	}

	public void setFile(String key, File file) {
		// Starts a new map, so earlier setFile or addFile entries are dropped; addFile keeps them
		// and replaces only an equal key.
		mFiles = new HashMap<String, File>();
		mFiles.put(key, file);
	}
	public void addFile(String key, File file) {
		if (null == mFiles) {
			mFiles = new HashMap<String, File>();
		}
		mFiles.put(key, file);
	}
	@Override
	protected Request<JSONObject> createRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		MultipartRequest request = new MultipartRequest(getUrl(), listener, errorListener);
		request.setShouldCache(false);

		if (null != params) {
			request.setParams(params);
		}

		// With no files set, the request is still sent as multipart, carrying the params only.
		if (null != mFiles) {
			request.setFiles(mFiles);
		}

		return request;
	}
}
