/*
 * Lets the user pick a sending or receiving address, either from keyword suggestions or from the
 * point under the map's centre. The choice is returned as a SearchResult1 under "result" with
 * result code 2. initView takes the starting point from the intent, or starts a single location
 * fix when the intent has none, then moves the map there and reverse-geocodes it. Each finished
 * map move geocodes the new centre into curSearchResult1 and the two labels. Text edits, the
 * search button and non-empty initial text request suggestions, whose listener rebuilds mDataList.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.adapter.SearchListAdapter;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.ui.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    ImageView navBack;
    ContainsEmojiEditText input;
    ImageView imageSearch;

    LinearLayout titleBar;
    ListView listView;
    MapView mmap;
    /**
     * True when choosing the sending address. It picks the input hint and the pin icon.
     */
    private boolean start = false;
    private BaiduMap mBaiduMap;
    TextView textAddress;
    TextView textName;
    View location;
    /**
     * Set from the intent or from the first usable fix. btn_location moves the map back to it.
     */
    private LatLng myLatLng;//当前位置经纬度
    /**
     * Backing list shared with searchListAdapter. Each clear or refill is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<SearchResult1> mDataList = new ArrayList<>();
    private SearchListAdapter searchListAdapter = new SearchListAdapter(this, mDataList);
    // 搜索相关
    private SuggestionSearch mSuggestionSearch;
    private String place = "";
    /**
     * Both coordinates must be non-zero to count as a carried-over position. Otherwise the device
     * location is used.
     */
    private double myLatitude = 0;//延续上个界面的选择位置纬度
    private double myLongitude = 0;//延续上个界面的选择位置经度
    private LocationClient mLocationClient = null;//百度定位相关
    /**
     * Filled by each successful reverse geocode. btn_place returns it as it stands, even before
     * any geocode has filled it.
     */
    private SearchResult1 curSearchResult1 = new SearchResult1();//用来保存中点地址信息
    /**
     * Makes sure only the first usable fix moves the map and triggers a geocode.
     */
    boolean isFirstLoc = true;//用来记录是否第一次定位到当前位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mmap.showZoomControls(false);
        mBaiduMap = mmap.getMap();
        mBaiduMap.showMapPoi(true);
        // Each finished map move, the initial animation included, geocodes the new centre again.
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);


        start = getIntent().getBooleanExtra("start", false);
        place = getIntent().getStringExtra("place");
        // 0 is the default when the extra is missing, and the check further down treats 0 as "no
        // position".
        myLatitude = getIntent().getDoubleExtra("latitude", 0);
        myLongitude = getIntent().getDoubleExtra("longitude", 0);

        if (start) {
            input.setHint("请输入发货地址");
            location.setBackgroundResource(R.drawable.icon_fa);
        } else {
            input.setHint("请输入收货地址");
            location.setBackgroundResource(R.drawable.icon_shou);
        }

        // Set before the watcher is attached, so this does not send a request itself. The explicit
        // request further down covers it.
        input.setText(place);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();

        // The keyboard is shown after about a second, from the Timer thread, once the window is
        // able to accept input. onDestroy cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) input.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input, 0);
            }
        }, 998);

        listView.setAdapter(searchListAdapter);
        // Picking a suggestion returns that row directly, with the same result code 2 that
        // btn_place uses.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SearchResult1 searchResult1 = searchListAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("result", searchResult1);
            setResult(2, intent);
            finish();
        });
        input.addTextChangedListener(watcher);
        // 初始化建议搜索模块,注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // The city falls back to "杭州" when Constant.city is empty. The same rule applies at all
        // three places that request suggestions.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(input.getText().toString())
                    .city(TextUtils.isEmpty(Constant.city) ? "杭州" : Constant.city));
        }


        // With a carried-in position the map moves and is geocoded at once, and the location
        // client is never created, so mLocationClient stays null.
        if (myLatitude != 0 && myLongitude != 0) {
            myLatLng = new LatLng(myLatitude, myLongitude);
            initLocal(myLatLng);
            requestGetGeoCode(myLatLng.latitude, myLatLng.longitude);
        } else {
            // 开启定位
            try {
                // Any exception while creating or starting the client is only printed, and the map
                // is then not moved to the device position.
                mLocationClient = new LocationClient(getApplicationContext());
                mLocationClient.registerLocationListener(mBDLocationListener);
                initLocation();
                mLocationClient.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks for high accuracy with GPS on, and for results in bd09ll, Baidu's latitude/longitude
     * coordinate system.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        // 0即仅定位一次
        option.setScanSpan(0);
        // 使用gps
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(final MapStatus mapStatus) {
            // Runs after drags and after animateMapStatus, geocoding whatever point is now at the
            // centre.
            requestGetGeoCode(mapStatus.target.latitude, mapStatus.target.longitude);
        }
    };

    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix (no permission, no network ...) has no position to move the map to.
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            if (isFirstLoc) {
                isFirstLoc = false;
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                initLocal(myLatLng);
                requestGetGeoCode(myLatLng.latitude, myLatLng.longitude);
            }
        }
    };

    /**
     * Animates the map to point at zoom 15.4 with an overlook of -30. When that status change
     * finishes, the listener above geocodes the centre.
     */
    private void initLocal(LatLng point) {
        // 默认先创建,再设置自己的参数
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        builder.overlook(-30);
        builder.zoom(15.4f);
        MapStatus build = builder.build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(build);

        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    Timer timer = new Timer();

    @Override
    protected void onResume() {
        super.onResume();
        if (mmap != null) {
            mmap.onResume();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mmap != null) {
            mmap.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // before super.onDestroy, which unbinds mmap
        if (mmap != null) {
            mmap.onDestroy();
        }
        super.onDestroy();
        // Stops the keyboard timer, releases the suggestion search, and stops the location client
        // only when initView created one.
        timer.cancel();
        mSuggestionSearch.destroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mBDLocationListener);
            mLocationClient.stop();
        }
    }


    /**
     * 通过经纬度获取对应名称
     * 坐标值x是经度,y是纬度
     */
    private void requestGetGeoCode(double latitude, double longitude) {
        // Only a reply with status "0" and at least one entry in result.pois is used. The first
        // poi gives the name and point, and addressComponent gives city and district.
        HelpNet.getInstance().getBaidu(new HelpNet.Callback() {
            @Override
            public void success(String msg) {
                // The views are null after unbind, so a reply arriving after onDestroy is dropped.
                if (textAddress == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if ("0".equals(jsonObject.getString("status"))) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONArray pois = result.getJSONArray("pois");
                        if (pois.length() > 0) {
                            JSONObject addressComponent = result.getJSONObject("addressComponent");
                            String city = addressComponent.getString("city");
                            String district = addressComponent.getString("district");
                            String name = pois.getJSONObject(0).getString("name");
                            double x = pois.getJSONObject(0).getJSONObject("point").getDouble("x");
                            double y = pois.getJSONObject(0).getJSONObject("point").getDouble("y");
                            // An empty city is replaced by the district, so district "D" alone
                            // gives the address "D.D".
                            if (TextUtils.isEmpty(city)) {
                                city = district;
                            }
                            textAddress.setText(city + "." + district);
                            textName.setText(name);
                            // y goes to lat and x to lng, matching the axes named in the doc
                            // comment.
                            curSearchResult1.lat = y;
                            curSearchResult1.lng = x;
                            curSearchResult1.name = name;
                            curSearchResult1.address = city + "." + district;
                        }
                    }
                } catch (JSONException e) {
                }
            }

            // Failures leave the labels and curSearchResult1 as they were.
            @Override
            public void error(String error) {

            }

            @Override
            public void noNet(String msg) {

            }
        }, latitude, longitude);
    }

    // 建议查询结果监听者
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // Each reply replaces the rows, so replies to earlier keywords, typed over quickly,
            // add none to the newest one's.
            mDataList.clear();
            searchListAdapter.notifyDataSetChanged();
            if (res == null || res.getAllSuggestions() == null) {
                //未找到相关结果
                return;
            }
            //获取在线建议检索结果
            List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();
            if (allSuggestions == null || allSuggestions.isEmpty()) {
            } else {
                for (SuggestionResult.SuggestionInfo suggestionInfo : allSuggestions) {
                    // Only suggestions with key, city, district and point all present become rows.
                    // An empty city gives the district alone as address, otherwise the address is
                    // "city.district".
                    if (suggestionInfo.key != null && suggestionInfo.city != null && suggestionInfo.getDistrict() != null && suggestionInfo.getPt() != null) {
                        SearchResult1 searchResult1 = new SearchResult1();
                        searchResult1.name = suggestionInfo.key;
                        searchResult1.address = TextUtils.isEmpty(suggestionInfo.city) ?
                                suggestionInfo.getDistrict() :
                                suggestionInfo.city + "." + suggestionInfo.getDistrict();
                        if (suggestionInfo.getPt() != null) {
                            searchResult1.lat = suggestionInfo.getPt().latitude;
                            searchResult1.lng = suggestionInfo.getPt().longitude;
                        }
                        mDataList.add(searchResult1);
                    }
                }
            }
            searchListAdapter.notifyDataSetChanged();
        }
    };

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The old rows are cleared at once, so none show while the new request is pending. An
            // empty keyword is still sent.
            mDataList.clear();
            searchListAdapter.notifyDataSetChanged();
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(input.getText().toString())
                    .city(TextUtils.isEmpty(Constant.city) ? "杭州" : Constant.city));

        }
    };

    /**
     * btn_location moves the map back to myLatLng, and btn_place returns the last geocoded centre.
     * image_search repeats the suggestion request for the current text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                finish();
                break;
            case R.id.btn_location:
                initLocal(myLatLng);
                break;
            case R.id.btn_place:
                Intent intent = new Intent();
                intent.putExtra("result", curSearchResult1);
                setResult(2, intent);
                finish();
                break;
            case R.id.image_search:
                mDataList.clear();
                searchListAdapter.notifyDataSetChanged();
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .keyword(input.getText().toString())
                        .city(TextUtils.isEmpty(Constant.city) ? "杭州" : Constant.city));
                break;
        }
    }
}
