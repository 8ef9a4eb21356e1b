/*
 * Runs the passenger home screen, which has a map, a ride tab and a freight tab. The one-shot
 * LocationClient fix, and a reverse geocode of the map centre after each pan, set the ride start
 * point. Ride places and contacts come back from AddContactActivity into the SubBlueDate item,
 * which clearMain sends to CreateBlueOrderActivity. Freight places come from SearchActivity into
 * the s*Hy/e*Hy fields, which are kept apart from the ride fields, together with up to three
 * uploaded goods photos in pathHyNet and a vehicle page index in huocheType. Once both freight
 * places are set, a driving route search fills hyDistance, and intentHuoYun packs everything into
 * a CreateHyOrder for SubHyOrderActivity.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.activity.fragment.HuoYunFragment;
import com.syvivio.HaoDiChongXing.activity.fragment.TabAdapter;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.CreateHyOrder;
import com.syvivio.HaoDiChongXing.db.SubBlueDate;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;
import com.syvivio.HaoDiChongXing.utils.PermissionTopDialog;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.ui.CircleImageView;
import com.syvivio.base.utils.BitmapUtil;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.base.utils.TimeUtils;
import com.syvivio.base.utils.UIUtils;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * Implements PermissionRequest.PermissionCallback so that the location permission request started
 * in initView reports back through onSuccessful or onFailure.
 */
public class UserActivity extends BaseActivity implements PermissionRequest.PermissionCallback {
    /**
     * Built at field initialisation with this activity as both context and callback; requestLocla
     * in initView starts the request whose outcome arrives in the two callback methods below.
     */
    private PermissionRequest permissionRequest = new PermissionRequest(this, this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    /**
     * ButterKnife-bound views; initView and the click handler use them directly, so binding has to
     * be complete before initView runs.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.image_left)
    ImageView imageLeft;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.rl_zc_taxi)
    RelativeLayout rlZcTaxi;
    @Bind(R.id.rl_kc_taxi)
    RelativeLayout rlKcTaxi;
    @Bind(R.id.rl_sfc_taxi)
    RelativeLayout rlSfcTaxi;
    @Bind(R.id.mmap)
    MapView mmap;
    @Bind(R.id.text_start_place)
    TextView textStartPlace;
    @Bind(R.id.text_name1)
    TextView textName1;
    @Bind(R.id.text_persion_info)
    TextView textPersionInfo;
    @Bind(R.id.text_end_place)
    TextView textEndPlace;
    @Bind(R.id.text_end_persion_info)
    TextView textEndPersionInfo;
    @Bind(R.id.rl_taxi_layout)
    RelativeLayout rlTaxiLayout;
    @Bind(R.id.tab_taxi)
    TextView tabTaxi;
    @Bind(R.id.tab_thing)
    TextView tabThing;
    @Bind(R.id.text_huoche_start_place)
    TextView textHuocheStartPlace;
    @Bind(R.id.text_huoche_end_place)
    TextView textHuocheEndPlace;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.image_huoche_one)
    ImageView imageHuocheOne;
    @Bind(R.id.image_huoche_two)
    ImageView imageHuocheTwo;
    @Bind(R.id.image_huoche_three)
    ImageView imageHuocheThree;
    @Bind(R.id.rl_huoyun)
    LinearLayout rlHuoyun;
    @Bind(R.id.rl_yuyue_outtime)
    RelativeLayout rlYuyueOuttime;
    @Bind(R.id.rl_hy_yuyue_outtime)
    RelativeLayout rlHyYuyueOuttime;
    @Bind(R.id.text_huoyun_five)
    TextView textHuoyunFive;
    @Bind(R.id.rl_not_dirver)
    RelativeLayout rlNotDirver;
    @Bind(R.id.rl_first_tishi)
    RelativeLayout rlFirstTishi;
    @Bind(R.id.image_user_head)
    CircleImageView imageUserHead;
    @Bind(R.id.image_vip)
    ImageView imageVip;
    @Bind(R.id.text_name)
    TextView textName;

    /**
     * Created and started in initLocal(); restarted by onSuccessful after permission is granted,
     * stopped when switching to driver mode and again in onDestroy after the listener is
     * unregistered.
     */
    public LocationClient mLocationClient = null;
    /**
     * Single listener instance, registered in initLocal and unregistered in onDestroy, so the same
     * reference must be used for both calls.
     */
    private MyLocationListener myListener = new MyLocationListener();
    private BaiduMap mBaiduMap;
    /**
     * Ride start (s*) and end (e*) point. The start comes from the first location fix, a finished
     * map pan or request code 0; the end comes only from request code 1. Zero and empty string
     * mean not yet chosen.
     */
    private double sLatitude = 0.0;
    private double sLongitude = 0.0;
    private double eLatitude = 0.0;
    private double eLongitude = 0.0;
    private String sAddress = "";
    private String eAddress = "";
    private String sName = "";
    private String eName = "";
    private String sCity = "";
    private String eCity = "";
    private String sCounty = "";
    private String eCounty = "";

    /**
     * Position of the first location fix, kept so the text_unlock button can move the map back to
     * it; stays 0.0, 0.0 until a fix arrives.
     */
    private double curLatitude = 0.0;
    private double curLongitude = 0.0;
    /**
     * Freight start and end, kept apart from the ride fields. The start is seeded by the first fix
     * and replaced by request code 2; the end comes only from request code 3. hyWatcher reads the
     * coordinates for the route search, and intentHuoYun reads all of them.
     */
    private double sHyLatitude = 0.0;
    private double sHyLongitude = 0.0;
    private double eHyLatitude = 0.0;
    private double eHyLongitude = 0.0;
    private String sHyAddress = "";
    private String eHyAddress = "";
    private String sHyName = "";
    private String eHyName = "";
    private String sHyCity = "";
    private String eHyCity = "";
    private String sHyCounty = "";
    private String eHyCounty = "";

    /**
     * Route search used only to measure the freight distance; its results arrive in hyListener and
     * it is destroyed in onDestroy.
     */
    private RoutePlanSearch mHySearch;
    /**
     * True when the freight order came from the appointment button and false for the immediate
     * button; intentHuoYun turns it into isAppointment, and it survives until the night-fee
     * confirm button reads it.
     */
    private boolean isYY = false;

    /**
     * Appointment time from the TimeSelector handler, with dashes turned into slashes and ":00"
     * appended; intentHuoYun turns the slashes back into dashes, so the order carries the picked
     * value plus seconds. clearHyMain empties it.
     */
    private String curTime = "";
    private String payType = "";
    /**
     * Double-back-to-exit flag; onKeyDown reads it and a helper thread sets it and clears it 2000
     * ms later.
     */
    private boolean isBack = false;

    /**
     * Freight route distance in kilometres with one decimal, as text; empty until a driving search
     * succeeds and cleared again by clearHyMain, so an order built before the search returns
     * carries an empty distance.
     */
    private String hyDistance = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Turned on here and back off in onDestroy, so the custom map style setting is scoped to
        // this screen.
        MapView.setMapCustomEnable(true);
        mmap.showZoomControls(false);
        mBaiduMap = mmap.getMap();
        mBaiduMap.showMapPoi(true);
        // Only onMapStatusChangeFinish does work: when a pan or zoom ends, the new centre is
        // reverse-geocoded into the ride start point.
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);

        // initLocal must run before the permission request so that mLocationClient exists when
        // onSuccessful calls restart on it.
        initLocal();
        permissionRequest.requestLocla(this);
        // Warns with a dialog when the GPS provider is switched off; location is still started
        // either way.
        getPhoneSetLoc();

        // Both freight place texts share one watcher, so a change to either one reruns the route
        // search once both are non-empty.
        textHuocheStartPlace.addTextChangedListener(hyWatcher);
        textHuocheEndPlace.addTextChangedListener(hyWatcher);
        mHySearch = RoutePlanSearch.newInstance();
        // The result listener is attached right after creation, before hyWatcher can issue any
        // drivingSearch.
        mHySearch.setOnGetRoutePlanResultListener(hyListener);

        // Starts on the ride tab; tab_taxi and tab_thing in onViewClicked swap both the selection
        // and the visible layout.
        tabTaxi.setSelected(true);

        initHuoYun();

        String sHoliday1 = "22:00:00至次日07:00:00下单或此时间段内 的预约单，需支付夜间费5元";
        SpannableStringBuilder builder1 = new SpannableStringBuilder(sHoliday1);
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.base_huoyun_color));
        // Colours the single character at offset 39 (end 40 is exclusive) in base_huoyun_color;
        // editing the text in sHoliday1 shifts which character is coloured, so the offsets must be
        // moved with it.
        builder1.setSpan(redSpan1, 39, 40, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textHuoyunFive.setText(builder1);

        // Default ride type; the three ride type views act like radio buttons, and clearMain maps
        // the selected one to an orderType.
        rlZcTaxi.setSelected(true);

        // For non-drivers the first-use tip is shown once: the stored flag reads false, the
        // overlay is shown and true is saved, so later launches hide it. Drivers skip this block,
        // so the overlay keeps its layout visibility.
        isFirstTs = SharedPreferencesUtil.getBoolean("isFirstTs", false);
        if (!UserInfoManager.getInstance().isDriver) {
            if (!isFirstTs) {
                rlFirstTishi.setVisibility(View.VISIBLE);
                SharedPreferencesUtil.putBoolean("isFirstTs", true);
            } else {
                rlFirstTishi.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than in initView, so avatar, nickname and VIP badge reflect
        // any change made to UserInfoManager while another screen was on top.
        ImageLoader.getInstance().displayImage("https://cdn.example/image/" + UserInfoManager.getInstance().userPortrait, imageUserHead, BaseApplication.buildDisplayOption(R.drawable.head));
        textName.setText(UserInfoManager.getInstance().nickName);

        if (UserInfoManager.getInstance().isVip) {
            imageVip.setVisibility(View.VISIBLE);
        } else {
            imageVip.setVisibility(View.GONE);
        }
    }

    private void getDensity() {
        // Reads the default display size in pixels and shows it in a long toast together with
        // densityDpi from the resources.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics metric = new DisplayMetrics();
        Toast.makeText(this, "真实分辨率：" + width + "*" + height + "  每英寸:" + getResources().getDisplayMetrics().densityDpi,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Set by onSuccessful so that the next location fix moves the map to the device once;
     * MyLocationListener clears it after doing so.
     */
    private boolean removeOne = false;

    @Override
    public void onSuccessful() {
        removeOne = true;
        // With a scan span of 0 the client locates once per start, so a restart is needed to get a
        // fresh fix now that the permission is granted.
        mLocationClient.restart();
    }

    @Override
    public void onFailure() {
        // Only a toast; the location fields keep their defaults, and the start point can still be
        // set by panning the map or through the pickers.
        MyToast.show(UIUtils.getContext(), "位置权限获取失败!");
    }

    private void initLocal() {
        try {
            mLocationClient = new LocationClient(getApplicationContext());
            // Each fix is delivered to MyLocationListener.onReceiveLocation.
            mLocationClient.registerLocationListener(myListener);     //注册监听函数
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("BD09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        // Needed because MyLocationListener builds the start place name from getLocationDescribe
        // and skips naming when it is null.
        option.setIsNeedLocationDescribe(true);//可选，是否需要地址描述
        // Supplies the city and district that MyLocationListener copies into the ride and freight
        // start fields and into Constant.
        option.setAddrType("all");//设置返回定位结果包含地址信息的类型，包括详细地址以及国家、省份、城市等各层级信息

        mLocationClient.setLocOption(option);
        // Starts locating at once; before permission is granted the fix may fail, which is why
        // onSuccessful restarts the client.
        mLocationClient.start();
    }

    @OnClick({R.id.ll_end, R.id.ll_start, R.id.rl_zc_taxi, R.id.rl_kc_taxi, R.id.rl_sfc_taxi, R.id.image_message,
            R.id.tab_taxi, R.id.tab_thing, R.id.text_huoche_start_place, R.id.text_huoche_end_place, R.id.image_huoche_one,
            R.id.image_huoche_two, R.id.image_huoche_three, R.id.view_mengban4, R.id.view_mengban,
            R.id.text_hy_quxiao, R.id.text_hy_queren, R.id.image_chage_user,
            R.id.ll_head, R.id.ll_my_order, R.id.ll_money, R.id.ll_biaoyou, R.id.ll_junren,
            R.id.ll_yaoqing, R.id.ll_kefu, R.id.ll_set, R.id.image_user_head, R.id.text_name, R.id.ll_search,
            R.id.view_qurenzheng, R.id.ll_vip, R.id.btn_first_tishi, R.id.image_left, R.id.image_right,
            R.id.image_huoche_now, R.id.btn_huoche_yuyue_car})
    public void onViewClicked(View view) {
        // One handler serves every id in the @OnClick list: drawer entries, ride type choice, tab
        // switching, place pickers, vehicle paging, goods photos and the two freight order
        // buttons.
        switch (view.getId()) {
            case R.id.ll_head:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.btn_first_tishi:
                rlFirstTishi.setVisibility(View.GONE);
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(this, UserOrderActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.ll_money:
                startActivity(new Intent(this, UserMoneyActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.ll_biaoyou:
                startActivity(new Intent(UserActivity.this, BiaoFriendActivity.class));
                break;
            case R.id.ll_junren:
                // The soldier flag decides which of the two soldier screens opens; the drawer is
                // left as it is on this path.
                if (UserInfoManager.getInstance().isSoldier) {
                    startActivity(new Intent(UserActivity.this, JunRenActivity.class));
                } else {
                    startActivity(new Intent(UserActivity.this, BiaoJunRenActivity.class));
                }
                break;
            case R.id.ll_yaoqing:
                startActivity(new Intent(UserActivity.this, YaoqingActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.ll_vip:
                startActivity(new Intent(UserActivity.this, MakeVipActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.ll_kefu:
                startActivity(new Intent(this, KeFuActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.ll_set:
                startActivity(new Intent(this, SetActivity.class));
                drawerLayout.closeDrawers();
                break;
            case R.id.image_user_head:
            case R.id.text_name:
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.image_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.ll_search:
                startActivity(new Intent(this, SearchDirverActivity.class));
                break;
            // Confirming the not-a-driver overlay hides it and opens certification; view_mengban
            // below hides it without navigating.
            case R.id.view_qurenzheng: {
                rlNotDirver.setVisibility(View.GONE);
                startActivity(new Intent(this, OneCertificationActivity.class));
                drawerLayout.closeDrawers();
            }
            break;
            case R.id.view_mengban: {
                rlNotDirver.setVisibility(View.GONE);
            }
            break;
            case R.id.image_chage_user: {
                // A non-driver only sees the certification overlay. A driver gets "1" stored under
                // isDirver, moves to TaxiVipActivity and this screen finishes, and location is
                // stopped so no more fixes reach a finished activity.
                if (!UserInfoManager.getInstance().isDriver) {
                    rlNotDirver.setVisibility(View.VISIBLE);
                } else {
                    SharedPreferencesUtil.putString("isDirver", "1");
                    startActivity(new Intent(this, TaxiVipActivity.class));
                    finish();
                    mLocationClient.stop();
                }
                drawerLayout.closeDrawers();
            }
            break;
            case R.id.view_mengban4:
                // Dismisses the night-fee prompt; no freight order is started, and the freight
                // entries stay as they are.
                rlHyYuyueOuttime.setVisibility(View.GONE);
                break;
            case R.id.rl_sfc_taxi:
                // Radio-style group: a tap on an unselected type deselects the other two, and a
                // tap on the selected one does nothing, so exactly one stays selected from the
                // default set in initView.
                if (!rlSfcTaxi.isSelected()) {
                    rlKcTaxi.setSelected(false);
                    rlZcTaxi.setSelected(false);
                    rlSfcTaxi.setSelected(true);
                }
                break;
            case R.id.rl_zc_taxi:
                if (!rlZcTaxi.isSelected()) {
                    rlKcTaxi.setSelected(false);
                    rlZcTaxi.setSelected(true);
                    rlSfcTaxi.setSelected(false);
                }
                break;
            case R.id.rl_kc_taxi:
                if (!rlKcTaxi.isSelected()) {
                    rlKcTaxi.setSelected(true);
                    rlZcTaxi.setSelected(false);
                    rlSfcTaxi.setSelected(false);
                }
                break;
            case R.id.tab_taxi:
                // Only visibility and selection change; ride and freight fields keep their values
                // across tab switches.
                rlTaxiLayout.setVisibility(View.VISIBLE);
                rlHuoyun.setVisibility(View.GONE);
                tabTaxi.setSelected(true);
                tabThing.setSelected(false);
                break;
            case R.id.tab_thing:
                rlTaxiLayout.setVisibility(View.GONE);
                rlHuoyun.setVisibility(View.VISIBLE);
                tabTaxi.setSelected(false);
                tabThing.setSelected(true);
                break;
            case R.id.ll_start: {
                // Request code 0, matched with result code 100 in onActivityResult. Contact fields
                // come from item, which holds nulls until a result fills them; TextUtils.isEmpty
                // treats null as empty, so "" is sent instead.
                Intent intent = new Intent(this, AddContactActivity.class);
                intent.putExtra("start", true);
                intent.putExtra("place", textStartPlace.getText().toString());
                intent.putExtra("latitude", sLatitude);
                intent.putExtra("longitude", sLongitude);
                intent.putExtra("city", sCity);
                intent.putExtra("county", sCounty);
                intent.putExtra("menpai", !TextUtils.isEmpty(item.sendHouseNum) ? item.sendHouseNum : "");
                intent.putExtra("phone", !TextUtils.isEmpty(item.sendPhone) ? item.sendPhone : "");
                intent.putExtra("name", !TextUtils.isEmpty(item.sendName) ? item.sendName : "");

                startActivityForResult(intent, 0);
            }
            break;
            case R.id.ll_end: {
                // Request code 1, matched with result code 200 in onActivityResult; the recipient
                // fields in item are sent the same way.
                Intent intent = new Intent(this, AddContactActivity.class);
                intent.putExtra("start", false);
                intent.putExtra("place", textEndPlace.getText().toString());
                intent.putExtra("latitude", eLatitude);
                intent.putExtra("longitude", eLongitude);
                intent.putExtra("city", eCity);
                intent.putExtra("county", eCounty);
                intent.putExtra("menpai", !TextUtils.isEmpty(item.recipientHouseNum) ? item.recipientHouseNum : "");
                intent.putExtra("phone", !TextUtils.isEmpty(item.recipientPhone) ? item.recipientPhone : "");
                intent.putExtra("name", !TextUtils.isEmpty(item.recipientName) ? item.recipientName : "");
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.image_left: {
                // Steps the vehicle pager one page; onPageSelected then refreshes the specs,
                // huocheType and arrows.
                if (viewpager.getCurrentItem() > 0) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
                }
            }
            break;
            case R.id.image_right: {
                if (viewpager.getCurrentItem() < 6) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                }
            }
            break;
            case R.id.text_huoche_start_place: {
                // Request codes 2 and 3 pick the freight start and end in SearchActivity; both
                // come back with result code 2 and are told apart by request code.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("start", true);
                intent.putExtra("place", textHuocheStartPlace.getText().toString());
                intent.putExtra("latitude", sHyLatitude);
                intent.putExtra("longitude", sHyLongitude);
                startActivityForResult(intent, 2);
            }
            break;
            case R.id.text_huoche_end_place: {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("start", false);
                intent.putExtra("place", textHuocheEndPlace.getText().toString());
                intent.putExtra("latitude", eHyLatitude);
                intent.putExtra("longitude", eHyLongitude);
                startActivityForResult(intent, 3);
            }
            break;
            case R.id.text_hy_quxiao: {
                rlHyYuyueOuttime.setVisibility(View.GONE);
            }
            break;
            case R.id.image_huoche_one: {
                // Once three photos are uploaded, tapping a slot replaces that slot through its
                // own request code. Before that, every slot starts the same multi-pick with
                // IMAGE_HY_ONE, whose uploads are appended in order.
                if (pathHyNet.size() == 3) {
                    pickHyReplacement(IMAGE_HY_UPDATE_ONE);
                } else {
                    pickHyImages(IMAGE_HY_ONE);
                }
            }
            break;
            case R.id.image_huoche_two: {
                if (pathHyNet.size() == 3) {
                    pickHyReplacement(IMAGE_HY_UPDATE_TWO);
                } else {
                    pickHyImages(IMAGE_HY_ONE);
                }
            }
            break;
            case R.id.image_huoche_three: {
                if (pathHyNet.size() == 3) {
                    pickHyReplacement(IMAGE_HY_UPDATE_THREE);
                } else {
                    pickHyImages(IMAGE_HY_ONE);
                }
            }
            break;
            case R.id.image_huoche_now: {
                // Vehicle pages 2 and 5 stop here with a toast, before any checks, so no order is
                // built for them.
                if (huocheType == 2) {
                    MyToast.show(UIUtils.getContext(), "此功能正在开通中...");
                    return;
                }
                if (huocheType == 5) {
                    MyToast.show(UIUtils.getContext(), "此功能正在开通中...");
                    return;
                }
                // Cleared before validation, so an immediate order confirmed later at the
                // night-fee prompt is sent as a non-appointment.
                isYY = false;
                if (TextUtils.isEmpty(textHuocheStartPlace.getText().toString().trim())) {
                    MyToast.show(this, "发件地址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(textHuocheEndPlace.getText().toString().trim())) {
                    MyToast.show(this, "收货地址不能为空");
                    return;
                }
                // Compares characters 11 to 15 of TimeUtils.getDate() with the 22:00-07:00 window.
                // Inside it, only the night-fee prompt is shown and text_hy_queren places the
                // order; outside it, the order opens at once and the freight form is reset.
                if (TimeUtils.isInTime("22:00-07:00", TimeUtils.getDate().substring(11, 16))) {
                    rlHyYuyueOuttime.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(this, SubHyOrderActivity.class);
                    intent.putExtra("createOrder", intentHuoYun());
                    startActivity(intent);
                    clearHyMain();
                }
            }
            break;
            case R.id.btn_huoche_yuyue_car: {
                if (huocheType == 2) {
                    MyToast.show(UIUtils.getContext(), "此功能正在开通中...");
                    return;
                }
                if (huocheType == 5) {
                    MyToast.show(UIUtils.getContext(), "此功能正在开通中...");
                    return;
                }
                // Set before validation, so text_hy_queren builds an appointment if the picked
                // time falls in the night window.
                isYY = true;
                if (TextUtils.isEmpty(textHuocheStartPlace.getText().toString().trim())) {
                    MyToast.show(this, "发件地址不能为空");
                    return;
                }
                if (TextUtils.isEmpty(textHuocheEndPlace.getText().toString().trim())) {
                    MyToast.show(this, "收货地址不能为空");
                    return;
                }
                // A new TimeSelector is built on every tap, so each one starts from the current
                // date range.
                initTimeSelector();
                timeSelector.show();
            }
            break;
            case R.id.text_hy_queren: {
                // Shared confirm for both freight buttons; isYY still holds which button led here,
                // so intentHuoYun marks the appointment correctly. clearHyMain runs after the
                // intent is built, because the CreateHyOrder reads the fields it resets.
                Intent intent = new Intent(this, SubHyOrderActivity.class);
                intent.putExtra("createOrder", intentHuoYun());
                startActivity(intent);
                rlHyYuyueOuttime.setVisibility(View.GONE);
                clearHyMain();
            }
            break;
        }
    }

    private void pickHyImages(int requestCode) {
        // Checks MANAGE_EXTERNAL_STORAGE through RxPermissions and shows PermissionTopDialog if it
        // is not granted; the picker is started in both cases.
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean isReadPhoneStateGranted = rxPermissions.isGranted(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!isReadPhoneStateGranted) {
            PermissionTopDialog.showDialog(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
        }
        Album.album(this)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.base_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.base_color))
                .selectCount(3 - pathHyNet.size())
                .columnCount(3)
                .camera(true)
                .start();
    }

    /**
     * Single-photo picker for replacing one uploaded image; the request code (IMAGE_HY_UPDATE_*)
     * tells onActivityResult which slot to overwrite.
     */
    private void pickHyReplacement(int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean isReadPhoneStateGranted = rxPermissions.isGranted(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        if (!isReadPhoneStateGranted) {
            PermissionTopDialog.showDialog(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
        }
        Album.album(this)
                .requestCode(requestCode)
                .toolBarColor(ContextCompat.getColor(this, R.color.base_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.base_color))
                .selectCount(1)
                .columnCount(3)
                .camera(true)
                .start();
    }


    /**
     * Parallel spec arrays for the six vehicle pages: index i holds the values for page i, and
     * onPageSelected copies zhongliang, ckg and tiji at that index into the spec texts.
     */
    public static String[] titles = new String[]{"小面包车", "中面包车", "大面包车", "小货车", "中货车", "大货车"};
    public static String[] zhongliang = new String[]{"500公斤", "1吨", "1.5吨", "1.5吨", "1.8吨", "6吨"};
    public static String[] ckg = new String[]{"1.8*1.3*1.1米", "2.7*1.4*1.2米", "2.7*1.8*1.7米", "2.7*1.9*1.7米", "4.2*2*2米", "6.8*2.3*2.4米"};
    public static String[] tiji = new String[]{"2.6方", "4.5方", "8.3方", "8.7方", "16.8方", "37.5方"};

    private TabAdapter adapter;
    private ArrayList fragments;
    @Bind(R.id.tab_route)
    XTabLayout tabRoute;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.text_zhongliang)
    TextView textZhongliang;
    @Bind(R.id.text_ckg)
    TextView textCkg;
    @Bind(R.id.text_tiji)
    TextView textTiji;

    /**
     * Builds the freight order from the current fields. huocheType maps to orderType as 0→"2",
     * 1→"3", 2→"7", 3→"4", 4→"5" and anything else→"6"; e.g. page 3 with two photos gives
     * orderType "4" with goodsPicture1 and goodsPicture2 set and goodsPicture3 unset.
     */
    private CreateHyOrder intentHuoYun() {
        CreateHyOrder item = new CreateHyOrder();
        item.mailId = UserInfoManager.getInstance().userId;
        if (huocheType == 0) {
            item.orderType = "2";
        } else if (huocheType == 1) {
            item.orderType = "3";
        } else if (huocheType == 2) {
            item.orderType = "7";
        } else if (huocheType == 3) {
            item.orderType = "4";
        } else if (huocheType == 4) {
            item.orderType = "5";
        } else {
            item.orderType = "6";
        }
        if (isYY) {
            item.isAppointment = "true";
            // An appointment without a picked time leaves appointmentDate unset; otherwise the
            // slashes curTime got in the TimeSelector handler are turned back into dashes.
            if (!TextUtils.isEmpty(curTime)) {
                item.appointmentDate = curTime.replace("/", "-");
            }
        } else {
            item.isAppointment = "false";
        }
        item.sendCity = sHyCity;
        item.sendCounty = sHyCounty;
        // The address fields carry only the place name; the combined address kept in
        // sHyAddress/eHyAddress is not sent.
        item.sendAddress = sHyName;
        // Coordinates go over as text through string concatenation; unset points therefore appear
        // as "0.0".
        item.sendLongitude = "" + sHyLongitude;
        item.sendLatitude = "" + sHyLatitude;
        item.recipientCity = eHyCity;
        item.recipientCounty = eHyCounty;
        item.recipientAddress = eHyName;
        item.recipientLongitude = "" + eHyLongitude;
        item.recipientLatitude = "" + eHyLatitude;
        if (pathHyNet.size() == 1) {
            item.goodsPicture1 = pathHyNet.get(0);
        } else if (pathHyNet.size() == 2) {
            item.goodsPicture1 = pathHyNet.get(0);
            item.goodsPicture2 = pathHyNet.get(1);
        } else if (pathHyNet.size() == 3) {
            item.goodsPicture1 = pathHyNet.get(0);
            item.goodsPicture2 = pathHyNet.get(1);
            item.goodsPicture3 = pathHyNet.get(2);
        }
        item.orderDistance = hyDistance;
        return item;
    }

    /**
     * Builds six HuoYunFragment pages, indices 0 to 5 matching the spec arrays and huocheType, and
     * links them to a scrollable tab strip.
     */
    private void initHuoYun() {
        fragments = new ArrayList();
        fragments.add(HuoYunFragment.newInstance(0));
        fragments.add(HuoYunFragment.newInstance(1));
        fragments.add(HuoYunFragment.newInstance(2));
        fragments.add(HuoYunFragment.newInstance(3));
        fragments.add(HuoYunFragment.newInstance(4));
        fragments.add(HuoYunFragment.newInstance(5));
        adapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        tabRoute.setupWithViewPager(viewpager);
        tabRoute.setTabMode(XTabLayout.MODE_SCROLLABLE);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    imageLeft.setVisibility(View.GONE);
                    textZhongliang.setText(zhongliang[0]);
                    textCkg.setText(ckg[0]);
                    textTiji.setText(tiji[0]);
                    huocheType = 0;
                }
                if (position == 5) {
                    imageRight.setVisibility(View.GONE);
                    textZhongliang.setText(zhongliang[5]);
                    textCkg.setText(ckg[5]);
                    textTiji.setText(tiji[5]);
                    huocheType = 5;
                }
                if (position == 1) {
                    if (imageLeft.getVisibility() == View.GONE) {
                        imageLeft.setVisibility(View.VISIBLE);
                    }
                    if (imageRight.getVisibility() == View.GONE) {
                        imageRight.setVisibility(View.VISIBLE);
                    }
                    textZhongliang.setText(zhongliang[1]);
                    textCkg.setText(ckg[1]);
                    textTiji.setText(tiji[1]);
                    huocheType = 1;
                }
                if (position == 2) {
                    if (imageLeft.getVisibility() == View.GONE) {
                        imageLeft.setVisibility(View.VISIBLE);
                    }
                    if (imageRight.getVisibility() == View.GONE) {
                        imageRight.setVisibility(View.VISIBLE);
                    }
                    textZhongliang.setText(zhongliang[2]);
                    textCkg.setText(ckg[2]);
                    textTiji.setText(tiji[2]);
                    huocheType = 2;
                }
                if (position == 3) {
                    if (imageLeft.getVisibility() == View.GONE) {
                        imageLeft.setVisibility(View.VISIBLE);
                    }
                    if (imageRight.getVisibility() == View.GONE) {
                        imageRight.setVisibility(View.VISIBLE);
                    }
                    textZhongliang.setText(zhongliang[3]);
                    textCkg.setText(ckg[3]);
                    textTiji.setText(tiji[3]);
                    huocheType = 3;
                }
                if (position == 4) {
                    if (imageLeft.getVisibility() == View.GONE) {
                        imageLeft.setVisibility(View.VISIBLE);
                    }
                    if (imageRight.getVisibility() == View.GONE) {
                        imageRight.setVisibility(View.VISIBLE);
                    }
                    textZhongliang.setText(zhongliang[4]);
                    textCkg.setText(ckg[4]);
                    textTiji.setText(tiji[4]);
                    huocheType = 4;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager starts on page 0 and does not report selecting the page it is already on, so
        // moving to 1 and back makes onPageSelected run for page 0, which fills the spec texts and
        // hides the left arrow.
        viewpager.setCurrentItem(1);
        viewpager.setCurrentItem(0);
    }

    /**
     * Index of the selected vehicle page, 0 to 5; it is read by the order buttons and by
     * intentHuoYun.
     */
    private int huocheType = 0;
    TextWatcher hyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(textHuocheStartPlace.getText().toString()) && !TextUtils.isEmpty(textHuocheEndPlace.getText().toString())) {
                // The progress dialog is closed in onGetDrivingRouteResult on both the success and
                // the failure path.
                showProgressDialog();
                PlanNode stNode = PlanNode.withLocation(new LatLng(sHyLatitude, sHyLongitude));
                PlanNode enNode = PlanNode.withLocation(new LatLng(eHyLatitude, eHyLongitude));
                mHySearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
            }
        }
    };

    OnGetRoutePlanResultListener hyListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // On success only the first route line is used; on failure both freight texts are
            // cleared, and because both end up empty the watcher starts no new search.
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> lines = drivingRouteResult.getRouteLines();
                System.out.println(lines.get(0).describeContents() + "   " + lines.get(0).getCongestionDistance() + "   " + lines.get(0).getLightNum());

                // Divides the first line's distance by 1000 and rounds half-up to one decimal;
                // e.g. 12345 gives 12.345 → 12.3 and 12350 gives 12.35 → 12.4.
                double distance = BigDecimal.valueOf(Double.valueOf(drivingRouteResult.getRouteLines().get(0).getDistance()) / 1000)
                        .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                hyDistance = distance + "";
                dismissProgressDialog();
            } else {
                dismissProgressDialog();
                // Only the texts are cleared; the freight coordinates, names and city fields keep
                // their last values until new picks replace them.
                textHuocheStartPlace.setText("");
                textHuocheEndPlace.setText("");
                MyToast.show(UIUtils.getContext(), "路线检索失败,请重新选择出发地和目的地");
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * Server paths of uploaded goods photos, in slot order one to three; upHyImage appends and
     * upHyImage1 overwrites one index. Its size decides which picker the slots open.
     */
    private ArrayList<String> pathHyNet = new ArrayList<>();
    /**
     * Photo request codes are kept apart from 0 to 3, which the place pickers use, so
     * onActivityResult can route both kinds in one method.
     */
    private static final int IMAGE_HY_ONE = 0x68;
    private static final int IMAGE_HY_UPDATE_ONE = 0x69;
    private static final int IMAGE_HY_UPDATE_TWO = 0x6A;
    private static final int IMAGE_HY_UPDATE_THREE = 0x6b;

    /**
     * Resets the freight form after an order screen is launched. The start place and its fields
     * are kept, so the next order can reuse them; only the end, photos, distance and time are
     * cleared.
     */
    public void clearHyMain() {
        payType = "";
        // Clearing the end text fires hyWatcher, but with the end empty no search starts.
        textHuocheEndPlace.setText("");

        pathHyNet.clear();
        ImageLoader.getInstance().displayImage("", imageHuocheOne, BaseApplication.buildDisplayOption(R.drawable.image_add));
        ImageLoader.getInstance().displayImage("", imageHuocheTwo, BaseApplication.buildDisplayOption(R.drawable.image_add));
        ImageLoader.getInstance().displayImage("", imageHuocheThree, BaseApplication.buildDisplayOption(R.drawable.image_add));

        eHyAddress = "";
        eHyName = "";
        eHyCity = "";
        eHyCounty = "";
        hyDistance = "";
        curTime = "";
    }

    private TimeSelector timeSelector;

    private void initTimeSelector() {
        // The handler checks the picked time against the night window. Inside it, only the
        // night-fee prompt is shown and curTime waits for text_hy_queren; outside it, the order
        // opens at once and the form is reset.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The selector delivers year-month-day-hour-minute because of MODE.YMDHM, so
                // seconds are appended here.
                curTime = time.replace("-", "/") + ":00";
                if (TimeUtils.isInTime("22:00-07:00", time.substring(11, 16))) {
                    rlHyYuyueOuttime.setVisibility(View.VISIBLE);
                } else {
                    rlYuyueOuttime.setVisibility(View.GONE);
                    Intent intent = new Intent(UserActivity.this, SubHyOrderActivity.class);
                    intent.putExtra("createOrder", intentHuoYun());
                    startActivity(intent);
                    clearHyMain();
                }
            }
        }, TimeUtils.getDate(), TimeUtils.getDate(2));
        // Looping lets the wheels wrap around; YMDHM leaves out seconds, which is why the handler
        // appends ":00".
        timeSelector.setIsLoop(true);
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
    }

    /**
     * Overload that only moves the camera: it animates to latLng at zoom 15.4 with a -30 overlook;
     * callers pass the device position or a newly chosen ride start.
     */
    private void initLocal(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).overlook(-30).zoom(15.4f).build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @OnClick(R.id.text_unlock)
    public void onViewClicked() {
        initLocal(new LatLng(curLatitude, curLongitude));
    }

    @Override
    protected void onDestroy() {
        // before super.onDestroy, which unbinds mmap
        mmap.onDestroy();
        super.onDestroy();
        // After super.onDestroy the route search is released, the custom style switch is turned
        // back off, and the listener is removed before the client stops, so no fix arrives after
        // teardown.
        mHySearch.destroy();
        MapView.setMapCustomEnable(false);
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
    }

    /**
     * Handles each location fix: it seeds the ride and freight start once, updates Constant on
     * every fix, and recentres the map once after a permission grant.
     */
    class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            location.getRadius();
            location.getCoorType();
            location.getLocType();
            String addrstr = location.getAddrStr();
            location.getCountry();
            location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String street = location.getStreet();
            String locationDescribe = location.getLocationDescribe();    //获取位置描述信息

            System.out.println("经度:" + latitude + "纬度:" + longitude + "区县:" + district + "获取详细地址信息:" + addrstr + "街道信息:" + street + "位置描述信息:" + locationDescribe);

            // Seeds the starts only while sAddress is empty, so fixes after the first (e.g. after
            // the restart in onSuccessful) do not overwrite a start already set by a fix, a pan or
            // a picker.
            if (TextUtils.isEmpty(sAddress)) {
                if (locationDescribe != null) {
                    // Drops the first character and the last two of the description; e.g. a
                    // 10-character description keeps characters 1 to 7.
                    sAddress = city + "." + district + locationDescribe.substring(1, locationDescribe.length() - 2);
                    sName = locationDescribe.substring(1, locationDescribe.length() - 2);
                }
                // When the description is null, sName keeps its previous value, which is empty on
                // the first fix.
                textStartPlace.setText(sName);
                textName1.setText(sName);
                sLatitude = latitude;
                sLongitude = longitude;
                sCity = city;
                sCounty = district;

                curLatitude = latitude;
                curLongitude = longitude;

                if (locationDescribe != null) {
                    sHyAddress = city + "." + district + locationDescribe.substring(1, locationDescribe.length() - 2);
                    sHyName = locationDescribe.substring(1, locationDescribe.length() - 2);
                }
                // The freight start text shows the combined city.district+name form, while the
                // ride start shows only the name; the end text is still empty, so hyWatcher does
                // not search yet.
                textHuocheStartPlace.setText(sAddress);
                sHyLatitude = latitude;
                sHyLongitude = longitude;
                sHyCity = city;
                sHyCounty = district;
            }

            // Constant is updated on every fix, unlike the start fields, so other screens can read
            // the latest position.
            Constant.latitude = latitude;
            Constant.longitude = longitude;
            Constant.city = city;
            Constant.district = district;
            if (locationDescribe != null) {
                Constant.locationDescribe = locationDescribe.substring(1, locationDescribe.length() - 2);
            }

            // Consumes the flag set by onSuccessful, so the map animates to the device only on the
            // first fix after permission is granted.
            if (removeOne) {
                removeOne = false;
                LatLng latLng = new LatLng(latitude, longitude);
                initLocal(latLng);
            }

            // The title shows the city and falls back to a fixed placeholder when the fix has no
            // city.
            textTitle.setText(TextUtils.isEmpty(city) ? "暂无" : city);
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by touching outside or pressing back when the GPS
     * provider is off. Its settings button uses request code 0, the same as the ride start picker;
     * onActivityResult handles code 0 only together with result code 100.
     */
    private void getPhoneSetLoc() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("友情提示");
            builder.setMessage("未打开位置开关，可能导致定位失败或定位不准,请及时打开位置开关");
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(locationIntent, 0);
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Only the end of a pan or zoom triggers a geocode, so dragging does not send a
            // request for every frame.
            requestGetGeoCode(mapStatus.target.latitude, mapStatus.target.longitude);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }
    };

    /**
     * Draft of the ride order, filled by the geocode and by request codes 0 and 1, handed to
     * CreateBlueOrderActivity in clearMain and then replaced with a new object.
     */
    private SubBlueDate item = new SubBlueDate();

    /**
     * Reverse-geocodes a map centre into the ride start. With status "0" and at least one poi, it
     * takes the first poi's name and its point (x as longitude, y as latitude) plus city and
     * district, and writes them to the s* fields and item. Any finished pan therefore replaces a
     * start chosen in AddContactActivity, while the contact name and phone in item stay.
     */
    private void requestGetGeoCode(double latitude, double longitude) {
        HelpNet.getInstance().getBaidu(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if ("0".equals(status)) {
                        JSONObject result_ = jsonObject.getJSONObject("result");
                        JSONArray array = result_.getJSONArray("pois");
                        if (array.length() > 0) {
                            JSONObject addressComp = result_.getJSONObject("addressComponent");
                            String city = addressComp.getString("city");
                            String district = addressComp.getString("district");
                            String name = array.getJSONObject(0).getString("name");
                            double lng = array.getJSONObject(0).getJSONObject("point").getDouble("x");
                            double lat = array.getJSONObject(0).getJSONObject("point").getDouble("y");

                            sAddress = city + "." + district + name;
                            sName = name;
                            textStartPlace.setText(sName);
                            textName1.setText(sName);
                            sLatitude = lat;
                            sLongitude = lng;
                            sCity = city;
                            sCounty = district;

                            item.sendLatitude = lat;
                            item.sendLongitude = lng;
                            item.sendCity = city;
                            item.sendCounty = district;
                            item.sendAddress = name;
                        }
                    }
                } catch (JSONException e) {
                    // a malformed geocoder response leaves the start point unchanged
                }
            }

            // Network errors are ignored, so the previous start point stays.
            @Override
            public void error(String msg) {

            }

            @Override
            public void noNet(String msg) {

            }
        }, latitude, longitude);
    }

    /**
     * Stored flag for the one-time tip; read in initView, where its value is also saved.
     */
    private boolean isFirstTs = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ride start contact. Both places are copied into the s* fields and item. If the end place
        // and its contact are already filled, clearMain launches the order right away, so the
        // order opens after the second of the two picks, whichever comes last.
        if (requestCode == 0 && resultCode == 100) {
            SubBlueDate data = (SubBlueDate) intent.getSerializableExtra("result");
            sLatitude = data.sendLatitude;
            sLongitude = data.sendLongitude;
            sAddress = data.sendCity + "." + data.sendCounty + data.sendAddress;
            sName = data.sendAddress;
            sCity = data.sendCity;
            sCounty = data.sendCounty;
            textStartPlace.setText(sName);
            textName1.setText(sName);
            textPersionInfo.setText(data.sendName + " " + data.sendPhone);

            item.sendCity = data.sendCity;
            item.sendCounty = data.sendCounty;
            item.sendAddress = data.sendAddress;
            item.sendLongitude = data.sendLongitude;
            item.sendLatitude = data.sendLatitude;
            item.sendName = data.sendName;
            item.sendPhone = data.sendPhone;
            item.sendHouseNum = data.sendHouseNum;

            if (!TextUtils.isEmpty(textEndPlace.getText().toString().trim()) && !TextUtils.isEmpty(textEndPersionInfo.getText().toString().trim())) {
                clearMain();
            }

            // Recentres the map on the chosen start, even when clearMain has just launched the
            // order.
            initLocal(new LatLng(sLatitude, sLongitude));
        }
        // Ride end contact, handled like the start. The launch check needs the start contact text,
        // which only a request-code-0 result sets and clearMain clears, so each order needs both
        // pickers again.
        if (requestCode == 1 && resultCode == 200) {
            SubBlueDate data = (SubBlueDate) intent.getSerializableExtra("result");
            eLatitude = data.recipientLatitude;
            eLongitude = data.recipientLongitude;
            eAddress = data.recipientCity + "." + data.recipientCounty + data.recipientAddress;
            eName = data.recipientAddress;
            eCity = data.recipientCity;
            eCounty = data.recipientCounty;
            textEndPlace.setVisibility(View.VISIBLE);
            textEndPlace.setText(eName);
            textEndPersionInfo.setText(data.recipientName + " " + data.recipientPhone);

            item.recipientCity = data.recipientCity;
            item.recipientCounty = data.recipientCounty;
            item.recipientAddress = data.recipientAddress;
            item.recipientLongitude = data.recipientLongitude;
            item.recipientLatitude = data.recipientLatitude;
            item.recipientName = data.recipientName;
            item.recipientPhone = data.recipientPhone;
            item.recipientHouseNum = data.recipientHouseNum;

            if (!TextUtils.isEmpty(textStartPlace.getText().toString().trim()) && !TextUtils.isEmpty(textPersionInfo.getText().toString().trim())) {
                clearMain();
            }
        }
        // Freight start from SearchActivity. City and county are split at the first "."; e.g.
        // "A.B" gives city "A" and county "B". With no "." indexOf is -1, so the city substring
        // throws and becomes "", while the county becomes the whole address.
        if (requestCode == 2 && resultCode == 2) {
            SearchResult1 data = (SearchResult1) intent.getSerializableExtra("result");
            sHyLatitude = data.lat;
            sHyLongitude = data.lng;
            sHyAddress = data.address + data.name;
            sHyName = data.name;
            try {
                sHyCity = data.address.substring(0, data.address.indexOf("."));
            } catch (Exception e) {
                sHyCity = "";
            }
            try {
                sHyCounty = data.address.substring(data.address.indexOf(".") + 1);
            } catch (Exception e) {
                sHyCounty = "";
            }
            // The text is set last so that hyWatcher already sees the new coordinates when it
            // searches.
            textHuocheStartPlace.setText(sHyAddress);

        }
        // Freight end, split the same way; setting the text last lets hyWatcher run the route
        // search with both points updated.
        if (requestCode == 3 && resultCode == 2) {
            SearchResult1 data = (SearchResult1) intent.getSerializableExtra("result");
            eHyLatitude = data.lat;
            eHyLongitude = data.lng;
            eHyAddress = data.address + data.name;
            eHyName = data.name;
            try {
                eHyCity = data.address.substring(0, data.address.indexOf("."));
            } catch (Exception e) {
                eHyCity = "";
            }
            try {
                eHyCounty = data.address.substring(data.address.indexOf(".") + 1);
            } catch (Exception e) {
                eHyCounty = "";
            }
            textHuocheEndPlace.setText(eHyAddress);

        }

        // Photo results are handled only when data came back; the place-picker branches above do
        // not check for null.
        if (intent != null) {
            switch (requestCode) {
                case IMAGE_HY_ONE:
                    // New photos are uploaded only on RESULT_OK; the paths are collected newest
                    // first by the loop below before upload.
                    if (Activity.RESULT_OK == resultCode) {
                        List<String> mPathListed = Album.parseResult(intent);
                        ArrayList<String> pathNet = new ArrayList<String>();
                        // The loop walks the picked paths in reverse. The size check is against
                        // pathHyNet, which does not grow inside the loop, so every pick is kept
                        // whenever fewer than 3 images are already uploaded. The count is bounded
                        // only by selectCount(3 - size) in pickHyImages.
                        for (int i = mPathListed.size() - 1; i >= 0; i--) {
                            if (pathHyNet.size() < 3) {
                                pathNet.add(mPathListed.get(i));
                            }
                        }
                        upHyImage(pathNet);
                    }
                    break;
                case IMAGE_HY_UPDATE_ONE:
                    // Replacing one image takes only the first path, because pickHyReplacement
                    // limits selection to one. An empty result would make get(0) throw.
                    List<String> mPathListed = Album.parseResult(intent);
                    upHyImage1(mPathListed.get(0), 4);
                    break;
                case IMAGE_HY_UPDATE_TWO:
                    List<String> mPathListed1 = Album.parseResult(intent);
                    upHyImage1(mPathListed1.get(0), 5);
                    break;
                case IMAGE_HY_UPDATE_THREE:
                    List<String> mPathListed2 = Album.parseResult(intent);
                    upHyImage1(mPathListed2.get(0), 6);
                    break;
            }
        }
    }

    /**
     * Compresses each picked image, posts them as the multipart field "files" and appends the
     * returned server paths to pathHyNet in response order. All filled slots are then redrawn from
     * the list; e.g. one existing and two new paths make size 3, and all three slots reload.
     */
    private void upHyImage(ArrayList<String> paths) {
        showProgressDialog();
        // An empty path list still posts a form with no files.
        File[] files = new File[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            files[i] = BitmapUtil.myCompressImage(paths.get(i));
        }
        HelpNet.getInstance().postForm(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "图片上传成功");
                ArrayList<String> pathHy = new Gson().fromJson(result, new TypeToken<ArrayList<String>>() {
                }.getType());
                // Appending keeps the existing entries at their indices, so slot one always shows
                // pathHyNet.get(0).
                for (int i = 0; i < pathHy.size(); i++) {
                    pathHyNet.add(pathHy.get(i));
                }
                if (pathHyNet.size() == 3) {
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(0), imageHuocheOne, BaseApplication.buildDisplayOption(R.drawable.image_add));
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(1), imageHuocheTwo, BaseApplication.buildDisplayOption(R.drawable.image_add));
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(2), imageHuocheThree, BaseApplication.buildDisplayOption(R.drawable.image_add));
                } else if (pathHyNet.size() == 2) {
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(0), imageHuocheOne, BaseApplication.buildDisplayOption(R.drawable.image_add));
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(1), imageHuocheTwo, BaseApplication.buildDisplayOption(R.drawable.image_add));
                } else if (pathHyNet.size() == 1) {
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(0), imageHuocheOne, BaseApplication.buildDisplayOption(R.drawable.image_add));
                }
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }
        }, "https://api.example/order/insertGoodsImg", "files", files);
    }

    /**
     * Uploads one replacement photo. pos 4, 5 and 6 stand for list indices 0, 1 and 2 (pos minus
     * 4); removing and then inserting at the same index keeps three entries in slot order.
     */
    private void upHyImage1(String path, int pos) {
        showProgressDialog();
        File[] files = new File[1];
        for (int i = 0; i < 1; i++) {
            files[i] = BitmapUtil.myCompressImage(path);
        }
        HelpNet.getInstance().postForm(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "图片上传成功");
                ArrayList<String> pathHy = new Gson().fromJson(result, new TypeToken<ArrayList<String>>() {
                }.getType());

                // Only the first returned path is used, matching the single file sent.
                if (pos == 4) {
                    pathHyNet.remove(0);
                    pathHyNet.add(0, pathHy.get(0));
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(0), imageHuocheOne, BaseApplication.buildDisplayOption(R.drawable.image_add));
                } else if (pos == 5) {
                    pathHyNet.remove(1);
                    pathHyNet.add(1, pathHy.get(0));
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(1), imageHuocheTwo, BaseApplication.buildDisplayOption(R.drawable.image_add));
                } else if (pos == 6) {
                    pathHyNet.remove(2);
                    pathHyNet.add(2, pathHy.get(0));
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + pathHyNet.get(2), imageHuocheThree, BaseApplication.buildDisplayOption(R.drawable.image_add));
                }
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }
        }, "https://api.example/order/insertGoodsImg", "files", files);
    }

    /**
     * Finishes a ride order. It clears the contact and end texts and the e* fields, sets orderType
     * from the selected ride type (kc "8", zc "1", sfc "9"), launches CreateBlueOrderActivity with
     * item and starts a new draft. The start place and s* fields stay for the next order.
     */
    public void clearMain() {
        textPersionInfo.setText("");
        textEndPlace.setVisibility(View.GONE);
        textEndPlace.setText("");
        textEndPersionInfo.setText("");

        eAddress = "";
        eName = "";
        eCity = "";
        eCounty = "";

        // The three checks are independent, but the radio-style clicks keep exactly one type
        // selected, so exactly one assignment takes effect.
        if (rlKcTaxi.isSelected()) {
            item.orderType = "8";
        }
        if (rlZcTaxi.isSelected()) {
            item.orderType = "1";
        }
        if (rlSfcTaxi.isSelected()) {
            item.orderType = "9";
        }

        Intent intent = new Intent(this, CreateBlueOrderActivity.class);
        intent.putExtra("result", item);
        startActivity(intent);

        // The draft given to the intent is not touched again; later results fill a new
        // SubBlueDate.
        item = new SubBlueDate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows the exit hint, and a second within about 2 s finishes the
        // activity. isBack is set from a background thread that resets it after 2000 ms. Only back
        // is consumed here; other keys (volume ...) go on as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBack) {
                MyToast.show(this, "再按一次退出程序");
            } else {
                finish();
            }
            // The thread starts on every back press, including the first, and it is what arms
            // isBack for the next 2000 ms.
            new Thread() {
                @Override
                public void run() {
                    try {
                        isBack = true;
                        sleep(2000);
                        isBack = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the asset at PATH into the app files directory under the same relative name,
     * replacing any existing file, and then points the MapView custom style at the copy.
     */
    private void setMapCustomFile(Context context, String PATH) {
        FileOutputStream out = null;
        InputStream inputStream = null;
        String moduleName = null;
        try {
            inputStream = context.getAssets().open(PATH);
            // The whole asset is read into one buffer sized by available().
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            moduleName = context.getFilesDir().getAbsolutePath();
            File f = new File(moduleName + "/" + PATH);
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
            out = new FileOutputStream(f);
            out.write(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after the finally block, so the style path is set even when the copy failed with an
        // IOException.
        MapView.setCustomMapStylePath(moduleName + "/" + PATH);
    }
}
