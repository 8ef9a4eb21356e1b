/*
 * Shows one order to a driver and moves it through its steps. getOrderInfo fetches the order by
 * orderNo, replaces dirverOrderInfo, sets the status, buttons and panels, and starts a driving
 * route search whose listener draws routes and markers on the Baidu map. Two RoutePlanSearch
 * instances split the results: mSearch draws a full leg, while mSearchGetDis either measures the
 * distance for a help request or places the driver marker, as isHelp decides. A WaitThread started
 * in initView makes the first fetch and refetches every 10 seconds while keepPolling is true,
 * clearing the map each time. Signing, finishing, requesting help and cancelling help post to the
 * server, then clear the map, refetch and set isShuaXin, so leaving the screen returns result 1.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.MyDrivingRouteOverlay;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.DirverOrderInfo;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.CircleImageView;
import com.syvivio.base.utils.CommonUtils;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.TimeUtils;
import com.syvivio.base.utils.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

public class DirverOrderInfoActivity extends BaseActivity implements PermissionRequest.PermissionCallback {
    /**
     * Views filled in by the generated binder before use and set back to null by its unbind. They
     * are package-private because the binder writes them directly.
     */
    RelativeLayout rlPhone;
    ImageView imageStatue;
    TextView textConOther;
    CircleImageView imageHead;
    TextView textName;
    TextView textZw;
    TextView textPm;
    TextView textClwt;
    TextView textMy;
    TextView textOther;
    RelativeLayout rlHelp;
    RelativeLayout rlCancelInfo;
    RelativeLayout llAddress;
    TextView textWaitTime;
    ImageView imageCancelOrder;
    LinearLayout rlWaiting;
    RelativeLayout rlCancel;
    ImageView imageHelp;
    TextView textTitle;
    ImageView imageDaohang;
    ImageView btnPhoneSend;
    TextView textHelpName;
    CircleImageView imageHelpHead;
    TextView textCode;
    LinearLayout llBottom;
    LinearLayout llBottomNol;
    LinearLayout llShoujianPhone;
    TextView singOrFinish;
    LinearLayout llCall;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private RoutePlanSearch mSearch; // 路线规划，结果绘制到地图
    private RoutePlanSearch mSearchGetDis; // 路线规划，用于计算距离
    private PlanNode getNode = null;//到单点
    private PlanNode dirverNode = null;//司机位置
    private PlanNode stNode = null;
    private PlanNode enNode = null;
    /**
     * Starts as an empty instance and is replaced wholesale by each successful fetch. Click
     * handlers read whichever object is current, and the route listeners read it when their result
     * arrives, which can be after a newer fetch.
     */
    private DirverOrderInfo dirverOrderInfo = new DirverOrderInfo();
    /**
     * Created with the activity and started once in initView. Branches that stop polling interrupt
     * it and set this field to null, and sendHelp builds a new thread when it finds null.
     */
    private WaitThread myThread = new WaitThread();
    /**
     * Controls the polling loop in WaitThread. getOrderInfo sets it true only in the states that
     * still need polling and false once the route no longer changes. onDestroy also sets it false.
     * volatile, as the poller reads it on its own thread.
     */
    private volatile boolean keepPolling = true;
    /**
     * textMarker, imageMarker and viewMark make up the single driver marker drawn by
     * listenerGetDis. The full-route listener reinflates startMarker and endMarker on every result
     * and uses its own locals of the same names.
     */
    private TextView textMarker;
    private View startMarker;
    private View endMarker;
    private View viewMark;
    private ImageView imageMarker;
    /**
     * Order number from the launching intent, sent with every order request; it is null if the
     * extra is missing.
     */
    private String orderNo;
    /**
     * Start of the help wait timer in epoch milliseconds. 0 means not yet set, and the ticker
     * replaces it with the current time.
     */
    private long baseTimer = 0;
    /**
     * The wait ticker of waitHelp: one at a time, removed at onDestroy.
     */
    private Handler mHandler;
    /**
     * Set true after any successful sign, finish, help request or cancel. The back key and the
     * back arrow then call setResult(1) before finishing.
     */
    private boolean isShuaXin = false;
    /**
     * Sent as driverButton by singOrFinish and helpSingOrFinish: "1" for the first press (sign or
     * load), "2" once the matching sign time exists, which ends the order. The success toast reads
     * it too.
     */
    private String type = "1";
    /**
     * Decides what listenerGetDis does with a route: true sends a help request with its distance,
     * false draws the driver marker. btn_help sets it true; getOrderInfo sets it false before
     * asking for the distance to the help point.
     */
    private boolean isHelp = true;
    /**
     * Selects the number onSuccessful dials once the phone permission is granted: "1" mailPhone,
     * "2" recipientPhone, "3" driverTel.
     */
    String phoneType;
    /**
     * Built with this activity as both host and callback, so permission results come back to
     * onSuccessful or onFailure.
     */
    PermissionRequest permissionRequest = new PermissionRequest(this, this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dirver_order_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The style file is copied out of the assets and its path registered before custom styling
        // is switched on. onDestroy switches the styling off again.
        setMapCustomFile(this, "custom_map_config.json");
        MapView.setMapCustomEnable(true);//启用个性化地图
        orderNo = getIntent().getStringExtra("orderNo");
        // Inflated once and reused for every driver marker. addIcon renders the view into a bitmap
        // at call time, so a later text change shows only on markers added afterwards.
        viewMark = View.inflate(UIUtils.getContext(), R.layout.item_marker, null);
        textMarker = viewMark.findViewById(R.id.text_marker);
        imageMarker = viewMark.findViewById(R.id.image_marker);
        mMapView = (MapView) findViewById(R.id.mmap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);
        // Separate instances, so each result reaches only its own listener. mSearch results are
        // drawn as a full leg; mSearchGetDis results are used for a distance.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
        mSearchGetDis = RoutePlanSearch.newInstance();
        mSearchGetDis.setOnGetRoutePlanResultListener(listenerGetDis);
        // The first reason tab starts selected, so sendHelp sends its text unless the driver picks
        // another tab.
        textZw.setSelected(true);
        // A Thread can be started only once, hence the isAlive guard. No fetch is made here: the
        // poller's first round calls getOrderInfo, so the first data comes from it.
        if (!myThread.isAlive()) {
            myThread.start();
        }
    }

    /**
     * Runs after the phone permission is granted. ACTION_DIAL opens the dialer with the number
     * filled in and does not place the call. For the sender and the recipient the chooser rlPhone
     * is hidden; "3" is dialled straight from llCall, where no chooser was shown.
     */
    @Override
    public void onSuccessful() {
        if (phoneType.equals("1")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + dirverOrderInfo.mailPhone);
            intent.setData(data);
            startActivity(intent);
            rlPhone.setVisibility(View.GONE);
        } else if (phoneType.equals("2")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + dirverOrderInfo.recipientPhone);
            intent.setData(data);
            startActivity(intent);
            rlPhone.setVisibility(View.GONE);
        } else if (phoneType.equals("3")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + dirverOrderInfo.driverTel);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * A denied permission only shows a toast; phoneType keeps its value until the next request.
     */
    @Override
    public void onFailure() {
        MyToast.show(UIUtils.getContext(), "获取权限失败,如需使用打电话权限请去app设置页面开启!");

    }

    /**
     * Listener of mSearch. Only the driving callback does any work, since this class requests only
     * driving routes from mSearch.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        // Draws the full route of the current leg with two markers. startMarker sits at the leg
        // start and shows total distance and time; endMarker sits at the leg end. Which
        // coordinates are used follows the same signTime and help-state branches as getOrderInfo,
        // so the two must stay in step.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // A null result or any error shows a not-found toast and draws nothing, so a map
            // cleared just before the fetch stays empty until the next round.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(DirverOrderInfoActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }

            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first route line is drawn, and its distance and duration label the
                // start marker.
                if (result.getRouteLines().size() >= 1) {
                    // The overlay handles marker clicks, so each new result replaces the previous
                    // click listener with its own overlay. zoomToSpan fits the camera to the whole
                    // leg.
                    MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(overlay);
                    DrivingRouteLine route = result.getRouteLines().get(0);
                    overlay.setData(result.getRouteLines().get(0));
                    overlay.addToMap();
                    overlay.zoomToSpan();
                    // getDistance is in metres. Dividing by 1000 and rounding half-up to one
                    // decimal gives km; for example 12345 m becomes 12.345, then 12.3. valueOf
                    // takes the double's shortest decimal text, so 1150 m gives 1.2.
                    Double distance = Double.valueOf(route.getDistance()) / 1000;
                    BigDecimal decimalDistance = BigDecimal.valueOf(distance).setScale(1, BigDecimal.ROUND_HALF_UP);
                    double finalDistance = decimalDistance.doubleValue();
                    // Fresh marker views are inflated for each result, so one result's label never
                    // shows up on another result's marker.
                    startMarker = View.inflate(UIUtils.getContext(), R.layout.item_dirver_marker, null);
                    endMarker = View.inflate(UIUtils.getContext(), R.layout.item_dirver_marker, null);
                    TextView textMarker = startMarker.findViewById(R.id.text_marker);
                    textMarker.setVisibility(View.VISIBLE);
                    // getDuration is in seconds and the integer division truncates: 754 s shows as
                    // 12 minutes. The span colours the first two characters, the leading word, in
                    // #222222.
                    SpannableStringBuilder textStr = new SpannableStringBuilder("全程" + finalDistance + "公里 " + result.getRouteLines().get(0).getDuration() / 60 + "分钟");
                    textStr.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textMarker.setText(textStr);
                    ImageView imageMarker = startMarker.findViewById(R.id.image_marker);
                    ImageView endMarkerImage = endMarker.findViewById(R.id.image_marker);
                    imageMarker.setImageResource(R.drawable.ico_car1);
                    // Before signing, the leg runs from singleLatitudes to the sender with the
                    // icon_fj end icon. On help orders the points depend on isMyHelpOrder,
                    // isHelpReceive and helpSignTime. Otherwise the leg runs from the sender to
                    // the recipient.
                    if (TextUtils.isEmpty(dirverOrderInfo.signTime)) {
                        endMarkerImage.setImageResource(R.drawable.icon_fj);
                        addIcon(startMarker, dirverOrderInfo.singleLatitudes, dirverOrderInfo.singleLongitude);
                        addIcon(endMarker, dirverOrderInfo.sendLatitude, dirverOrderInfo.sendLongitude);
                    } else if (dirverOrderInfo.isHelp) {
                        if (dirverOrderInfo.isMyHelpOrder) {
                            if (!dirverOrderInfo.isHelpReceive) {
                                endMarkerImage.setImageResource(R.drawable.icon_sj);
                                addIcon(startMarker, dirverOrderInfo.sendLatitude, dirverOrderInfo.sendLongitude);
                                addIcon(endMarker, dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude);
                            } else {
                                endMarkerImage.setImageResource(R.drawable.icon_sj);
                                addIcon(startMarker, dirverOrderInfo.helpLatitude, dirverOrderInfo.helpLongitude);
                                addIcon(endMarker, dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude);
                            }
                        } else {
                            if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                endMarkerImage.setImageResource(R.drawable.ico_help);
                                addIcon(startMarker, dirverOrderInfo.helperLatitude, dirverOrderInfo.helperLongitude);
                                addIcon(endMarker, dirverOrderInfo.helpLatitude, dirverOrderInfo.helpLongitude);
                            } else {
                                endMarkerImage.setImageResource(R.drawable.icon_sj);
                                addIcon(startMarker, dirverOrderInfo.helpLatitude, dirverOrderInfo.helpLongitude);
                                addIcon(endMarker, dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude);
                            }
                        }
                    } else {
                        endMarkerImage.setImageResource(R.drawable.icon_sj);
                        addIcon(startMarker, dirverOrderInfo.sendLatitude, dirverOrderInfo.sendLongitude);
                        addIcon(endMarker, dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude);
                    }
                } else {
                    // An empty route list is only logged.
                    Log.d("route result", "结果数<0");
                }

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
     * Listener of mSearchGetDis. It computes km the same way as the full-route listener but draws
     * no route: with isHelp true it hands the distance to sendHelp, otherwise it places the driver
     * marker labelled with distance and minutes.
     */
    OnGetRoutePlanResultListener listenerGetDis = new OnGetRoutePlanResultListener() {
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
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // Every failure path dismisses the progress dialog that btn_help showed, so a failed
            // help search does not leave the dialog up.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(DirverOrderInfoActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                dismissProgressDialog();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines().size() >= 1) {
                    DrivingRouteLine route = result.getRouteLines().get(0);
                    Double distance = Double.valueOf(route.getDistance()) / 1000;
                    BigDecimal decimalDistance = BigDecimal.valueOf(distance).setScale(1, BigDecimal.ROUND_HALF_UP);
                    double finalDistance = decimalDistance.doubleValue();
                    // The distance goes out as text, so 3.4 km is sent as "3.4". The dialog stays
                    // up until sendHelp's answer dismisses it.
                    if (isHelp) {
                        sendHelp(finalDistance + "");
                    } else {
                        SpannableStringBuilder textStr = new SpannableStringBuilder("距您" + finalDistance + "公里 " + result.getRouteLines().get(0).getDuration() / 60 + "分钟");
                        textStr.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        // This path reuses the single viewMark. After the marker is added,
                        // initLocal moves the camera onto the driver.
                        textMarker.setVisibility(View.VISIBLE);
                        textMarker.setText(textStr);
                        imageMarker.setImageResource(R.drawable.ico_car);
                        addIcon(viewMark, dirverOrderInfo.driverLatitude, dirverOrderInfo.driverLongitude);
                        initLocal(new LatLng(dirverOrderInfo.driverLatitude, dirverOrderInfo.driverLongitude));
                    }
                } else {
                    Log.d("route result", "结果数<0");
                    dismissProgressDialog();
                }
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
     * Fetches the order as userType "2" and rebuilds the whole screen from the answer. The poller
     * and every successful action call it only after clearing the map, because each call adds a
     * new route search and new markers.
     */
    private void getOrderInfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("userType", "2").put("orderNo", orderNo).put("userId", UserInfoManager.getInstance().userId);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String response) {
                // an answer that comes after onDestroy finds the views unbound
                if (textName == null) return;
                // Each answer is parsed into a new object; fields missing from the JSON keep the
                // class's defaults.
                dirverOrderInfo = new Gson().fromJson(response, DirverOrderInfo.class);
                textName.setText(dirverOrderInfo.userName);
                ImageLoader.getInstance().displayImage("https://media.example/image/" + dirverOrderInfo.userPortrait, imageHead,
                        BaseApplication.buildDisplayOption(R.drawable.head));
                // orderStatus "1" is shown as finished and "2" as cancelled. Any other value
                // counts as in progress, and the sign times then choose the button.
                if (dirverOrderInfo.orderStatus.equals("1")) {
                    imageStatue.setImageResource(R.drawable.ico_dirver_finish);
                    textConOther.setText("订单完成");
                    llCall.setBackgroundResource(R.drawable.shape_org_bottom1_x10);
                    singOrFinish.setVisibility(View.GONE);
                } else if (dirverOrderInfo.orderStatus.equals("2")) {
                    // finish() only schedules the close, so the rest of this callback still runs
                    // for the cancelled order.
                    MyToast.show(UIUtils.getContext(), "该订单已取消");
                    setResult(1);
                    finish();
                } else {
                    imageStatue.setImageResource(R.drawable.phone_tm);
                    textConOther.setText("联系发货人");
                    // On help orders the button follows helpSignTime instead of signTime. When
                    // isMyHelpOrder is true there is no action button, and llCall gets the other
                    // background.
                    if (dirverOrderInfo.isHelp) {
                        if (dirverOrderInfo.isMyHelpOrder) {
                            singOrFinish.setText("");
                            singOrFinish.setVisibility(View.GONE);
                            llCall.setBackgroundResource(R.drawable.shape_org_bottom1_x10);
                        } else {
                            if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                llCall.setBackgroundResource(R.drawable.shape_org_bottom_x10);
                                // orderType "1", "8" and "9" label the first press as arriving to
                                // take the order; other types call it loading. The same three
                                // types pick the success toast and decide whether the recipient
                                // row appears in the call chooser.
                                if (dirverOrderInfo.orderType.equals("1") || dirverOrderInfo.orderType.equals("8") || dirverOrderInfo.orderType.equals("9")) {
                                    singOrFinish.setText("到达发货地接单");
                                } else {
                                    singOrFinish.setText("装货");
                                }
                                singOrFinish.setVisibility(View.VISIBLE);
                            } else {
                                llCall.setBackgroundResource(R.drawable.shape_org_bottom_x10);
                                singOrFinish.setText("完成配送结束");
                                singOrFinish.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(dirverOrderInfo.signTime)) {
                            llCall.setBackgroundResource(R.drawable.shape_org_bottom_x10);
                            if (dirverOrderInfo.orderType.equals("1") || dirverOrderInfo.orderType.equals("8") || dirverOrderInfo.orderType.equals("9")) {
                                singOrFinish.setText("到达发货地接单");
                            } else {
                                singOrFinish.setText("装货");
                            }
                            singOrFinish.setVisibility(View.VISIBLE);
                        } else {
                            llCall.setBackgroundResource(R.drawable.shape_org_bottom_x10);
                            singOrFinish.setText("完成配送结束");
                            singOrFinish.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The route branches. Only the states that can still change from outside keep
                // keepPolling true and the poller running: not yet signed, help waiting to be
                // received, and helper not yet signed. All other states stop and drop the thread.
                if (TextUtils.isEmpty(dirverOrderInfo.signTime)) {
                    textTitle.setText("我的订单");
                    imageDaohang.setVisibility(View.VISIBLE);
                    btnPhoneSend.setVisibility(View.GONE);
                    llBottomNol.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.GONE);
                    keepPolling = true;
                    // Before signing, mSearch draws the leg from singleLatitudes to the sender.
                    getNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.singleLatitudes, dirverOrderInfo.singleLongitude));
                    stNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.sendLatitude, dirverOrderInfo.sendLongitude));
                    mSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(getNode).to(stNode));
                } else {
                    if (dirverOrderInfo.isHelp) {
                        if (dirverOrderInfo.isMyHelpOrder) {
                            // Help requested but not yet received: the driver still sees the leg
                            // from sender to recipient, and polling continues until the receipt
                            // shows up.
                            if (!dirverOrderInfo.isHelpReceive) {
                                textTitle.setText("等待接镖");
                                imageDaohang.setVisibility(View.GONE);
                                btnPhoneSend.setVisibility(View.GONE);
                                llBottomNol.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.GONE);
                                stNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.sendLatitude, dirverOrderInfo.sendLongitude));
                                enNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude));
                                mSearch.drivingSearch((new DrivingRoutePlanOption())
                                        .from(stNode).to(enNode));
                                keepPolling = true;
                            } else {
                                // Once help is received, a waiting panel that is still open is
                                // closed together with the other help panels.
                                if (rlWaiting.getVisibility() == View.VISIBLE) {
                                    rlCancelInfo.setVisibility(View.GONE);
                                    rlHelp.setVisibility(View.GONE);
                                    rlWaiting.setVisibility(View.GONE);
                                    rlCancel.setVisibility(View.GONE);
                                }
                                textTitle.setText("我的订单");
                                imageDaohang.setVisibility(View.GONE);
                                btnPhoneSend.setVisibility(View.VISIBLE);
                                llBottomNol.setVisibility(View.GONE);
                                llBottom.setVisibility(View.VISIBLE);
                                textHelpName.setText(dirverOrderInfo.driverName);
                                textCode.setText(dirverOrderInfo.carNum);
                                ImageLoader.getInstance().displayImage("https://media.example/image/" + dirverOrderInfo.userPortrait, imageHelpHead,
                                        BaseApplication.buildDisplayOption(R.drawable.head));
                                // While helpSignTime is empty, polling keeps the positions fresh.
                                // mSearchGetDis measures from driverLatitude/driverLongitude to
                                // the help point with isHelp false, so the result becomes the
                                // driver marker and not a new help request.
                                if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                    keepPolling = true;
                                    dirverNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.driverLatitude, dirverOrderInfo.driverLongitude));
                                    stNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.helpLatitude, dirverOrderInfo.helpLongitude));
                                    isHelp = false;
                                    mSearchGetDis.drivingSearch((new DrivingRoutePlanOption())
                                            .from(dirverNode).to(stNode));
                                } else {
                                    // The interrupt only cuts the current sleep short; the loop
                                    // ends because keepPolling is false. Nulling the field lets
                                    // sendHelp create a new thread later.
                                    keepPolling = false;
                                    if (null != myThread) {
                                        myThread.interrupt();
                                        myThread = null;
                                    }
                                    stNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.helpLatitude, dirverOrderInfo.helpLongitude));
                                    enNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude));
                                    mSearch.drivingSearch((new DrivingRoutePlanOption())
                                            .from(stNode).to(enNode));
                                }
                            }
                        } else {
                            // With isMyHelpOrder false, polling stops in both cases. The leg runs
                            // from helper to help point until helpSignTime is set, then from help
                            // point to recipient.
                            if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                textTitle.setText("我的订单");
                                imageDaohang.setVisibility(View.VISIBLE);
                                btnPhoneSend.setVisibility(View.GONE);
                                llBottomNol.setVisibility(View.GONE);
                                llBottom.setVisibility(View.VISIBLE);
                                textHelpName.setText(dirverOrderInfo.driverName);
                                textCode.setText(dirverOrderInfo.carNum);
                                ImageLoader.getInstance().displayImage("https://media.example/image/" + dirverOrderInfo.userPortrait, imageHelpHead,
                                        BaseApplication.buildDisplayOption(R.drawable.head));
                                keepPolling = false;
                                if (null != myThread) {
                                    myThread.interrupt();
                                    myThread = null;
                                }
                                stNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.helperLatitude, dirverOrderInfo.helperLongitude));
                                enNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.helpLatitude, dirverOrderInfo.helpLongitude));
                                mSearch.drivingSearch((new DrivingRoutePlanOption())
                                        .from(stNode).to(enNode));
                            } else {
                                textTitle.setText("我的订单");
                                imageDaohang.setVisibility(View.VISIBLE);
                                btnPhoneSend.setVisibility(View.GONE);
                                llBottomNol.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.GONE);
                                keepPolling = false;
                                if (null != myThread) {
                                    myThread.interrupt();
                                    myThread = null;
                                }
                                stNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.helpLatitude, dirverOrderInfo.helpLongitude));
                                enNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude));
                                mSearch.drivingSearch((new DrivingRoutePlanOption())
                                        .from(stNode).to(enNode));
                            }
                        }
                    } else {
                        textTitle.setText("我的订单");
                        // A finished order has no navigation button.
                        if (dirverOrderInfo.orderStatus.equals("1")) {
                            imageDaohang.setVisibility(View.GONE);
                        } else {
                            imageDaohang.setVisibility(View.VISIBLE);
                        }
                        btnPhoneSend.setVisibility(View.GONE);
                        llBottomNol.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.GONE);
                        keepPolling = false;
                        if (null != myThread) {
                            myThread.interrupt();
                            myThread = null;
                        }
                        stNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.sendLatitude, dirverOrderInfo.sendLongitude));
                        enNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude));
                        mSearch.drivingSearch((new DrivingRoutePlanOption())
                                .from(stNode).to(enNode));
                    }
                }
                // The help button appears only after signing and before finishing; on a help order
                // it disappears once isHelpReceive is true.
                if (TextUtils.isEmpty(dirverOrderInfo.signTime) || dirverOrderInfo.orderStatus.equals("1")) {
                    imageHelp.setVisibility(View.GONE);
                } else {
                    if (dirverOrderInfo.isHelp) {
                        if (dirverOrderInfo.isHelpReceive) {
                            imageHelp.setVisibility(View.GONE);
                        } else {
                            imageHelp.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageHelp.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Failures are dropped without a message; while polling is on, the next round fetches
            // again.
            @Override
            public void error(String error) {
            }

            @Override
            public void noNet(String error) {
            }
        }, httpParams, "https://api.example/order/getOrderInfo");
    }

    @Override
    protected void onDestroy() {
        // keepPolling is cleared before teardown so the poller leaves its loop at its next check
        // instead of touching the map again.
        keepPolling = false;
        // The ticker reschedules itself every second, so it has to be removed here or it would
        // keep posting to this finished activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        mSearch.destroy();
        mSearchGetDis.destroy();
        // Custom styling is a static MapView setting, so it is switched off here and does not
        // carry over to other maps.
        MapView.setMapCustomEnable(false);//取消个性化地图配置
    }


    /**
     * The delete key's down event is consumed. Back finishes the screen, calling setResult(1)
     * first when isShuaXin is set, just like the back arrow. The method returns false in every
     * other case and does not call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShuaXin) {
                setResult(1);
                finish();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * The single click handler for every view the binder wires; it branches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_help://求助

                //已发起过求助时显示等待计时
                if (!TextUtils.isEmpty(dirverOrderInfo.helpTime)) {
                    rlWaiting.setVisibility(View.VISIBLE);
                    rlHelp.setVisibility(View.VISIBLE);
                    waitHelp(dirverOrderInfo.helpTime);
                } else {
                    rlHelp.setVisibility(View.VISIBLE);
                }
                break;
            // The close icon and the backdrop both hide all four help panels at once.
            case R.id.image_close_help:
            case R.id.view_dirver_help:
                rlCancelInfo.setVisibility(View.GONE);
                rlHelp.setVisibility(View.GONE);
                rlWaiting.setVisibility(View.GONE);
                rlCancel.setVisibility(View.GONE);
                break;
            case R.id.image_back:
                if (isShuaXin) {
                    setResult(1);
                    finish();
                } else {
                    finish();
                }
                break;
            // The sender row and btnPhoneSend both dial the sender (phoneType "1") once the
            // permission request succeeds.
            case R.id.ll_send_phone:
                phoneType = "1";
                permissionRequest.requestPhonePermission();
                break;
            case R.id.btn_phone_send:
                phoneType = "1";
                permissionRequest.requestPhonePermission();
                break;
            case R.id.view_mengban:
                rlPhone.setVisibility(View.GONE);
                break;
            // The navigation chooser llAddress closes from its delete icon or from a tap on its
            // backdrop.
            case R.id.image_delete_address:
            case R.id.view_address_mengban:
                llAddress.setVisibility(View.GONE);
                break;
            case R.id.image_cancel_info:
                rlCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.image_cancel_xialai:
                rlCancel.setVisibility(View.GONE);
                break;
            case R.id.image_xialai1:
                rlCancelInfo.setVisibility(View.GONE);
                break;
            case R.id.image_daohang:
                llAddress.setVisibility(View.VISIBLE);
                break;
            // Cancels the pending help request.
            case R.id.image_cancel_order:
                cancelHelp();
                break;
            // Gaode navigation needs the app installed. The destination follows signTime and the
            // help flags; before signing it is the sender. The string is "longitude,latitude", the
            // order baiduToGaode expects.
            case R.id.ll_gaode:
                if (CommonUtils.isAvilible(UIUtils.getContext(), "com.autonavi.minimap")) {
                    if (TextUtils.isEmpty(dirverOrderInfo.signTime)) {
                        baiduToGaode(dirverOrderInfo.sendLongitude + "," + dirverOrderInfo.sendLatitude);
                    } else {
                        if (dirverOrderInfo.isHelp) {
                            if (dirverOrderInfo.isMyHelpOrder) {
                                if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                    baiduToGaode(dirverOrderInfo.recipientLongitude + "," + dirverOrderInfo.recipientLatitude);
                                } else {
                                    baiduToGaode(dirverOrderInfo.helpLongitude + "," + dirverOrderInfo.helpLatitude);
                                }
                            } else {
                                if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                    baiduToGaode(dirverOrderInfo.helpLongitude + "," + dirverOrderInfo.helpLatitude);
                                } else {
                                    baiduToGaode(dirverOrderInfo.recipientLongitude + "," + dirverOrderInfo.recipientLatitude);
                                }
                            }
                        } else {
                            baiduToGaode(dirverOrderInfo.recipientLongitude + "," + dirverOrderInfo.recipientLatitude);
                        }
                    }
                } else {
                    MyToast.show(UIUtils.getContext(), "请安装第三方地图方可导航");
                }
                break;
            case R.id.ll_baidu:
                // Baidu navigation takes "latitude,longitude" with coord_type bd09ll, the reverse
                // order of the Gaode string, and each branch sets address before the intent is
                // built.
                if (CommonUtils.isAvilible(UIUtils.getContext(), "com.baidu.BaiduMap")) {
                    String address = "";
                    if (TextUtils.isEmpty(dirverOrderInfo.signTime)) {
                        address = dirverOrderInfo.sendLatitude + "," + dirverOrderInfo.sendLongitude;
                    } else {
                        if (dirverOrderInfo.isHelp) {
                            if (dirverOrderInfo.isMyHelpOrder) {
                                if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                    address = dirverOrderInfo.recipientLatitude + "," + dirverOrderInfo.recipientLongitude;
                                } else {
                                    address = dirverOrderInfo.helpLatitude + "," + dirverOrderInfo.helpLongitude;
                                }
                            } else {
                                if (TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                                    address = dirverOrderInfo.helpLatitude + "," + dirverOrderInfo.helpLongitude;
                                } else {
                                    address = dirverOrderInfo.recipientLatitude + "," + dirverOrderInfo.recipientLongitude;
                                }
                            }
                        } else {
                            address = dirverOrderInfo.recipientLatitude + "," + dirverOrderInfo.recipientLongitude;
                        }
                    }
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("baidumap://map/navi?location=" + address + "&coord_type=bd09ll&src" +
                            "=andr" +
                            ".example.courier"));
                    startActivity(intent);
                } else {
                    MyToast.show(UIUtils.getContext(), "请安装第三方地图方可导航");
                }
                break;
            case R.id.ll_help_info:
                rlCancelInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_shoujian_phone:
                phoneType = "2";
                permissionRequest.requestPhonePermission();
                break;
            // The five reason tabs act as a single choice: the tapped tab is selected and the
            // other four are cleared, and sendHelp reads the one that is selected.
            case R.id.text_zw:
                textZw.setSelected(true);
                textPm.setSelected(false);
                textClwt.setSelected(false);
                textMy.setSelected(false);
                textOther.setSelected(false);
                break;
            case R.id.text_pm:
                textZw.setSelected(false);
                textPm.setSelected(true);
                textClwt.setSelected(false);
                textMy.setSelected(false);
                textOther.setSelected(false);
                break;
            case R.id.text_clwt:
                textZw.setSelected(false);
                textPm.setSelected(false);
                textClwt.setSelected(true);
                textMy.setSelected(false);
                textOther.setSelected(false);
                break;
            case R.id.text_my:
                textZw.setSelected(false);
                textPm.setSelected(false);
                textClwt.setSelected(false);
                textMy.setSelected(true);
                textOther.setSelected(false);
                break;
            case R.id.text_other:
                textZw.setSelected(false);
                textPm.setSelected(false);
                textClwt.setSelected(false);
                textMy.setSelected(false);
                textOther.setSelected(true);
                break;
            // A help request first needs the driving distance from the current location in
            // Constant to the recipient. With isHelp true, listenerGetDis passes that distance to
            // sendHelp, whose answer dismisses the dialog shown here.
            case R.id.btn_help:
                showProgressDialog();
                isHelp = true;
                stNode = PlanNode.withLocation(new LatLng(Constant.latitude, Constant.longitude));
                enNode = PlanNode.withLocation(new LatLng(dirverOrderInfo.recipientLatitude, dirverOrderInfo.recipientLongitude));
                mSearchGetDis.drivingSearch((new DrivingRoutePlanOption())
                        .from(stNode).to(enNode));
                break;
            // The first press sends type "1" and the second sends "2". A non-empty signTime
            // (helpSignTime on help orders) means the first press was already made. Help orders
            // post through helpSingOrFinish, other orders through singOrFinish.
            case R.id.sing_or_finish:
                if (dirverOrderInfo.isHelp) {
                    if (!TextUtils.isEmpty(dirverOrderInfo.helpSignTime)) {
                        type = "2";
                        helpSingOrFinish();
                    } else {
                        type = "1";
                        helpSingOrFinish();
                    }
                } else {
                    if (!TextUtils.isEmpty(dirverOrderInfo.signTime)) {
                        type = "2";
                        singOrFinish();
                    } else {
                        type = "1";
                        singOrFinish();
                    }
                }
                break;
            // llCall acts only while its label is the contact text that getOrderInfo sets for
            // orders in progress. With llBottom shown it dials the driver directly; otherwise it
            // opens rlPhone, with the recipient row only for orderType 1, 8 and 9.
            case R.id.ll_call:
                if (textConOther.getText().toString().trim().equals("联系发货人")) {
                    if (llBottom.getVisibility() == View.VISIBLE) {
                        phoneType = "3";
                        permissionRequest.requestPhonePermission();
                    } else if (dirverOrderInfo.orderType.equals("1") || dirverOrderInfo.orderType.equals("8") || dirverOrderInfo.orderType.equals("9")) {
                        llShoujianPhone.setVisibility(View.VISIBLE);
                        rlPhone.setVisibility(View.VISIBLE);
                    } else {
                        llShoujianPhone.setVisibility(View.GONE);
                        rlPhone.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the current position with type as driverButton. On success the toast follows type and
     * orderType, isShuaXin is set, and the map is cleared before getOrderInfo redraws it. On
     * failure the server's message is shown.
     */
    private void singOrFinish() {
        // 0 before any fix, Double.MIN_VALUE (4.9E-324) after a failed one: no position.
        if (Math.abs(Constant.longitude) <= Double.MIN_VALUE || Math.abs(Constant.latitude) <= Double.MIN_VALUE) {
            MyToast.show(UIUtils.getContext(), "请检查您的手机定位功能是否开启!");
        } else {
            showProgressDialog();
            HttpParams httpParams = new HttpParams();
            httpParams.put("driverLongitude", Constant.longitude + "");
            httpParams.put("driverLatitude", Constant.latitude + "");
            httpParams.put("receiveId", UserInfoManager.getInstance().userId);
            httpParams.put("orderNo", orderNo);
            httpParams.put("driverButton", type);
            HelpNet.getInstance().post(new HelpNet.Callback() {
                @Override
                public void success(String response) {
                    dismissProgressDialog();
                    if (type.equals("1")) {
                        if (dirverOrderInfo.orderType.equals("1") || dirverOrderInfo.orderType.equals("8") || dirverOrderInfo.orderType.equals("9")) {
                            MyToast.show(UIUtils.getContext(), "签到成功");
                        } else {
                            MyToast.show(UIUtils.getContext(), "装货成功");
                        }
                    } else {
                        MyToast.show(UIUtils.getContext(), "订单已结束");
                    }
                    isShuaXin = true;
                    mBaiduMap.clear();
                    getOrderInfo();
                }

                @Override
                public void error(String error) {
                    dismissProgressDialog();
                    MyToast.show(UIUtils.getContext(), error);
                }

                @Override
                public void noNet(String error) {
                    dismissProgressDialog();
                    MyToast.show(UIUtils.getContext(), error);
                }
            }, httpParams, "https://api.example/order/signAndComplete");
        }
    }

    /**
     * Same flow as singOrFinish, for a help order: it sends helpOrderId and the current position
     * as the helper's to the help endpoint.
     */
    private void helpSingOrFinish() {
        if (Math.abs(Constant.longitude) <= Double.MIN_VALUE || Math.abs(Constant.latitude) <= Double.MIN_VALUE) {
            MyToast.show(UIUtils.getContext(), "请检查您的手机定位功能是否开启!");
        } else {
            showProgressDialog();
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", dirverOrderInfo.helpOrderId);
            httpParams.put("helperLongitude", Constant.longitude + "");
            httpParams.put("helperLatitude", Constant.latitude + "");
            httpParams.put("orderNo", orderNo);
            httpParams.put("driverButton", type);
            HelpNet.getInstance().post(new HelpNet.Callback() {
                @Override
                public void success(String response) {
                    dismissProgressDialog();
                    if (type.equals("1")) {
                        if (dirverOrderInfo.orderType.equals("1") || dirverOrderInfo.orderType.equals("8") || dirverOrderInfo.orderType.equals("9")) {
                            MyToast.show(UIUtils.getContext(), "签到成功");
                        } else {
                            MyToast.show(UIUtils.getContext(), "装货成功");
                        }
                    } else {
                        MyToast.show(UIUtils.getContext(), "订单已结束");
                    }
                    isShuaXin = true;
                    mBaiduMap.clear();
                    getOrderInfo();
                }

                @Override
                public void error(String error) {
                    dismissProgressDialog();
                    MyToast.show(UIUtils.getContext(), error);
                }

                @Override
                public void noNet(String error) {
                    dismissProgressDialog();
                    MyToast.show(UIUtils.getContext(), error);
                }
            }, httpParams, "https://api.example/order/helpSignAndComplete");
        }
    }

    /**
     * Creates the help request with the current position, the place details held in Constant, the
     * measured distance and the selected reason. Success shows the waiting panel, turns polling
     * back on and starts the timer from the current time.
     */
    private void sendHelp(String helpDis) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderNo", orderNo).put("helpLongitude", Constant.longitude + "").put("helpLatitude", Constant
                .latitude + "").put("helperDistance", helpDis).put("helpCity", Constant.city).put("helpCounty", Constant
                .district).put("helpAddress", Constant.locationDescribe);
        // Tabs are checked in display order; if none is selected, the last tab's text is sent.
        if (textZw.isSelected()) {
            httpParams.put("helpReasion", textZw.getText().toString().trim());
        } else if (textPm.isSelected()) {
            httpParams.put("helpReasion", textPm.getText().toString().trim());
        } else if (textClwt.isSelected()) {
            httpParams.put("helpReasion", textClwt.getText().toString().trim());
        } else if (textMy.isSelected()) {
            httpParams.put("helpReasion", textMy.getText().toString().trim());
        } else {
            httpParams.put("helpReasion", textOther.getText().toString().trim());
        }
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String response) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "发起求助成功");
                rlWaiting.setVisibility(View.VISIBLE);
                isShuaXin = true;
                keepPolling = true;
                // A stopped poller was set to null, so a new one is built. start() throws
                // IllegalThreadStateException on a thread that was already started, such as the
                // first poller while it still runs, and the catch absorbs that case.
                if (null == myThread) {
                    myThread = new WaitThread();
                }
                try {
                    myThread.start();
                } catch (Exception e) {

                }
                // "0" starts the wait timer at the current time instead of a server time.
                waitHelp("0");
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), error);
            }

            @Override
            public void noNet(String error) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), error);
            }
        }, httpParams, "https://api.example/order/createHelpOrder");
    }

    /**
     * Starts a 1-second ticker that shows the time elapsed since baseTimer. A time that fails to
     * parse falls back to now. The ticker reschedules itself until the next call replaces it or
     * onDestroy removes it.
     */
    private void waitHelp(String time) {
        if (time.equals("0")) {
            Date date = new Date();
            baseTimer = date.getTime();
        } else {
            try {
                baseTimer = TimeUtils.convertDate(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                Date date = new Date();
                baseTimer = date.getTime();
            }
        }
        // Removing the previous ticker keeps only one running, so repeated calls don't make the
        // display tick faster.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the looper of the thread that calls waitHelp, and textWaitTime is
        // updated on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (0 == baseTimer) {
                    Date date = new Date();
                    baseTimer = date.getTime();
                }
                // Elapsed whole seconds are split into hours, minutes and seconds of two digits
                // each. For example 3725 s gives 01.02.05, and 125 s gives 02.05 because a 00 hour
                // part is left out.
                int currentSecond = (int) ((new Date().getTime() - baseTimer) / 1000);
                String currentTime = "";
                int hour = currentSecond / 3600;
                String strHour = new DecimalFormat("00").format(hour);
                int min = (currentSecond % 3600) / 60;
                String strMin = new DecimalFormat("00").format(min);
                int second = currentSecond % 60;
                String strSecond = new DecimalFormat("00").format(second);
                if (null != textWaitTime) {
                    if (strHour.equals("00")) {
                        currentTime = strMin + "." + strSecond;
                    } else {
                        currentTime = strHour + "." + strMin + "." + strSecond;
                    }
                    textWaitTime.setText(currentTime);
                }
                //每隔1000ms发送一个空消息给mHandler
                sendMessageDelayed(Message.obtain(this), 1000);
            }
        };
        //发送空消息
        mHandler.sendMessageDelayed(Message.obtain(mHandler), 1000);
    }

    /**
     * Cancels the help request by helpOrderId. Success hides all help panels, sets isShuaXin,
     * clears the map and redraws it from a fresh fetch.
     */
    private void cancelHelp() {
        showProgressDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", dirverOrderInfo.helpOrderId).put("orderNo", orderNo).put("helperId", UserInfoManager
                .getInstance().userId);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String response) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "取消求助成功");
                rlCancelInfo.setVisibility(View.GONE);
                rlHelp.setVisibility(View.GONE);
                rlWaiting.setVisibility(View.GONE);
                rlCancel.setVisibility(View.GONE);
                isShuaXin = true;
                mBaiduMap.clear();
                getOrderInfo();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), error);
            }

            @Override
            public void noNet(String error) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), error);
            }
        }, httpParams, "https://api.example/order/cancelHelpOrder");
    }

    /**
     * Background poller. While keepPolling is true it clears the map and refetches the order every 10
     * seconds, so markers and routes are redrawn from fresh data. The loop stops only once keepPolling
     * turns false; interrupting the thread just ends the current sleep early.
     */
    class WaitThread extends Thread {

        @Override
        public void run() {
            // keepPolling is read on this thread but written on the UI thread (getOrderInfo, sendHelp,
            // onDestroy). The loop therefore keeps polling until it next sees false, which can be
            // one more full 10-second round after the write.
            while (keepPolling) {
                // Clearing before each fetch keeps a refresh from stacking a second set of markers
                // and route overlays on top of the previous one; the map is cleared on the UI
                // thread, where the overlays are drawn.
                runOnUiThread(() -> mBaiduMap.clear());
                // The request is started from this background thread; the views change only in its
                // response callback.
                getOrderInfo();
                try {
                    // sleep is static and always pauses the calling thread, which is the poller
                    // here.
                    Thread.currentThread().sleep(10000);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    /**
     * Animates the camera to latLng, tilted by -30 and at zoom 15.4, to centre on the driver after
     * the driver marker is drawn.
     */
    private void initLocal(LatLng latLng) {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .overlook(-30)
                .zoom(15.4f)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * 添加icon
     *
     * @param v 标记视图
     */
    protected void addIcon(View v, double latitude, double longitude) {
        //定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
//构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(v);
//构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .visible(true)
                .zIndex(9)
                .icon(bitmap);
//在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * *************************************************************
     * 百度坐标转换为高德坐标并启动高德导航
     *
     * @param message 百度坐标，格式为"经度,纬度"
     */
    private void baiduToGaode(String message) {
        // Converts the Baidu coordinates through the AMap convert service. A reply with status "1"
        // carries locations as "longitude,latitude". The converted point is opened in the AMap app
        // with the intent's package set to it, and any parse or launch exception is swallowed.
        String url = "https://restapi.amap.com/v3/assistant/coordinate/convert?output=JSON&coordsys=baidu&key" +
                "=YOUR_AMAP_KEY&locations=" + message;
        showProgressDialog();
        HelpNet.getInstance().getGaode(new HelpNet.Callback() {
            @Override
            public void success(String response) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("status"))) {
                        String locations = jsonObject.getString("locations");
                        String[] locationArray = locations.split(",");
                        String lon = locationArray[0];
                        String lat = locationArray[1];
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("androidamap://navi?sourceApplication=amap&" + "lat=" + lat + "&" +
                                        "lon=" + lon + "&" + "dev=0&style=2"));
                        intent.setPackage("com.autonavi.minimap");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), error);
            }

            @Override
            public void noNet(String error) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), error);
            }
        }, url);
    }

    /**
     * 加载个性化地图
     */
    private void setMapCustomFile(Context context, String PATH) {
        // Copies the asset into the app's files directory, replacing any earlier copy, and then
        // registers that path as the map style. available() is taken as the asset size and the
        // bytes are read in one call. The path is set after the finally block whether or not the
        // copy succeeded.
        FileOutputStream out = null;
        InputStream inputStream = null;
        String moduleName = null;
        try {
            inputStream = context.getAssets()
                    .open(PATH);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            moduleName = context.getFilesDir()
                    .getAbsolutePath();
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

        // 设置自定义样式文件路径
        MapView.setCustomMapStylePath(moduleName + "/" + PATH);
    }

}
