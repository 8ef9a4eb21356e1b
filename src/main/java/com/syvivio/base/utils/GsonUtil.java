package com.syvivio.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtil {

    /**
     * One shared instance; Gson is safe to use from several threads.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * A JSON array as a mutable list; empty when the text is null or not such an array.
     */
    public static <T> List<T> GsonObjectToList(String json, Class<T[]> cls) {
        try {
            // fromJson gives null for null text, so the list comes back empty.
            T[] array = gson.fromJson(json, cls);
            if (array != null) {
                // Copied because Arrays.asList is fixed-size and callers may add or remove.
                return new ArrayList<>(Arrays.asList(array));
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
