/*
 * Order-detail screen for a freight order: shows the order's time, addresses, vehicle type,
 * contact and money, and keeps them current. A WaitThread refetches the order every ten seconds
 * while keepPolling is set. Each response replaces userOrderInfo and switches which of the sign,
 * finish, finished and call-driver controls are visible. Clicks drive the actions: signing or
 * finishing, calling after a phone-permission check, and cancelling help. Raising help first runs
 * a Baidu driving search whose result feeds sendHelp, and a one-second Handler ticker shows the
 * elapsed wait. isShuaXin records that help was sent or cancelled, and the screen then closes with
 * result 1.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserOrderInfo;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.TimeUtils;
import com.syvivio.base.utils.UIUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Implements PermissionCallback so the phone-permission request made in onViewClicked reports back
 * through onSuccessful or onFailure.
 */
public class HuoYunOrderInfoActivity extends BaseActivity implements PermissionRequest.PermissionCallback {
    /**
     * The view fields stay package-visible because the generated ViewBinder assigns them directly.
     * They are non-null between bind and unbind.
     */
    TextView textTitle;
    TextView textTime;
    TextView textSSpace;
    TextView textESpace;
    TextView textCarType;
    TextView textDirverName;
    TextView textOrderMoney;
    LinearLayout llSign;
    TextView textType;
    LinearLayout llFinish;
    TextView textFinish;
    View viewDirverHelp;
    TextView textZw;
    TextView textPm;
    TextView textClwt;
    TextView textMy;
    TextView textOther;
    LinearLayout llHelpInfo;
    RelativeLayout rlCancelInfo;
    TextView textWaitTime;
    LinearLayout rlWaiting;
    LinearLayout imageCancelXialai;
    RelativeLayout rlCancel;
    RelativeLayout rlHelp;
    ImageView imageHelp;
    TextView btnPhoneDirver;
    /**
     * Read once from the starting intent's "orderNo" extra and sent with every request this screen
     * makes.
     */
    private String orderNo;
    /**
     * Passed this twice: once as the host and once as the callback that receives the permission
     * result.
     */
    PermissionRequest permissionRequest = new PermissionRequest(this, this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huo_yun_order_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The route search and its listener must exist before btn_help can be clicked, because
        // that click calls drivingSearch on mSearchGetDis.
        orderNo = getIntent().getStringExtra("orderNo");
        mSearchGetDis = RoutePlanSearch.newInstance();
        mSearchGetDis.setOnGetRoutePlanResultListener(listenerGetDis);
        // Preselects the first help reason. The reason click handlers then keep exactly one of the
        // five selected, and sendHelp reads whichever one it is.
        textZw.setSelected(true);
        // The field-initialised poller is started here, so the first fetch happens at once rather
        // than after ten seconds. The isAlive check avoids a second start of a running thread.
        if (!myThread.isAlive()) {
            myThread.start();
        }
    }

    private RoutePlanSearch mSearchGetDis;

    /**
     * GETs the order with userType "2", orderNo and the current userId. The parsed result replaces
     * userOrderInfo, and the views are redrawn from it. It is called from the polling loop and
     * again after a sign, finish or cancel-help request succeeds.
     */
    private void getOrderInfo() {
        HttpParams params = new HttpParams();
        params.put("userType", "2").put("orderNo", orderNo).put("userId", UserInfoManager.getInstance().userId);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String msg) {
                // an answer that comes after onDestroy finds the views unbound
                if (textTime == null) return;
                // Replaces the shared object wholesale, so click handlers that run afterwards read
                // this newest copy.
                userOrderInfo = new Gson().fromJson(msg, UserOrderInfo.class);
                // fetchCount counts fetches, so the static header fields (time, addresses, vehicle,
                // contact) are filled only on the first response.
                if (fetchCount == 0) {
                    textTime.setText(TimeUtils.getMDHMTime(userOrderInfo.appointmentDate));
                    textSSpace.setText(userOrderInfo.sendAddress);
                    textESpace.setText(userOrderInfo.recipientAddress);
                    // Only orderType "2", "3" and "4" have their own label here. Every other
                    // value, including "5" and "6", shows the last label, while the price page
                    // still tells them apart.
                    if (userOrderInfo.orderType.equals("2")) {
                        textCarType.setText("小面包车");
                    } else if (userOrderInfo.orderType.equals("3")) {
                        textCarType.setText("中面包车");
                    } else if (userOrderInfo.orderType.equals("4")) {
                        textCarType.setText("小货车");
                    } else {
                        textCarType.setText("中货车");
                    }
                    textDirverName.setText("订单联系人:" + userOrderInfo.sendName);
                }
                fetchCount++;
                // The money shown comes from one of three fields. For a help order it is
                // helpOrderMoney when isMyHelpOrder is set and helperOrderMoney otherwise. For a
                // plain order it is driverOrderMoney.
                if (userOrderInfo.isHelp) {
                    if (userOrderInfo.isMyHelpOrder) {
                        textOrderMoney.setText(userOrderInfo.helpOrderMoney);
                    } else {
                        textOrderMoney.setText(userOrderInfo.helperOrderMoney);
                    }
                } else {
                    textOrderMoney.setText(userOrderInfo.driverOrderMoney);
                }
                // finish() only schedules the close, so the visibility updates below still run for
                // a cancelled order.
                if (userOrderInfo.orderStatus.equals("2")) {
                    MyToast.show(UIUtils.getContext(), "该订单已取消");
                    setResult(1);
                    finish();
                }
                // The help icon stays hidden until the order has a signTime and its status is not
                // "1". After that it shows, unless this is a help order that has already been
                // received.
                if (TextUtils.isEmpty(userOrderInfo.signTime) || userOrderInfo.orderStatus.equals("1")) {
                    imageHelp.setVisibility(View.GONE);
                } else {
                    if (userOrderInfo.isHelp) {
                        if (userOrderInfo.isHelpReceive) {
                            imageHelp.setVisibility(View.GONE);
                        } else {
                            imageHelp.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageHelp.setVisibility(View.VISIBLE);
                    }
                }
                // Four states: completed, not yet loaded, loaded with a help order, or loaded
                // without one. keepPolling=false with a null thread stops polling; keepPolling=true
                // keeps it going.
                if (!TextUtils.isEmpty(userOrderInfo.completeTime)) {
                    llSign.setVisibility(View.GONE);
                    llFinish.setVisibility(View.GONE);
                    textFinish.setVisibility(View.VISIBLE);
                    btnPhoneDirver.setVisibility(View.GONE);
                    keepPolling = false;
                    if (myThread != null) {
                        myThread.interrupt();
                        myThread = null;
                    }
                } else if (TextUtils.isEmpty(userOrderInfo.signTime)) {
                    llSign.setVisibility(View.VISIBLE);
                    llFinish.setVisibility(View.GONE);
                    textFinish.setVisibility(View.GONE);
                    btnPhoneDirver.setVisibility(View.GONE);
                    keepPolling = true;
                } else {
                    if (userOrderInfo.isHelp) {
                        if (userOrderInfo.isMyHelpOrder) {
                            if (!userOrderInfo.isHelpReceive) {
                                llSign.setVisibility(View.GONE);
                                llFinish.setVisibility(View.VISIBLE);
                                textFinish.setVisibility(View.GONE);
                                btnPhoneDirver.setVisibility(View.GONE);
                                keepPolling = true;
                            } else {
                                // Once the helper has received the order, any open help overlays
                                // are closed, but only if the waiting panel is up.
                                if (rlWaiting.getVisibility() == View.VISIBLE) {
                                    rlCancelInfo.setVisibility(View.GONE);
                                    rlHelp.setVisibility(View.GONE);
                                    rlWaiting.setVisibility(View.GONE);
                                    rlCancel.setVisibility(View.GONE);
                                }
                                llSign.setVisibility(View.GONE);
                                llFinish.setVisibility(View.GONE);
                                textFinish.setVisibility(View.GONE);
                                btnPhoneDirver.setVisibility(View.VISIBLE);
                                keepPolling = false;
                                if (myThread != null) {
                                    myThread.interrupt();
                                    myThread = null;
                                }
                            }
                        } else {
                            // Another driver's help order: until helpSignTime is set, only the
                            // call-driver button shows and polling continues. Once it is set, the
                            // finish row appears and polling stops.
                            if (TextUtils.isEmpty(userOrderInfo.helpSignTime)) {
                                llSign.setVisibility(View.GONE);
                                llFinish.setVisibility(View.GONE);
                                textFinish.setVisibility(View.GONE);
                                btnPhoneDirver.setVisibility(View.VISIBLE);
                                keepPolling = true;
                            } else {
                                llSign.setVisibility(View.GONE);
                                llFinish.setVisibility(View.VISIBLE);
                                textFinish.setVisibility(View.GONE);
                                btnPhoneDirver.setVisibility(View.GONE);
                                keepPolling = false;
                                if (myThread != null) {
                                    myThread.interrupt();
                                    myThread = null;
                                }
                            }
                        }
                    } else {
                        llSign.setVisibility(View.GONE);
                        llFinish.setVisibility(View.VISIBLE);
                        textFinish.setVisibility(View.GONE);
                        btnPhoneDirver.setVisibility(View.GONE);
                        keepPolling = false;
                        if (myThread != null) {
                            myThread.interrupt();
                            myThread = null;
                        }
                    }
                }
            }

            // Failed fetches are ignored; while keepPolling is true, the next loop pass retries
            // ten seconds later.
            @Override
            public void error(String msg) {
            }

            @Override
            public void noNet(String msg) {

            }
        }, params, "https://api.freight.example/order/getOrderInfo");
    }

    /**
     * Nulled after each interrupt so that sendHelp builds a fresh WaitThread, since a Thread
     * object can be started only once.
     */
    private WaitThread myThread = new WaitThread();
    /**
     * Loop condition for WaitThread and a switch in the help click handler; it is cleared on
     * completion and in onDestroy so polling ends. volatile, as the poller reads it on its own
     * thread.
     */
    private volatile boolean keepPolling = true;
    /**
     * Starts as an empty instance so that handlers reading it before the first response find an
     * object rather than null.
     */
    private UserOrderInfo userOrderInfo = new UserOrderInfo();
    /**
     * Counts successful fetches; zero means the header fields have not been filled yet.
     */
    private int fetchCount = 0;
    /**
     * "1" from ll_sign and "2" from ll_finish. It is sent as driverButton and chooses which
     * success toast the sign and finish callbacks show.
     */
    private String type;
    /**
     * "1" from image_phone dials sendPhone; any other value, as set by btn_phone_dirver, dials
     * driverTel. It must be set before the permission request, whose callback reads it.
     */
    private String phoneType;
    /**
     * Route endpoints filled by the btn_help click just before drivingSearch.
     */
    private PlanNode stNode = null;
    private PlanNode enNode = null;

    @Override
    protected void onDestroy() {
        // Clearing keepPolling first lets the polling loop exit after its current sleep.
        keepPolling = false;
        // Clearing pending messages stops the ticker, which would otherwise repost itself every
        // second after the screen is gone.
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // The route search was created in initView and is released last.
        mSearchGetDis.destroy();
    }

    /**
     * The single click target for every bound view; each case is selected by the clicked view's
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                // Result 1 tells the caller the order changed through help being sent or
                // cancelled; otherwise the screen closes with no result set.
                if (isShuaXin) {
                    setResult(1);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.image_help:
                // Both blocks below run. If helpTime is set, the second waitHelp call replaces the
                // first ticker, so the count runs from helpTime. Otherwise, while polling, it runs
                // from now.
                if (keepPolling) {
                    rlWaiting.setVisibility(View.VISIBLE);
                    rlHelp.setVisibility(View.VISIBLE);
                    waitHelp("0");
                } else {
                    rlHelp.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(userOrderInfo.helpTime)) {
                    rlWaiting.setVisibility(View.VISIBLE);
                    rlHelp.setVisibility(View.VISIBLE);
                    waitHelp(userOrderInfo.helpTime);
                } else {
                    rlHelp.setVisibility(View.VISIBLE);
                }
                break;
            // The five reason views act as one exclusive choice: each case selects its own view
            // and clears the other four.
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
            case R.id.text_pm:
                textZw.setSelected(false);
                textPm.setSelected(true);
                textClwt.setSelected(false);
                textMy.setSelected(false);
                textOther.setSelected(false);
                break;
            // Opens the price page for the send city. orderType "2" to "6" pass the same number as
            // an int, and anything else passes 7.
            case R.id.text_price:
                Intent intent = new Intent(this, HuoYunPriceActivity.class);
                intent.putExtra("city", userOrderInfo.sendCity);
                if (userOrderInfo.orderType.equals("2")) {
                    intent.putExtra("type", 2);
                } else if (userOrderInfo.orderType.equals("3")) {
                    intent.putExtra("type", 3);
                } else if (userOrderInfo.orderType.equals("4")) {
                    intent.putExtra("type", 4);
                } else if (userOrderInfo.orderType.equals("5")) {
                    intent.putExtra("type", 5);
                } else if (userOrderInfo.orderType.equals("6")) {
                    intent.putExtra("type", 6);
                } else {
                    intent.putExtra("type", 7);
                }
                startActivity(intent);
                break;
            case R.id.text_zw:
                textZw.setSelected(true);
                textPm.setSelected(false);
                textClwt.setSelected(false);
                textMy.setSelected(false);
                textOther.setSelected(false);
                break;
            case R.id.image_phone:
                // phoneType records which number to dial once the permission result arrives in
                // onSuccessful.
                phoneType = "1";
                permissionRequest.requestPhonePermission();

                break;
            case R.id.btn_phone_dirver:
                phoneType = "2";
                permissionRequest.requestPhonePermission();
                break;
            case R.id.image_close_help:
                rlCancelInfo.setVisibility(View.GONE);
                rlHelp.setVisibility(View.GONE);
                rlWaiting.setVisibility(View.GONE);
                rlCancel.setVisibility(View.GONE);
                break;
            // Measures the driving distance from the current location in Constant to the
            // recipient's coordinates. The result arrives in listenerGetDis, which either calls
            // sendHelp or dismisses the progress dialog shown here.
            case R.id.btn_help:
                showProgressDialog();
                stNode = PlanNode.withLocation( new LatLng(Constant.latitude, Constant.longitude) );
                enNode = PlanNode.withLocation( new LatLng(userOrderInfo.recipientLatitude, userOrderInfo.recipientLongitude) );
                mSearchGetDis.drivingSearch((new DrivingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
                break;
            case R.id.view_dirver_help:
                rlCancelInfo.setVisibility(View.GONE);
                rlHelp.setVisibility(View.GONE);
                rlWaiting.setVisibility(View.GONE);
                rlCancel.setVisibility(View.GONE);
                break;
            case R.id.image_xialai1:
                rlCancelInfo.setVisibility(View.GONE);
                break;
            case R.id.image_cancel_order:
                cancelHelp();
                break;
            case R.id.image_cancel_info:
                rlCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.image_cancel_xialai:
                rlCancel.setVisibility(View.GONE);
                break;
            // Sign and finish share one path: type records the button, and a non-empty helpOrderId
            // sends the request to the help endpoint instead of the plain one.
            case R.id.ll_sign:
                type = "1";
                if (TextUtils.isEmpty(userOrderInfo.helpOrderId)) {
                    singOrFinish();
                } else {
                    helpSingOrFinish(userOrderInfo.helpOrderId);
                }

                break;
            case R.id.ll_finish:
                type = "2";
                if (TextUtils.isEmpty(userOrderInfo.helpOrderId)) {
                    singOrFinish();
                } else {
                    helpSingOrFinish(userOrderInfo.helpOrderId);
                }
                break;
            case R.id.ll_help_info:
                rlCancelInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 每10秒刷新一次订单状态
    class WaitThread extends Thread {
        /**
         * Each pass fetches, then sleeps ten seconds. interrupt() cuts the sleep short, the
         * exception is swallowed, and the loop exits once keepPolling has been cleared first, as
         * every stopping branch does.
         */
        @Override
        public void run() {
            while (keepPolling) {
                getOrderInfo();
                try {
                    Thread.currentThread().sleep(10000);
                } catch (InterruptedException e) {

                }
            }
        }
    }

    /**
     * Only driving results are used, because btn_help issues only drivingSearch; the other result
     * callbacks are left empty.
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
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A null result or any error code ends the request here with a toast, and the progress
            // dialog from btn_help is dismissed.
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(HuoYunOrderInfoActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                        .show();
                dismissProgressDialog();
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                dismissProgressDialog();
                return;
            }
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // With no route lines there is no distance to send, so help is not requested and
                // only the dialog is closed.
                if (drivingRouteResult.getRouteLines().size() >= 1) {
                    // Metres to km rounded half up to one decimal, e.g. 12345 m gives 12.345,
                    // which becomes "12.3"; valueOf takes the double's shortest decimal text, so
                    // 1150 m gives "1.2".
                    double km = BigDecimal.valueOf((double) drivingRouteResult.getRouteLines().get(0).getDistance() / 1000)
                            .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    sendHelp(km + "");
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
     * Set once help is sent or cancelled; the back paths read it to decide whether to return
     * result 1.
     */
    private boolean isShuaXin = false;

    @Override
    public void onSuccessful() {
        // ACTION_DIAL opens the dialer with the number filled in, leaving the user to place the
        // call.
        if (phoneType.equals("1")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + userOrderInfo.sendPhone);
            intent.setData(data);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + userOrderInfo.driverTel);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onFailure() {
        // Only a toast is shown when the permission is denied; no number is dialled.
        MyToast.show(UIUtils.getContext(), "获取权限失败,如需使用打电话权限请去app设置页面开启!");
    }

    /**
     * POSTs helpOrderId as id, together with orderNo and the current user as helperId. Success
     * closes all four overlays, sets isShuaXin and refetches. Every outcome dismisses the progress
     * dialog.
     */
    private void cancelHelp() {
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("id", userOrderInfo.helpOrderId).put("orderNo", orderNo).put("helperId", UserInfoManager.getInstance().userId);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "取消求助成功");
                rlCancelInfo.setVisibility(View.GONE);
                rlHelp.setVisibility(View.GONE);
                rlWaiting.setVisibility(View.GONE);
                rlCancel.setVisibility(View.GONE);
                isShuaXin = true;
                getOrderInfo();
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
        }, params, "https://api.freight.example/order/cancelHelpOrder");
    }

    /**
     * distance is the km text built by the route listener, for example "12.3". Location, city,
     * district and address come from Constant. The reason is the text of the selected reason view,
     * falling back to textOther when none of the first four is selected.
     */
    private void sendHelp(String distance) {
        HttpParams params = new HttpParams();
        params.put("orderNo", orderNo).put("helpLongitude", Constant.longitude + "").
                put("helpLatitude", Constant.latitude + "").put("helperDistance", distance).
                put("helpCity", Constant.city).
                put("helpCounty", Constant.district).
                put("helpAddress", Constant.locationDescribe);
        if (textZw.isSelected()) {
            params.put("helpReasion", textZw.getText().toString().trim());
        } else if (textPm.isSelected()) {
            params.put("helpReasion", textPm.getText().toString().trim());
        } else if (textClwt.isSelected()) {
            params.put("helpReasion", textClwt.getText().toString().trim());
        } else if (textMy.isSelected()) {
            params.put("helpReasion", textMy.getText().toString().trim());
        } else {
            params.put("helpReasion", textOther.getText().toString().trim());
        }
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "发起求助成功");
                rlWaiting.setVisibility(View.VISIBLE);
                isShuaXin = true;
                // Polling is restarted so the screen sees the helper's response. If myThread is
                // still running, start() throws IllegalThreadStateException; the catch swallows
                // it, so the running poller carries on.
                keepPolling = true;
                if (myThread == null) {
                    myThread = new WaitThread();
                }
                try {
                    myThread.start();
                } catch (Exception ex) {

                }
                // The wait count for a freshly sent request starts from now.
                waitHelp("0");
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
        }, params, "https://api.freight.example/order/createHelpOrder");

    }

    /**
     * Epoch milliseconds at which the current wait began; the ticker measures elapsed time from
     * it.
     */
    private long baseTimer = 0;
    /**
     * The wait ticker of waitHelp: one at a time, removed at onDestroy.
     */
    private Handler timeHandler;

    /**
     * "0" means start counting now. Any other value is parsed as a time with
     * TimeUtils.convertDate, and a ParseException also falls back to now.
     */
    private void waitHelp(String time) {
        if (time.equals("0")) {
            Date date = new Date();
            baseTimer = date.getTime();
        } else {
            Date date = null;
            try {
                date = TimeUtils.convertDate(time);
                baseTimer = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                Date date1 = new Date();
                baseTimer = date1.getTime();
            }
        }
        // Re-posts itself every second; a later call replaces it, so one loop ticks from the
        // current baseTimer.
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Guards against a zero start, which would show time since the epoch.
                if (0L == baseTimer) {
                    Date date = new Date();
                    baseTimer = date.getTime();
                }
                Date date1 = new Date();
                // Elapsed whole seconds, then split into hours, minutes and seconds. For 3725 s
                // this gives "01.02.05". For 125 s the hour is "00", so only "02.05" is shown.
                long time = (date1.getTime() - baseTimer) / 1000;
                String hou = new DecimalFormat("00").format(time / 3600);
                String min = new DecimalFormat("00").format(time % 3600 / 60);
                String sec = new DecimalFormat("00").format(time % 60);
                // The text view is null after unbind, so a tick that runs then skips the update
                // but still reposts.
                if (textWaitTime != null) {
                    if (hou.equals("00")) {
                        textWaitTime.setText(min + "." + sec);
                    } else {
                        textWaitTime.setText(hou + "." + min + "." + sec);
                    }
                }

                // Reposting itself each second keeps the count running until
                // removeCallbacksAndMessages is called.
                this.sendMessageDelayed(Message.obtain(this, 0), 1000);  // send message
            }
        };
        timeHandler.sendMessageDelayed(Message.obtain(timeHandler, 0), 1000);

    }

    /**
     * POSTs the current coordinates, the user as receiveId, orderNo and type as driverButton.
     * Success toasts by type and refetches so the visible controls follow the new state. No
     * request is sent without a location.
     */
    private void singOrFinish() {
        // 0 before any fix, Double.MIN_VALUE (4.9E-324) after a failed one: no position.
        if (Math.abs(Constant.longitude) <= Double.MIN_VALUE || Math.abs(Constant.latitude) <= Double.MIN_VALUE) {
            MyToast.show(UIUtils.getContext(), "请检查您的手机定位功能是否开启!");
        } else {
            showProgressDialog();
            HttpParams params = new HttpParams();
            params.put("driverLongitude", Constant.longitude + "");
            params.put("driverLatitude", Constant.latitude + "");
            params.put("receiveId", UserInfoManager.getInstance().userId);
            params.put("orderNo", orderNo);
            params.put("driverButton", type);
            HelpNet.getInstance().post(new HelpNet.Callback() {
                @Override
                public void success(String msg) {
                    dismissProgressDialog();
                    if (type.equals("1")) {
                        MyToast.show(UIUtils.getContext(), "装货成功");
                    } else {
                        MyToast.show(UIUtils.getContext(), "订单已结束");
                    }
                    getOrderInfo();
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
            }, params, "https://api.freight.example/order/signAndComplete");
        }

    }

    /**
     * Same flow as singOrFinish for a help order: it sends helpOrderId as id and the coordinates
     * as helper fields to the help endpoint.
     */
    private void helpSingOrFinish(String helpOrderId) {
        if (Math.abs(Constant.longitude) <= Double.MIN_VALUE || Math.abs(Constant.latitude) <= Double.MIN_VALUE) {
            MyToast.show(UIUtils.getContext(), "请检查您的手机定位功能是否开启!");
        } else {
            showProgressDialog();
            HttpParams params = new HttpParams();
            params.put("id", helpOrderId);
            params.put("helperLongitude", Constant.longitude + "");
            params.put("helperLatitude", Constant.latitude + "");
            params.put("orderNo", orderNo);
            params.put("driverButton", type);
            HelpNet.getInstance().post(new HelpNet.Callback() {
                @Override
                public void success(String msg) {
                    dismissProgressDialog();
                    if (type.equals("1")) {
                        MyToast.show(UIUtils.getContext(), "装货成功");
                    } else {
                        MyToast.show(UIUtils.getContext(), "订单已结束");
                    }
                    getOrderInfo();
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
            }, params, "https://api.freight.example/order/helpSignAndComplete");
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A DEL key-down is consumed so it does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == event.ACTION_DOWN) {
            return true;
        }
        // Back behaves like image_back: result 1 when isShuaXin is set, then close.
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
}
