// Stand-in for the Baidu search SDK's SuggestionSearch. There is no place service here: the places are
// made from the typed text (the text itself, then its metro station, bus stop, car park and east gate)
// and lie within a few kilometres of the city's centre. In the device's city (stub.location.* system
// properties, as for LocationClient) that centre is the device position and the district is the
// device's; another city gets a centre worked out from its name. Results come on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final String[] PLACES = {"", "(地铁站)", "公交站", "停车场", "东门"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.city == null) {
            throw new IllegalArgumentException("BDMapSDKException: option or keyword or city can not be null");
        }
        SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword.trim();
        if (keyword.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            String deviceCity = System.getProperty("stub.location.city", "");
            String bare = option.city.replaceAll("市$", "");
            String city;
            String district;
            LatLng centre;
            if (!bare.isEmpty() && deviceCity.startsWith(bare)) {
                city = deviceCity;
                district = System.getProperty("stub.location.district", "");
                centre = new LatLng(Double.parseDouble(System.getProperty("stub.location.lat", "0")),
                        Double.parseDouble(System.getProperty("stub.location.lng", "0")));
            } else {
                city = bare + "市";
                district = "市辖区";
                int h = bare.hashCode();
                centre = new LatLng(22 + (h & 0xFFFF) / 65535.0 * 18, 104 + (h >>> 16) / 65535.0 * 17);
            }
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            for (String place : PLACES) {
                String key = keyword + place;
                int h = key.hashCode();
                LatLng pt = new LatLng(centre.latitude + ((h & 0xFFFF) / 65535.0 - 0.5) * 0.06,
                        centre.longitude + ((h >>> 16) / 65535.0 - 0.5) * 0.06);
                list.add(new SuggestionResult.SuggestionInfo(key, city, district, pt));
            }
            result.suggestions = list;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        // Always true in this stub, unlike the SDK, which returns false when the request cannot be
        // sent.
        return true;
    }

    /** No result is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
