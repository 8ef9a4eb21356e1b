package com.syvivio.base.okhttpnet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in insertion order; put returns this so calls can be chained.
 */
public class HttpParams {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public HttpParams put(String key, String value) {
        // A repeated key takes the new value but keeps its first position. Null values are stored
        // here and skipped by OkHttpEngine.
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        // The live map, not a copy.
        return mParams;
    }
}
