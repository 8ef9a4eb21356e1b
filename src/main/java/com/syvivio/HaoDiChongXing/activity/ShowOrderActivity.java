/*
 * Shows the details of one order, fetched by its number, and lets the current user accept it.
 * initView reads the orderNo extra, creates the route search with its listener and then starts the
 * fetch. The fetch callback parses the reply into orderInfo, fills the views, and asks for a
 * driving route from the user's position to the pickup or help point; the listener then shows that
 * route's distance. A tap on the start image posts one of two accept requests, chosen by
 * orderInfo.isHelp, and on success opens DirverOrderInfoActivity.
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
 * Every request here calls showProgressDialog before sending and dismissProgressDialog first thing
 * in each of its three callbacks, so the dialog closes whatever the outcome.
 */
public class ShowOrderActivity extends BaseActivity {

    /**
     * The view fields are assigned by ShowOrderActivity$$ViewBinder.bind and set back to null by
     * its unbind; they are package-private so that binder can write them.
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
    TextView textMenpai;
    TextView textMenpai1;
    TextView llYuanyin;
    TextView llYuanyinInfo;
    TextView textIsHelp;
    TextView textYuyueTime;
    LinearLayout llHelp;
    LinearLayout llYuyueTime;
    LinearLayout llMenpai;
    TextView textNeedCar;
    TextView textGzThing;
    TextView textWithyouDistance;
    TextView textMark;
    TextView textXiaofeiMoney;
    TextView textThingKg;

    /**
     * The order number passed in the launching intent under the key orderNo. It is used only to
     * request the details, while the accept requests send orderInfo.orderNo instead.
     */
    private String orderNo;
    /**
     * Null until the details request succeeds. onViewClicked ignores the start image while it is
     * null, and both accept requests read their ids and version from it.
     */
    private OrderInfo orderInfo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        orderNo = getIntent().getStringExtra("orderNo");
        // The search must exist before getOrderInfo runs, because the success callback of that
        // request calls mSearch.drivingSearch.
        mSearch = RoutePlanSearch.newInstance();
        // 设置路线规划监听，OnGetRoutePlanResultListener是监听接口
        mSearch.setOnGetRoutePlanResultListener(listener);

        getOrderInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_order;
    }

    /**
     * The click handler for both views the binder wires up: the back image closes the screen, and
     * the start image sends a help or a normal accept request depending on the loaded order.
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
                // isHelp picks both the endpoint and the parameter set: help orders send the order
                // id and helpOrderVersion, and other orders send orderVersion and mailId.
                if (orderInfo.isHelp) {
                    haveHelpOrder();
                } else {
                    haveOrder();
                }

                break;
        }
    }

    private RoutePlanSearch mSearch;
    /**
     * A field initializer, so the listener already exists when initView passes it to
     * setOnGetRoutePlanResultListener. Only the driving result is handled; the other route types
     * have empty callbacks, and only drivingSearch is started in this class.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // Only the first route line is used, both for the printed line and for the distance.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> list = result.getRouteLines();
                System.out.println(list.get(0).describeContents() + "   " + list.get(0).getCongestionDistance() + "   " + list.get(0).getLightNum());
                // The route distance is converted from metres to kilometres with one decimal
                // place, rounding half up. For example, 12345 m becomes 12.345, which is shown as
                // 12.3 km.
                // valueOf takes the double's shortest decimal text: 1150 m gives 1.15, so 1.2.
                double kmDouble = BigDecimal.valueOf(Double.valueOf(result.getRouteLines().get(0).getDistance()) / 1000)
                        .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                // This is the distance from the user's current position to the pickup or help
                // point, since getOrderInfo builds the search that way.
                textWithyouDistance.setText("距您:" + kmDouble + "km");

            } else {
                // Any error code, including no route found, replaces the distance with placeholder
                // text and shows a toast.
                textWithyouDistance.setText("距您:暂无");
                MyToast.show(UIUtils.getContext(), "路线检索失败,请重新选择出发地和目的地");
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route search created in initView.
        mSearch.destroy();
    }

    /**
     * Posts a normal accept request: the current user's id as receiveId; the order's number,
     * version and mailId; and the user's city, district, address and coordinates from Constant,
     * with the coordinates turned into strings by appending an empty string. On success it opens
     * DirverOrderInfoActivity with type "0" and finishes this screen. On error or no network it
     * toasts the message passed to the callback and the screen stays open for another try.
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
        params.put("singleLongitude", Constant.longitude + "");
        params.put("singleLatitudes", Constant.latitude + "");

        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "抢单成功");
                Intent intent = new Intent(ShowOrderActivity.this, DirverOrderInfoActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                intent.putExtra("type", "0");
                startActivity(intent);
                finish();
                // This runs after finish(), because finish only schedules the close; the flag is
                // kept in Constant, where other code can read it.
                Constant.isShuaXin = true;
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

        }, params, "https://api.example/order/robOrder");
    }

    /**
     * Posts a help accept request with the order's id, number and helpOrderVersion, and the user
     * as helperId with the same location values as haveOrder under helper-prefixed keys. Success
     * opens DirverOrderInfoActivity with the same extras.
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
        params.put("helperLongitude", Constant.longitude + "");
        params.put("helperLatitude", Constant.latitude + "");

        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "抢单成功");
                Intent intent = new Intent(ShowOrderActivity.this, DirverOrderInfoActivity.class);
                intent.putExtra("orderNo", orderInfo.orderNo);
                intent.putExtra("type", "0");
                // Unlike haveOrder, this success path does not call finish(), so this screen stays
                // on the back stack under the new one.
                startActivity(intent);
                Constant.isShuaXin = true;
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

        }, params, "https://api.example/order/robHelpOrder");
    }

    /**
     * Requests the order by orderNo for the current user. On success it builds orderInfo with Gson
     * and fills every view, branching on isHelp, isAppointment and which optional fields are
     * empty, and finally starts the route search.
     */
    private void getOrderInfo() {
        showProgressDialog();
        HttpParams params = new HttpParams();

        params.put("orderNo", orderNo);
        params.put("userId", UserInfoManager.getInstance().userId);

        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String result) {
                dismissProgressDialog();
                // an answer that comes after onDestroy finds the views unbound
                if (textName == null) return;
                // orderInfo is assigned only here, so the start image does nothing until this line
                // has run.
                orderInfo = new Gson().fromJson(result, OrderInfo.class);

                if (orderInfo.isHelp) {
                    llYuanyinInfo.setText("注：司机在运输过程中遇到" + orderInfo.helpReasion + "，不能继续向前，您接单后并且完成订单，则会得到您运输路程所得的收入。因是求助单，所以接单后不可取消订单。");
                    llHelp.setVisibility(View.VISIBLE);
                    textIsHelp.setVisibility(View.VISIBLE);

                    String textStr = "求助原因：" + orderInfo.helpReasion;
                    SpannableStringBuilder style = new SpannableStringBuilder(textStr);//设置字体颜色
                    // The label before the reason is five characters long, so the span from index
                    // 5 to the end colours just the reason in base_color. SPAN_EXCLUSIVE_INCLUSIVE
                    // would also extend that colour to text appended at the end.
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_color)), 5, textStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    llYuanyin.setText(style);
                }

                // The time line shows helpTime for help orders; for other orders it shows
                // appointmentDate for appointments and createTime for immediate orders.
                if (!orderInfo.isHelp) {
                    if (orderInfo.isAppointment) {
                        textYuyueTime.setText("预约时间：" + TimeUtils.getMDHMTime(orderInfo.appointmentDate));
                    } else {
                        textYuyueTime.setText("即时订单：" + TimeUtils.getMDHMTime(orderInfo.createTime));
                    }
                } else {
                    textYuyueTime.setText("即时订单：" + TimeUtils.getMDHMTime(orderInfo.helpTime));
                }
                // The portrait address is the image base address followed by userPortrait, loaded
                // with the display option built from R.drawable.head.
                ImageLoader.getInstance().displayImage("https://cdn.example/image/" + orderInfo.userPortrait, head, BaseApplication.buildDisplayOption(R.drawable.head));
                textName.setText(orderInfo.mailNick);
                textPhone.setText(orderInfo.sendPhone);
                textSPlace.setText("发货地址：" + orderInfo.sendCounty + orderInfo.sendAddress);

                // Help orders hide the sender's house-number row; the recipient's house number
                // below is set for every order.
                if (orderInfo.isHelp) {
                    llMenpai.setVisibility(View.GONE);
                } else {
                    llMenpai.setVisibility(View.VISIBLE);
                    textMenpai.setText("门牌号：" + orderInfo.sendHouseNum);
                }

                // orderDistance is the whole trip as the server reports it, separate from the
                // distance to the user that the route listener computes.
                textDistance.setText("全程:" + orderInfo.orderDistance + "km");
                textEPlace.setText("收货地址：" + orderInfo.recipientCounty + orderInfo.recipientAddress);
                textMenpai1.setText("门牌号：" + orderInfo.recipientHouseNum);
                textMoney.setText("费用:" + orderInfo.driverOrderMoney + "元");

                // TextUtils.isEmpty treats null and the empty string alike, so a missing gratuity,
                // weight or remark hides its row.
                if (!TextUtils.isEmpty(orderInfo.gratuity)) {
                    textXiaofeiMoney.setVisibility(View.VISIBLE);
                    textXiaofeiMoney.setText("小费:" + orderInfo.gratuity + "元");
                } else {
                    textXiaofeiMoney.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(orderInfo.weight)) {
                    textThingKg.setVisibility(View.VISIBLE);
                    textThingKg.setText("宠物信息：" + orderInfo.weight + "kg");
                } else {
                    textThingKg.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(orderInfo.remarks)) {
                    textMark.setVisibility(View.GONE);
                } else {
                    textMark.setVisibility(View.VISIBLE);
                    textMark.setText("物品/备注：" + orderInfo.remarks);
                }

                // The pictures heading shows when at least one of the three pictures is set.
                if (TextUtils.isEmpty(orderInfo.goodsPicture1) && TextUtils.isEmpty(orderInfo.goodsPicture2) && TextUtils.isEmpty(orderInfo.goodsPicture3)) {
                    textImage.setVisibility(View.GONE);
                } else {
                    textImage.setVisibility(View.VISIBLE);
                }

                // Each picture box is only ever made visible here and never hidden, so an empty
                // picture leaves its box with whatever visibility it already had.
                if (!TextUtils.isEmpty(orderInfo.goodsPicture1)) {
                    llOneImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + orderInfo.goodsPicture1, imageOne, BaseApplication.buildDisplayOption(R.drawable.image_add_thing));
                }

                if (!TextUtils.isEmpty(orderInfo.goodsPicture2)) {
                    llTwoImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + orderInfo.goodsPicture2, imageTwo, BaseApplication.buildDisplayOption(R.drawable.image_add_thing));
                }

                if (!TextUtils.isEmpty(orderInfo.goodsPicture3)) {
                    llThreeImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("https://cdn.example/image/" + orderInfo.goodsPicture3, imageThree, BaseApplication.buildDisplayOption(R.drawable.image_add_thing));
                }

                // The start image uses image_start_help only for a help order that is not an
                // appointment; every other combination gets image_start_order.
                if (orderInfo.isAppointment) {
                    imageStartOrder.setImageResource(R.drawable.image_start_order);
                } else {
                    if (orderInfo.isHelp) {
                        imageStartOrder.setImageResource(R.drawable.image_start_help);
                    } else {
                        imageStartOrder.setImageResource(R.drawable.image_start_order);
                    }
                }

                // Only the visibility of textGzThing depends on insuranceMoney; its text is not
                // set here.
                if (TextUtils.isEmpty(orderInfo.insuranceMoney)) {
                    textGzThing.setVisibility(View.GONE);
                } else {
                    textGzThing.setVisibility(View.VISIBLE);
                }

                // The orderType codes "1" to "9" each set a vehicle label; any other value leaves
                // textNeedCar unchanged.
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

                /**
                 * 规划路线
                 */
                LatLng startPoint = new LatLng(Constant.latitude, Constant.longitude);
                // 终点
                LatLng endPoint;
                // The route starts at the user's position in Constant and ends at the sender's
                // coordinates, or at the help coordinates for a help order; the result arrives in
                // listener.onGetDrivingRouteResult.
                if (!orderInfo.isHelp) {
                    endPoint = new LatLng(orderInfo.sendLatitude, orderInfo.sendLongitude);
                } else {
                    endPoint = new LatLng(orderInfo.helpLatitude, orderInfo.helpLongitude);
                }

                PlanNode stNode = PlanNode.withLocation(startPoint);
                PlanNode enNode = PlanNode.withLocation(endPoint);
                mSearch.drivingSearch((new DrivingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
            }

            @Override
            public void error(String msg) {
                // On failure the views stay unfilled and orderInfo keeps its old value, null on
                // the first load, so the start image keeps doing nothing.
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }


            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }

        }, params, "https://api.example/order/selectOrder");
    }
}
