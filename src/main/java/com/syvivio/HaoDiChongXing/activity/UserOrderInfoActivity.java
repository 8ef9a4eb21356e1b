/*
 * Tracks one order on a map. initView reads orderNo from the intent and prepares the map, a marker
 * view and a driving-route search, then starts WaitThread. Every ten seconds that thread clears
 * the map on the main thread and calls getOrderInfo, which fills the driver details once and
 * updates the cancel area. It then searches a driving route from the driver to the pickup point,
 * or to the recipient once signTime is non-empty. The route listener writes distance and minutes
 * into the marker, draws it at the driver and moves the camera there. Polling ends when the status
 * leaves "0" or in onDestroy.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserOrderInfo;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.CircleImageView;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.SharedPreferencesUtil;
import com.syvivio.base.utils.UIUtils;

import java.math.BigDecimal;

public class UserOrderInfoActivity extends BaseActivity implements PermissionRequest.PermissionCallback {

    ImageView imageBack;
    TextView textTitle;

    ImageView imageCancel;
    TextView textCancelOrder;

    TextView textName;
    TextView textCode;
    CircleImageView imageHead;
    View viewHelpMengban;
    ImageView imageCloseHelp;
    RelativeLayout rlHelpInfo;
    TextView textMoney;

    private BaiduMap mBaiduMap;
    private MapView mMapView;

    /**
     * Polling runs while keepPolling is true; a status other than "0" sets it false and the loop
     * ends after its current sleep, onDestroy also wakes it from that sleep.
     */
    private WaitThread myThread = new WaitThread();
    /**
     * volatile because WaitThread reads it while other code, the order callback and onDestroy,
     * sets it false.
     */
    private volatile boolean keepPolling = true;
    private String orderNo;
    /**
     * Starts as an empty object and is replaced by each parsed answer. The route listener and
     * onSuccessful read whichever answer came last.
     */
    private UserOrderInfo userOrderInfo = new UserOrderInfo();

    private RoutePlanSearch mSearch;    // 搜索模块
    /**
     * stNode is the send (pickup) point and enNode the recipient point; each search pairs one of
     * them with dirverNode.
     */
    private PlanNode dirverNode = null;
    private PlanNode stNode = null;
    private PlanNode enNode = null;

    private ImageView imageMarker;

    private TextView textMarker;
    /**
     * One marker view, inflated once and reused. Each route result rewrites its text and image
     * before it is turned into a new bitmap for the overlay.
     */
    private View markerView;

    private int loadCount = 0; //负责区分是第几次加载，是为了避免不必要的重复加载

    /**
     * This activity is passed as the callback, so the permission result arrives in onSuccessful or
     * onFailure.
     */
    PermissionRequest permissionRequest = new PermissionRequest(this, this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_order_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // orderNo identifies the order in every request and is also the preferences key that
        // records whether the help panel was shown.
        orderNo = getIntent().getStringExtra("orderNo");

        //获取地图控件引用
        mMapView = findViewById(R.id.mmap);
        mBaiduMap = mMapView.getMap();
        // 显示底图标注
        mBaiduMap.showMapPoi(true);

        // Inflated without a parent because it is never attached to the window; it only serves as
        // the source of the marker bitmap.
        markerView = View.inflate(UIUtils.getContext(), R.layout.item_marker, null);
        textMarker = markerView.findViewById(R.id.text_marker);
        imageMarker = markerView.findViewById(R.id.image_marker);

        mSearch = RoutePlanSearch.newInstance();
        // The listener is set before the thread starts, because the first order answer already
        // launches a driving search.
        mSearch.setOnGetRoutePlanResultListener(listener);

        // A Thread may be started only once; the isAlive check skips the start while the loop is
        // still running.
        if (!myThread.isAlive()) {
            myThread.start();
        }

    }

    @Override
    public void onSuccessful() {
        // Runs once the phone permission is granted. ACTION_DIAL opens the dialler with the
        // driver's number from the latest answer and does not place the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + userOrderInfo.driverTel);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onFailure() {
        MyToast.show(UIUtils.getContext(), "获取权限失败,如需使用打电话权限请去app设置页面开启!");
    }

    /**
     * Requests the order as userType "1". WaitThread calls this each round; it only sends the
     * request, and all screen updates happen in the success callback.
     */
    private void getOrderInfo() {
        HttpParams params = new HttpParams();
        params.put("userType", "1")
                .put("orderNo", orderNo)
                .put("userId", UserInfoManager.getInstance().userId);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                // an answer that comes after onDestroy finds the views unbound
                if (textName == null) return;
                // The whole answer replaces the previous userOrderInfo, so later reads of signTime
                // and the coordinates see this round's data.
                userOrderInfo = new Gson().fromJson(result.toString(), UserOrderInfo.class);

                // Driver name, car number, portrait and money are set only on the first answer;
                // later rounds refresh only the status and the route.
                if (loadCount == 0) {
                    textName.setText(userOrderInfo.driverName);
                    textCode.setText(userOrderInfo.carNum);
                    ImageLoader.getInstance().displayImage("https://storage.example/image/" + userOrderInfo.userPortrait, imageHead, BaseApplication.buildDisplayOption(R.drawable.head));
                    textMoney.setText(userOrderInfo.orderMoney);
                }
                loadCount += 1;

                // The entry keyed by orderNo marks that the help panel was already shown for this
                // order. The first answer with isHelp shows the panel and writes the entry; later
                // ones hide it. Without isHelp the panel keeps its current visibility.
                String helpValue = SharedPreferencesUtil.getString(orderNo, "");
                if (userOrderInfo.isHelp) {
                    if (helpValue.equals("")) {
                        SharedPreferencesUtil.putString(orderNo, orderNo);
                        rlHelpInfo.setVisibility(View.VISIBLE);
                    } else {
                        rlHelpInfo.setVisibility(View.GONE);
                    }
                }


                // Status "0" keeps the cancel label. Any other status shows the finish icon and
                // text, and polling ends after the current sleep. The cancel click compares
                // against this label, so cancelling works only while the status is "0".
                if (userOrderInfo.orderStatus.equals("0")) {
                    imageCancel.setBackgroundResource(R.drawable.ico_cancel);
                    textCancelOrder.setText("取消订单");
                } else {
                    imageCancel.setBackgroundResource(R.drawable.ico_finish);
                    textCancelOrder.setText("完成订单");
                    keepPolling = false;
                }

                // While signTime is empty the route runs from the driver to the send point; once
                // it is set, from the driver to the recipient. The result arrives later in
                // listener.
                if (TextUtils.isEmpty(userOrderInfo.signTime)) {
                    dirverNode = PlanNode.withLocation(new LatLng(userOrderInfo.driverLatitude, userOrderInfo.driverLongitude));
                    stNode = PlanNode.withLocation(new LatLng(userOrderInfo.sendLatitude, userOrderInfo.sendLongitude));
                    mSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(dirverNode)
                            .to(stNode));
                } else {
                    dirverNode = PlanNode.withLocation(new LatLng(userOrderInfo.driverLatitude, userOrderInfo.driverLongitude));
                    enNode = PlanNode.withLocation(new LatLng(userOrderInfo.recipientLatitude, userOrderInfo.recipientLongitude));
                    mSearch.drivingSearch((new DrivingRoutePlanOption())
                            .from(dirverNode)
                            .to(enNode));
                }
            }

            @Override
            public void error(String result) {

            }

            @Override
            public void noNet(String message) {

            }
        }, params, "https://api.example/order/getOrderInfo");
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop before the search and the map are destroyed, waking it from its
        // sleep.
        keepPolling = false;
        myThread.interrupt();
        super.onDestroy();
        // 释放检索
        mSearch.destroy();
        mMapView.onDestroy();

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_phone:
                permissionRequest.requestPhonePermission();
                break;
            case R.id.ll_cancel:
                // The label doubles as state. It reads the cancel text only while orderStatus was
                // "0", so a click after completion does nothing.
                if (textCancelOrder.getText().toString().trim().equals("取消订单")) {
                    cancelOrder();
                }
                break;
            // Tapping the mask or the close image hides the help panel. The preferences entry
            // keeps it hidden on later answers.
            case R.id.view_help_mengban:
                rlHelpInfo.setVisibility(View.GONE);
                break;
            case R.id.image_close_help:
                rlHelpInfo.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * fromView renders the view's current contents into a bitmap, so text and image must be set
     * before this call. Each call adds a new overlay, and WaitThread clears the map every round.
     */
    protected void addIcon(View view, double lat, double lon) {

        LatLng latLng = new LatLng(lat, lon);
        BitmapDescriptor desc = BitmapDescriptorFactory.fromView(view);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .visible(true)
                .zIndex(9)
                .icon(desc);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(options);
    }

    /**
     * Moves the camera to latLng with the given tilt and zoom on every route result, so the view
     * follows the driver each round.
     */
    private void initLocal(LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .overlook(-30) // 俯视角
                .zoom(15.4f) // 缩放级别
                .build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }


    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

            //获取步行线路规划结果   这里没用到
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {   //这里没用到

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {  //这里也没用到

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {        //这里是获取驾乘路线规划结果

            // A null or failed result leaves the map unchanged; only NO_ERROR gets past this
            // check.
            if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有歧义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines().size() >= 1) {

                    // The distance is divided by 1000 and rounded half-up to one decimal. For
                    // example, 12345 becomes 12.345 and then 12.3 in the kilometre label.
                    double distance = BigDecimal.valueOf(Double.valueOf(result.getRouteLines().get(0).getDistance()) / 1000)
                            .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                    SpannableStringBuilder builder;
                    if(TextUtils.isEmpty(userOrderInfo.signTime)) {
                        // Integer division by 60 drops the remainder, so a duration of 599 shows
                        // as 9 minutes.
                        builder = new SpannableStringBuilder("距您" + distance + "公里 " + result.getRouteLines().get(0).getDuration() / 60 + "分钟");
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
                        // The span colours only the leading label: two characters for 距您 and four
                        // for 距收货地. The number and units keep the view's own colour.
                        builder.setSpan(greenSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }else {
                        builder = new SpannableStringBuilder("距收货地" + distance + "公里 " + result.getRouteLines().get(0).getDuration() / 60 + "分钟");
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#222222"));
                        builder.setSpan(greenSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    // Text, image and position are all set before addIcon renders the view. The
                    // marker and camera both use the driver's location from the same answer.
                    textMarker.setVisibility(View.VISIBLE);
                    textMarker.setText(builder);
                    imageMarker.setImageResource(R.drawable.ico_car);
                    addIcon(markerView, userOrderInfo.driverLatitude, userOrderInfo.driverLongitude);
                    initLocal(new LatLng(userOrderInfo.driverLatitude, userOrderInfo.driverLongitude));

                } else {
                    // A result with no route lines only logs and shows a toast; nothing is drawn
                    // on the cleared map.
                    Log.d("route result", "结果数<0");
                    MyToast.show(UIUtils.getContext(), "结果数<0");
                    return;
                }
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {   //这里没用到

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {    //这里没用到

        }
    };

    /**
     * Posts the cancel request behind a progress dialog, sending userId under the key mailId. Each
     * of the three callbacks closes the dialog. On success the screen hands result code 1 to its
     * caller and finishes.
     */
    private void cancelOrder() {
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("mailId", UserInfoManager.getInstance().userId);
        params.put("orderNo", orderNo);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "取消订单成功");
                setResult(1);
                finish();
            }

            @Override
            public void error(String result) {
                dismissProgressDialog();
                MyToast.show(UserOrderInfoActivity.this, result);
            }

            @Override
            public void noNet(String message) {
                dismissProgressDialog();
                MyToast.show(UserOrderInfoActivity.this, message);
            }
        }, params, "https://api.example/order/cancelOrder");
    }

    /**
     * Each round clears the map (on the main thread, which draws it), then requests the order
     * again; the new route and marker are drawn when the search answers.
     */
    class WaitThread extends Thread {
        @Override
        public void run() {
            while (keepPolling) {
                //清空地图
                runOnUiThread(() -> {
                    // The map is cleared on the main thread. isDestroyed skips the clear when the
                    // runnable runs after the activity is gone.
                    if (!isDestroyed()) mBaiduMap.clear();
                });
                // Only sends the request, so the answer may arrive during the sleep. The map
                // cleared above is redrawn when the route search returns.
                getOrderInfo();
                // An interrupt from onDestroy ends the sleep early, and the loop checks
                // keepPolling again at once.
                try {
                    Thread.currentThread();
                    Thread.sleep(10000);//线程暂停10秒，单位毫秒
                } catch (InterruptedException e) {
                }
            }
        }
    }

}
