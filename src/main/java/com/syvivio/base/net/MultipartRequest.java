package com.syvivio.base.net;

import com.android.volley.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MultipartRequest extends PostJsonRequest {

	private MultipartEntity mEntity = new MultipartEntity();

	private HashMap<String, File> mFiles;

	public MultipartRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	public void setFile(String key, File file) {
		if (null == mFiles) {
			mFiles = new HashMap<String, File>();
		}
		mFiles.put(key, file);
	}

	public void setFiles(HashMap<String, File> files) {
		this.mFiles = files;
	}

	@Override
	public String getBodyContentType() {
		return mEntity.getContentType();
	}

	@Override
	public byte[] getBody() {
		// Built anew on each call: a retry after a timeout asks for the body again.
		mEntity.reset();
		try {
			// Text fields go in before the file parts.
			Map<String, String> params = getParams();
			if (params != null && params.size() > 0) {
				Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					mEntity.addPart(entry.getKey(), entry.getValue());
				}
			}

			if (null != mFiles) {
				int i = 0;
				Iterator<Map.Entry<String, File>> iterator = mFiles.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, File> entry = iterator.next();
					// the flag is true only for the last file part
					mEntity.addPart(entry.getKey(), entry.getValue(), ++i == mFiles.size());
				}
			}
			mEntity.close();
		} catch (Exception e) {
			// Nothing is sent; Volley hands the failure to the error listener.
			throw new RuntimeException(e);
		}
		return mEntity.getBody();
	}

}
