/*
 * Shows one order that a driver can grab and lets the driver grab it. initView reads the order
 * number from the launching intent and requests the order details, and the parsed result fills the
 * bound views. Once parsed, the order also starts a Baidu driving-route search from the device's
 * location to the pickup or help point, and the distance comes back through the route listener.
 * The start-order button sends either a normal grab request or a help grab request, depending on
 * the loaded order. A successful grab opens DirverOrderInfoActivity and closes this screen.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.OrderInfo;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.app.Constant;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.CircleImageView;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.TimeUtils;
import com.syvivio.base.utils.UIUtils;
import com.syvivio.base.widget.RoundImageView;

import java.math.BigDecimal;
import java.util.List;

/**
 * The layout comes from getLayoutId. The view fields are assigned by the generated ViewBinder and
 * are read only after it has run.
 */
public class ShowHyOrderActivity extends BaseActivity {

    /**
     * These fields are package-private so the generated binder in the same package can assign
     * them. They are null again after unbind.
     */
    ImageView imageBack;
    CircleImageView head;
    TextView textName;
    TextView textPhone;
    TextView textSPlace;
    TextView textDistance;
    TextView textEPlace;
    TextView textMoney;
    RoundImageView imageOne;
    LinearLayout llOneImage;
    RoundImageView imageTwo;
    LinearLayout llTwoImage;
    RoundImageView imageThree;
    LinearLayout llThreeImage;
    ImageView imageStartOrder;
    TextView textImage;
    TextView textIsBanyun;
    TextView llYuanyin;
    TextView textNumPersion;
    TextView llYuanyinInfo;
    TextView textIsHelp;
    TextView textYuyueTime;
    LinearLayout llHelp;
    LinearLayout llYuyueTime;
    TextView textNeedCar;
    TextView textWithyouDistance;

    /**
     * Null until selectOrder succeeds; a start-order click before then does nothing.
     */
    private OrderInfo orderInfo;

    /**
     * Read from the intent in initView and sent only to the selectOrder request. The grab requests
     * use orderInfo.orderNo from the parsed response instead.
     */
    private String orderNo;
    /**
     * Created in initView and released in onDestroy. Each successful order fetch issues one
     * driving search on it.
     */
    private RoutePlanSearch mSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_hy_order_activity;
    }

    /**
     * The listener is attached before getOrderInfo runs, because that request's success path calls
     * drivingSearch and the result must have somewhere to go.
     */
    @Override
    protected void initView(Bundle bundle) {
        orderNo=getIntent().getStringExtra("orderNo");
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
        getOrderInfo();
    }

    /**
     * Called by both debounced listeners from the binder, so the switch must cover each view ID
     * that the binder wires to this method.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_start_order:
                // 订单详情尚未加载完成
                if (orderInfo == null) {
                    break;
                }
                // A help order uses the help grab endpoint with help-specific parameters, and any
                // other order uses the normal grab endpoint.
                if(orderInfo.isHelp){
                    haveHelpOrder();
                }else {
                    haveOrder();
                }
                break;
        }
    }

    /**
     * Only onGetDrivingRouteResult does anything, because drivingSearch is the only search this
     * screen starts. The other callbacks are left empty to satisfy the interface.
     */
    OnGetRoutePlanResultListener listener=new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        // On NO_ERROR the first route line's distance is converted to kilometres and shown. Any
        // other error code shows a no-distance label and a toast asking the user to pick new
        // places.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> routeLines=drivingRouteResult.getRouteLines();
                System.out.println(routeLines.get(0).describeContents()
                        +"   "+routeLines.get(0).getCongestionDistance()+"   "+routeLines.get(0).getLightNum());
                // metres to kilometres, one decimal place
                // valueOf takes the double's shortest decimal text, so 1150 m is 1.15 km, not
                // the binary value just under it. HALF_UP then rounds to one decimal. For
                // example, 12345 m gives 12.345 km, shown as 12.3, and 1150 m 1.2.
                double yingDistance = BigDecimal.valueOf((double) (drivingRouteResult.getRouteLines().get(0).getDistance())/1000)
                        .setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                // For a first route of 12345 m, the label reads the prefix followed by 12.3km.
                textWithyouDistance.setText("距您:"+yingDistance+"km");
            }else {
                textWithyouDistance.setText("距您:暂无");
                MyToast.show(UIUtils.getContext(),"路线检索失败,请重新选择出发地和目的地");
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
     * super.onDestroy runs first, then the route search is released. mSearch is created in
     * initView, so this relies on initView having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearch.destroy();
    }

    /**
     * Sends the normal grab request. It carries the current user as receiver, the order's number,
     * version and mailId, and the device's location taken from Constant's static fields at the
     * moment of the click.
     */
    private void haveOrder() {
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("receiveId", UserInfoManager.getInstance().userId);
        params.put("orderNo", orderInfo.orderNo);
        params.put("orderVersion", orderInfo.orderVersion);
        params.put("mailId", orderInfo.mailId);
        params.put("receiveCity", Constant.city);
        params.put("receiveCounty", Constant.district);
        params.put("receiveAddress", Constant.locationDescribe);
        // Concatenating with an empty string turns the double coordinates into decimal text for
        // the request.
        params.put("singleLongitude", "" + Constant.longitude);
        params.put("singleLatitudes", "" + Constant.latitude);

        // On success the screen shows a toast, opens DirverOrderInfoActivity for the same order
        // number with type "0", and closes itself.
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String response) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "抢单成功");
                Intent intent=new Intent(ShowHyOrderActivity.this,DirverOrderInfoActivity.class);
                intent.putExtra("orderNo",orderInfo.orderNo);
                intent.putExtra("type", "0");
                startActivity(intent);
                finish();
                // finish only schedules this activity to close, so this assignment still runs
                // after it, setting the shared static flag.
                Constant.isHyShuaXin=true;
            }

            // The error and noNet handlers both dismiss the dialog opened at the start and show
            // the message they receive, so a failed grab leaves the user on this screen to try
            // again.
            @Override
            public void error(String msgString) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msgString);
            }

            @Override
            public void noNet(String msgString) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msgString);
            }
        }, params, "https://orders.example/order/robOrder");
    }
    /**
     * Mirrors haveOrder but targets the help endpoint. It sends the order's id and
     * helpOrderVersion, and the user and location go under helper-prefixed keys. Its success
     * handling is the same as haveOrder's.
     */
    private void haveHelpOrder() {
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("id", orderInfo.id);
        params.put("orderNo", orderInfo.orderNo);
        params.put("helpOrderVersion", orderInfo.helpOrderVersion);
        params.put("helperId", UserInfoManager.getInstance().userId);
        params.put("helperCity", Constant.city);
        params.put("helperCounty", Constant.district);
        params.put("helperAddress", Constant.locationDescribe);
        params.put("helperLongitude", "" + Constant.longitude);
        params.put("helperLatitude", "" + Constant.latitude);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String response) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "抢单成功");
                Intent intent=new Intent(ShowHyOrderActivity.this,DirverOrderInfoActivity.class);
                intent.putExtra("orderNo",orderInfo.orderNo);
                intent.putExtra("type", "0");
                startActivity(intent);
                finish();
                Constant.isHyShuaXin=true;
            }

            @Override
            public void error(String msgString) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msgString);
            }

            @Override
            public void noNet(String msgString) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msgString);
            }
        }, params, "https://orders.example/order/robHelpOrder");
    }
    /**
     * Fetches the order by orderNo for the current user. Its success handler stores orderInfo,
     * fills every bound view and then starts the route search, so the distance text fills in later
     * than the rest.
     */
    private void getOrderInfo(){
        showProgressDialog();
        HttpParams params=new HttpParams();
        params.put("orderNo",orderNo);
        params.put("userId", UserInfoManager.getInstance().userId);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String response) {
                // The dialog is dismissed before the unbound-views check, so it is closed even
                // when the rest of the handler is skipped.
                dismissProgressDialog();
                // an answer that comes after onDestroy finds the views unbound
                if (textName == null) return;

                // orderInfo is assigned only after the views are known to be bound. Until this
                // line runs, the start-order button does nothing.
                orderInfo = new Gson().fromJson(response, OrderInfo.class);
                // For a help order, the reason is shown in the notice text and in the reason line,
                // and both help views are made visible.
                if(orderInfo.isHelp){
                    llYuanyinInfo.setText("注：司机在运输过程中遇到"+ orderInfo.helpReasion +"，不能继续向前，您接单后并且完成订单，则会得到您运输路程所得的收入。因是求助单，所以接单后不可取消订单。");
                    llHelp.setVisibility(View.VISIBLE);
                    textIsHelp.setVisibility(View.VISIBLE);
                    String str = "求助原因：" + orderInfo.helpReasion;
                    SpannableStringBuilder style = new SpannableStringBuilder(str);
                    // The prefix before the reason is five characters long, so the span runs from
                    // index 5 to the end and colours only the reason. For example, a two-character
                    // reason gives a string of length 7, and characters 5 to 6 are coloured.
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_huoyun_color)), 5, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    llYuanyin.setText(style);
                }
                // A normal order shows its appointment date if it is an appointment and its
                // creation time otherwise. A help order always shows its help time under the
                // immediate-order label.
                if(!orderInfo.isHelp){
                    if(orderInfo.isAppointment){
                        textYuyueTime.setText("预约时间："+ TimeUtils.getMDHMTime(orderInfo.appointmentDate));
                    }else {
                        textYuyueTime.setText("即时订单："+ TimeUtils.getMDHMTime(orderInfo.createTime));
                    }
                }else {
                    textYuyueTime.setText("即时订单："+ TimeUtils.getMDHMTime(orderInfo.helpTime));
                }

                // Both branches set visibility, so the carry label always matches the loaded
                // order.
                if(orderInfo.isCarry){
                    textIsBanyun.setVisibility(View.VISIBLE);
                }else {
                    textIsBanyun.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage("https://images.example/image/" +orderInfo.userPortrait,head, BaseApplication.buildDisplayOption(R.drawable.head));
                textName.setText(orderInfo.mailNick);
                textPhone.setText(orderInfo.sendPhone);
                textSPlace.setText("发货地址："+orderInfo.sendCounty+orderInfo.sendAddress);
                textDistance.setText("全程:"+ orderInfo.orderDistance +"km");
                textEPlace.setText("收货地址："+orderInfo.recipientCounty+orderInfo.recipientAddress);
                textMoney.setText("费用:"+orderInfo.driverOrderMoney +"元");
                // The picture heading is hidden only when all three picture fields are empty, and
                // shown when any one of them is set.
                if(TextUtils.isEmpty(orderInfo.goodsPicture1)&&TextUtils.isEmpty(orderInfo.goodsPicture2)&&TextUtils.isEmpty(orderInfo.goodsPicture3)){
                    textImage.setVisibility(View.GONE);
                }else {
                    textImage.setVisibility(View.VISIBLE);
                }
                // Each picture row is only ever made visible here, never hidden. A row with an
                // empty picture keeps whatever visibility it already had.
                if(!TextUtils.isEmpty(orderInfo.goodsPicture1)){
                    llOneImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("https://images.example/image/" +orderInfo.goodsPicture1, imageOne,BaseApplication.buildDisplayOption(R.drawable.image_add_thing));
                }
                if(!TextUtils.isEmpty(orderInfo.goodsPicture2)){
                    llTwoImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("https://images.example/image/" +orderInfo.goodsPicture2, imageTwo,BaseApplication.buildDisplayOption(R.drawable.image_add_thing));
                }
                if(!TextUtils.isEmpty(orderInfo.goodsPicture3)){
                    llThreeImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("https://images.example/image/" +orderInfo.goodsPicture3, imageThree,BaseApplication.buildDisplayOption(R.drawable.image_add_thing));
                }
                // The appointment check comes first, so an order that is both an appointment and a
                // help order gets the appointment button image.
                if(orderInfo.isAppointment){
                    imageStartOrder.setImageResource(R.drawable.image_start_hy_yuyue);
                }else {
                    if(orderInfo.isHelp){
                        imageStartOrder.setImageResource(R.drawable.image_start_help_hy);
                    }else {
                        imageStartOrder.setImageResource(R.drawable.image_start_hy_jiedan);
                    }
                }
                // Codes "1" to "9" map to vehicle-type labels. Any other code leaves textNeedCar
                // unchanged.
                if (orderInfo.orderType.equals("1")) {
                    textNeedCar.setText("专车");
                } else if (orderInfo.orderType.equals("2")) {
                    textNeedCar.setText("小面包车");
                } else if (orderInfo.orderType.equals("3")) {
                    textNeedCar.setText("中面包车");
                } else if (orderInfo.orderType.equals("4")) {
                    textNeedCar.setText("小货车");
                } else if (orderInfo.orderType.equals("5")) {
                    textNeedCar.setText("中货车");
                } else if (orderInfo.orderType.equals("6")) {
                    textNeedCar.setText("大货车");
                } else if (orderInfo.orderType.equals("7")) {
                    textNeedCar.setText("大面包车");
                } else if (orderInfo.orderType.equals("8")) {
                    textNeedCar.setText("快车");
                } else if (orderInfo.orderType.equals("9")) {
                    textNeedCar.setText("顺风车");
                }
                // Shows followNo inside parentheses, for example (2人跟车) when followNo is 2.
                textNumPersion.setText("("+orderInfo.followNo+"人跟车)");


                // route from the current location to the pickup (or help) point
                PlanNode stMNode = PlanNode.withLocation(new LatLng(Constant.latitude,Constant.longitude));
                PlanNode enMNode;
                // A help order routes to its help coordinates, and any other order routes to its
                // sender coordinates.
                if(orderInfo.isHelp){
                    enMNode = PlanNode.withLocation(new LatLng(orderInfo.helpLatitude, orderInfo.helpLongitude));
                }else {
                    enMNode = PlanNode.withLocation(new LatLng(orderInfo.sendLatitude, orderInfo.sendLongitude));
                }
                // The search runs asynchronously, and its answer arrives in
                // listener.onGetDrivingRouteResult, which fills textWithyouDistance.
                mSearch.drivingSearch(new DrivingRoutePlanOption().from(stMNode).to(enMNode));
            }

            // On a failed fetch orderInfo stays null, so the views keep their layout defaults and
            // the start-order button stays inactive.
            @Override
            public void error(String msgString) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msgString);
            }

            @Override
            public void noNet(String msgString) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msgString);
            }
        },params,"https://orders.example/order/selectOrder");

    }
}
