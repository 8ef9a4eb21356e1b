/*
 * Lets a user finish and pay for a delivery order that arrives prefilled as a SubBlueDate in the
 * intent's "result" extra. initView stores that object in item, initMap draws the sender's marker,
 * and initData fills the form and starts a driving-route search whose callback writes the rounded
 * distance into item. Each edit of weight, tip, time or insurance writes into item and, once a
 * weight is confirmed, totalMoney asks the server for the price and stores it in item.orderMoney
 * and moneyTotal. Photos are uploaded as they are picked and their server names kept in pathNet.
 * image_pay opens the payment panel, text_pay records payType, makeOrder posts everything and
 * hands the reply to the chosen payment path, and clearMain opens the waiting screen on success.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.alipay.AliPayManager;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.PermissionRequest;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.MoneyTotal;
import com.syvivio.HaoDiChongXing.db.SubBlueDate;
import com.syvivio.HaoDiChongXing.utils.PermissionTopDialog;
import com.syvivio.HaoDiChongXing.wxapi.WXPayEntryActivity;
import com.syvivio.HaoDiChongXing.wxapi.WXPayManager;
import com.syvivio.base.app.BaseApplication;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.BitmapUtil;
import com.syvivio.base.utils.ConfirmDialog;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.TimeUtils;
import com.syvivio.base.utils.UIUtils;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * des: 创建订单.
 */
public class CreateBlueOrderActivity extends BaseActivity implements PermissionRequest.PermissionCallback {

    /**
     * Map controller taken from mmap in initMap; addIcon and initLocal use it, so they only work
     * after initMap has run.
     */
    private BaiduMap mBaiduMap;//地图工具
    /**
     * Marker layout inflated once in initMap and rendered to a bitmap by addIcon; textTitleMarker
     * inside it carries the sender's address.
     */
    private TextView textTitleMarker;
    private View markerView;

    /**
     * Views assigned by CreateBlueOrderActivity$$ViewBinder and set to null again by its unbind;
     * they have package access because the binder writes them directly.
     */
    MapView mmap;
    ScrollView scrollView;
    RelativeLayout rlInsuranceClause;
    ImageView imageCheckTk;
    TextView textRemark;
    TextView textBaoxianMoney;
    TextView textStartPlace;
    TextView textStartPhone;
    TextView textEndPlace;
    TextView textEndPhone;
    TextView textAddMoney;
    TextView textTime;
    TextView resetImage;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageNoAdd;
    TextView textNumKg;
    ImageView imageAdd;
    RelativeLayout rlThing;
    TextView textKg;
    TextView payMoney;
    TextView textTaxiFive;
    RelativeLayout rlYuyueOuttime;
    TextView payMoney1;
    LinearLayout llWeixin;
    LinearLayout llAli;
    LinearLayout llYue;
    RelativeLayout rlPay;

    /**
     * The order being built. initView replaces this empty instance with the intent's "result"
     * extra; every handler reads and writes that object, totalMoney sends part of it for pricing
     * and makeOrder sends almost all of it.
     */
    private SubBlueDate item = new SubBlueDate();//初始化订单信息

    /**
     * Created on the first showRetryDialog call and reused afterwards, only its message being
     * replaced.
     */
    private ConfirmDialog mRetryDialog = null;//提示框

    /**
     * Rebuilt by initTimeSelector on every ll_time click.
     */
    private TimeSelector timeSelector;

    /**
     * Album request codes: IMAGE_ONE appends newly picked photos, the UPDATE codes replace slot 1,
     * 2 or 3. They must stay distinct from 1 and 2, which onActivityResult uses for the remark and
     * insurance screens.
     */
    private static final int IMAGE_ONE = 100;
    private static final int IMAGE_UPDATE_ONE = 101;
    private static final int IMAGE_UPDATE_TWO = 102;
    private static final int IMAGE_UPDATE_THREE = 103;

    /**
     * Tip choices filled by initData: index 0 is the no-tip label and index i from 1 to 100 is i
     * followed by 元, so a picker position equals the tip amount.
     */
    private ArrayList<String> tipList = new ArrayList<>();

    /**
     * Server file names of uploaded photos, in slot order. Its size decides whether tapping a slot
     * adds photos or replaces one, how many may be picked, which image views upImage fills and
     * which goodsPicture parameters makeOrder sends.
     */
    private ArrayList<String> pathNet = new ArrayList<>();

    /**
     * Latest price reply from totalMoney; its haveAdd flag chooses the night or day price
     * explanation screen.
     */
    private MoneyTotal moneyTotal = new MoneyTotal();//计算价格实体类

    /**
     * Set by the text_pay click just before makeOrder: "2" for the llWeixin row, "1" for llAli,
     * "0" otherwise; makeOrder sends it and its success callback branches on it.
     */
    private String payType = "";//支付类型

    /**
     * Created in initData and released in onDestroy.
     */
    private RoutePlanSearch mSearch;//路线检索

    /**
     * Permission helper; it reports back through onSuccessful and onFailure, which both open the
     * weight panel.
     */
    private PermissionRequest request = new PermissionRequest(this, this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_blue_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // item must be read before initMap and initData, since both read its addresses and
        // coordinates.
        item = (SubBlueDate) getIntent().getSerializableExtra("result");
        initMap();
        // The terms box starts ticked, so image_pay's agreement check passes unless the user
        // unticks it.
        imageCheckTk.setSelected(true);//规则默认 选中
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        textStartPlace.setText(item.sendAddress);
        textStartPhone.setText(item.sendPhone);
        textEndPlace.setText(item.recipientAddress);
        textEndPhone.setText(item.recipientPhone);

        // Builds 101 entries: i == 0 gives the no-tip label, every other i gives a label such as
        // "20元" for 20.
        tipList.clear();
        for (int i = 0; i < 101; i++) {
            if (i != 0) {
                tipList.add(i + "元");
            } else {
                tipList.add("不加了");
            }
        }
        //初始化路线检索
        mSearch = RoutePlanSearch.newInstance();
        // The listener is registered before drivingSearch so the asynchronous reply has somewhere
        // to go; the distance it stores is what totalMoney and makeOrder later send.
        mSearch.setOnGetRoutePlanResultListener(listener);
        // 设置起终点信息
        PlanNode startPlanNode = PlanNode.withLocation(new LatLng(item.sendLatitude, item.sendLongitude));
        PlanNode endPlanNode = PlanNode.withLocation(new LatLng(item.recipientLatitude, item.recipientLongitude));
        // Driving route between the sender's and recipient's coordinates; the result arrives later
        // in listener.onGetDrivingRouteResult.
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(startPlanNode).to(endPlanNode));

        // Characters 11 to 15 of the current date string are its HH:mm part when it is laid out as
        // yyyy-MM-dd HH:mm; if that time falls in the overnight window, the night-fee notice opens
        // at once.
        if (TimeUtils.isInTime("22:00-07:00", TimeUtils.getDate().substring(11, 16))) {
            rlYuyueOuttime.setVisibility(View.VISIBLE);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder("22:00:00至次日07:00:00下单或此时间段内 的预约单，需支付夜间费5元");
        // Colours only the character at index 39, the fee amount 5 just before 元 at index 40;
        // changing the sentence shifts these offsets.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_color)), 39, 40, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textTaxiFive.setText(builder);//高亮
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        //隐藏缩放控件
        View child = mmap.getChildAt(1);
        // Child 1 of the MapView is hidden only when it is an image or zoom control, so a
        // different child order leaves the map untouched.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 不显示缩放按钮
        mmap.showZoomControls(false);
        //获取地图控制器对象
        mBaiduMap = mmap.getMap();
        // While a finger is on the map, the enclosing scrollView is told not to intercept, so
        // drags pan the map instead of scrolling the form; ACTION_UP hands scrolling back.
        mBaiduMap.setOnMapTouchListener(motionEvent -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        });

        // The marker is a view inflated from item_blue_marker with the sender's address as its
        // title, turned into the marker icon by addIcon.
        markerView = View.inflate(UIUtils.getContext(), R.layout.item_blue_marker, null);
        textTitleMarker = markerView.findViewById(R.id.text_title_marker);
        textTitleMarker.setText(item.sendAddress);
        //添加到地图
        addIcon(markerView, item.sendLatitude, item.sendLongitude);

        // Centres the camera on the sender; image_sx calls the same method to recentre later.
        initLocal(new LatLng(item.sendLatitude, item.sendLongitude));
    }

    @Override
    protected void onDestroy() {
        // before super.onDestroy, which unbinds mmap
        mmap.onDestroy();
        super.onDestroy();
        // Releases the route search created in initData.
        mSearch.destroy();
    }

    /**
     * Only driving routes are requested, so only onGetDrivingRouteResult does any work; the other
     * callbacks are required by the interface.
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

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // On success only the first route line is used.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> routeLines = result.getRouteLines();
                System.out.println(routeLines.get(0).describeContents() + "   " + routeLines.get(0).getCongestionDistance() + "   " + routeLines.get(0).getLightNum());
                // Metres to kilometres with one decimal, rounded half up: 12345 m gives 12.345 and
                // then 12.3, 12350 m gives 12.35 and then 12.4. Stored as a string because it is
                // sent as a request parameter.
                double distance = BigDecimal.valueOf(Double.valueOf(result.getRouteLines().get(0).getDistance()) / 1000)
                        .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                item.orderDistance = distance + "";
            } else {
                // Without a route there is no distance to price, so the form is cleared and the
                // screen closes.
                dismissProgressDialog();
                textStartPlace.setText("");
                textEndPlace.setText("");
                MyToast.show(UIUtils.getContext(), "路线检索失败,请重新选择出发地和目的地");
                finish();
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
     * 地图标点
     *
     * @param view 标记视图
     * @param lat  纬度
     * @param lng  经度
     */
    protected void addIcon(View view, double lat, double lng) {
        // Renders the given view to a bitmap and adds it as a visible marker at z-index 9 at the
        // given point.
        LatLng ll = new LatLng(lat, lng);
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromView(view);
        OverlayOptions oo = new MarkerOptions().position(ll).visible(true).zIndex(9).icon(mCurrentMarker);
        // An exception from addOverlay is shown as a toast rather than ending the screen.
        try {
            mBaiduMap.addOverlay(oo);
        } catch (Exception e) {
            MyToast.show(UIUtils.getContext(), e.toString());
        }
    }

    /**
     * 设定地图初始化中心坐标与缩放比例
     *
     * @param latLng 中心点坐标
     */
    private void initLocal(LatLng latLng) {
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng)
                .overlook(-30)
                .zoom(15.4f)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * 点击事件处理
     */
    public void onViewClicked(View view) {
        // Single click handler for every view the binder wires; each case is keyed by the id used
        // there.
        switch (view.getId()) {
            case R.id.image_back://返回
                // Asks before leaving; only the dialog's confirm button finishes the activity.
                showRetryDialog("确认要放弃此订单吗?");
                break;
            case R.id.view_mengban_tiaokuan://关闭条款
            case R.id.image_agree_insurance://关闭条款
                rlInsuranceClause.setVisibility(View.GONE);
                break;
            case R.id.text_tiaokuan_info://打开条款信息
                rlInsuranceClause.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_check_tk://点击选择 同意条款
                // Flips the agreement state that image_pay checks before placing an order.
                if (imageCheckTk.isSelected()) {
                    imageCheckTk.setSelected(false);
                } else {
                    imageCheckTk.setSelected(true);
                }
                break;
            case R.id.ll_youhuiquan://点击进入优惠券列表界面
                startActivity(new Intent(this, YouHuiActivity.class));
                break;
            case R.id.ll_remark://点击进入备注界面
                // Passes the current remark so the editor starts from it; the edited text returns
                // with request code 1.
                Intent intent = new Intent(this, OrderRemarkActivity.class);
                intent.putExtra("remark", textRemark.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_baoxian_money://点击跳转到商品保价界面
                Intent intent2 = new Intent(this, PayInsuranceActivity.class);
                // When no insurance amount is set yet the screen receives "--" and an empty goods
                // value; its result returns with request code 2.
                if (TextUtils.isEmpty(item.insuranceMoney)) {
                    intent2.putExtra("bxMoney", "--");
                } else {
                    intent2.putExtra("bxMoney", item.insuranceMoney);
                }
                if (TextUtils.isEmpty(item.commodityMoney)) {
                    intent2.putExtra("thingMoney", "");
                } else {
                    intent2.putExtra("thingMoney", item.commodityMoney);
                }
                startActivityForResult(intent2, 2);
                break;
            case R.id.ll_add_money://点击弹出小费选择列表
                // Opens the tip picker preselected on the current tip.
                showAddMoney();
                break;
            case R.id.ll_time://点击弹出时间选择器
                // initTimeSelector() builds a new selector every time so that its start and
                // end times are relative to the current moment.
                initTimeSelector();
                // A confirmed choice is handled in the ResultHandler built in initTimeSelector.
                timeSelector.show();
                break;
            case R.id.reset_image://重置照片列表
                // After confirmation empties pathNet and puts the placeholder back in all three
                // slots, so the next slot tap picks up to three new photos.
                ConfirmDialog dialog = new ConfirmDialog(CreateBlueOrderActivity.this);
                dialog.setMessage("是否删除图片？");
                dialog.setLeftBtn("取消", v -> dialog.dismiss());
                dialog.setRightBtn("确定", view1 -> {
                    pathNet.clear();
                    imageOne.setImageResource(R.drawable.image_add_thing1);
                    imageTwo.setImageResource(R.drawable.image_add_thing1);
                    imageThree.setImageResource(R.drawable.image_add_thing1);
                    dialog.dismiss();
                });
                dialog.show();
                break;
            case R.id.image_one://重新选择上传图片
                // With all three photos uploaded a tap replaces that slot with one new photo;
                // otherwise every slot opens the multi-pick for the remaining count and appends,
                // regardless of which slot was tapped.
                if (pathNet.size() == 3) {
                    pickReplacement(IMAGE_UPDATE_ONE);
                } else {
                    pickImages(IMAGE_ONE);
                }
                break;
            case R.id.image_two://重新选择上传图片
                if (pathNet.size() == 3) {
                    pickReplacement(IMAGE_UPDATE_TWO);
                } else {
                    pickImages(IMAGE_ONE);
                }
                break;
            case R.id.image_three://重新选择上传图片
                if (pathNet.size() == 3) {
                    pickReplacement(IMAGE_UPDATE_THREE);
                } else {
                    pickImages(IMAGE_ONE);
                }
                break;
            case R.id.image_no_add://减少物品重量
                //获取当前重量
                String trim = textNumKg.getText().toString().trim();
                //去除其中单位
                trim = trim.replace("公斤", "");
                // The text is read in the form N公斤 as this screen writes it, and 5 is the floor.
                // Going from 6 to 5 also swaps the minus icon to icon_no_add1, and leaving 50
                // restores the plus icon.
                int i = Integer.parseInt(trim);
                if (i == 50) {
                    imageAdd.setImageResource(R.drawable.icon_add);
                }
                if (i > 5) {
                    if (i == 6) {
                        imageNoAdd.setImageResource(R.drawable.icon_no_add1);
                    }
                    i = i - 1;
                    textNumKg.setText(i + "公斤");
                }
                break;
            case R.id.image_add://增加物品重量
                //获取当前重量
                String trim1 = textNumKg.getText().toString().trim();
                //去除其中单位
                trim1 = trim1.replace("公斤", "");
                // Mirror of the decrease case with 50 as the ceiling: going from 49 to 50 swaps
                // the plus icon to icon_add1 and leaving 5 restores the minus icon. E.g. 12公斤
                // becomes 13公斤.
                int i1 = Integer.parseInt(trim1);
                if (i1 == 5) {
                    imageNoAdd.setImageResource(R.drawable.icon_no_add);
                }
                if (i1 < 50) {
                    if (i1 == 49) {
                        imageAdd.setImageResource(R.drawable.icon_add1);
                    }
                    i1 = i1 + 1;
                    textNumKg.setText(i1 + "公斤");
                }
                break;
            case R.id.view_mb_thing://关闭弹窗
            case R.id.text_thing_cancel://关闭弹窗
                rlThing.setVisibility(View.GONE);
                break;
            case R.id.text_thing_ok://确定弹窗
                // Confirming copies the edited weight to the form and into item without the unit,
                // e.g. 12公斤 gives "12", then reprices. This is the step that makes item.weight
                // non-empty, which other edits check before repricing and image_pay requires.
                textKg.setText(textNumKg.getText().toString());
                rlThing.setVisibility(View.GONE);

                item.weight = textNumKg.getText().toString().replace("公斤", "");
                totalMoney();
                break;
            case R.id.ll_kg://点击选择待运物品重量
                // The panel opens at the last confirmed weight, or at 5 with the icons for the
                // lower limit when none has been confirmed yet.
                if (!TextUtils.isEmpty(textKg.getText().toString().trim())) {
                    textNumKg.setText(textKg.getText().toString().trim());
                } else {
                    textNumKg.setText("5公斤");
                    imageNoAdd.setImageResource(R.drawable.icon_no_add1);
                    imageAdd.setImageResource(R.drawable.icon_add);
                }
                // From API 23 the panel opens in the permission callback instead; onSuccessful and
                // onFailure both show it, so a refusal still lets the weight be entered.
                if (Build.VERSION.SDK_INT >= 23) {
                    request.myCameraPermission(this);
                } else {
                    rlThing.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.text_money_info://选择计价
                // haveAdd from the last price reply chooses the night or day explanation screen;
                // both receive the same city, distance and price.
                if (moneyTotal.haveAdd) {
                    Intent intent3 = new Intent(this, NightMoneyInfoActivity.class);
                    intent3.putExtra("city", item.sendCity);
                    intent3.putExtra("distance", item.orderDistance);
                    intent3.putExtra("orderMoney", item.orderMoney);
                    // orderType "8" and "1" are passed on as ints, any other value is sent as 9.
                    if (item.orderType.equals("8")) {
                        intent3.putExtra("type", 8);
                    } else if (item.orderType.equals("1")) {
                        intent3.putExtra("type", 1);
                    } else {
                        intent3.putExtra("type", 9);
                    }
                    startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(this, DayMoneyInfoActivity.class);
                    intent3.putExtra("city", item.sendCity);
                    intent3.putExtra("distance", item.orderDistance);
                    intent3.putExtra("orderMoney", item.orderMoney);
                    if (item.orderType.equals("8")) {
                        intent3.putExtra("type", 8);
                    } else if (item.orderType.equals("1")) {
                        intent3.putExtra("type", 1);
                    } else {
                        intent3.putExtra("type", 9);
                    }
                    startActivity(intent3);
                }
                break;
            case R.id.text_quxiao://取消预约弹窗
            case R.id.view_mengban3://取消预约弹窗
                // Both buttons of the night-fee notice only close it; nothing in item changes.
                rlYuyueOuttime.setVisibility(View.GONE);
                break;
            case R.id.text_queren://确认预约弹窗
                rlYuyueOuttime.setVisibility(View.GONE);
                break;
            case R.id.image_pay://下单
                // An order needs the terms agreed and a confirmed weight; the price shown is
                // whatever the last totalMoney reply stored.
                if (!imageCheckTk.isSelected()) {
                    MyToast.show(UIUtils.getContext(), "请同意条款后下单");
                    return;
                }
                if (TextUtils.isEmpty(item.weight)) {
                    MyToast.show(this, "请填写宠物信息后下单");
                    return;
                }
                payMoney1.setText(item.orderMoney);
                rlPay.setVisibility(View.VISIBLE);
                // Each opening resets the choice to the first payment row.
                llWeixin.setSelected(true);
                llAli.setSelected(false);
                llYue.setSelected(false);
                break;
            case R.id.view_mengban2://取消弹窗
                rlPay.setVisibility(View.GONE);
                break;
            case R.id.text_pay://支付
                // The panel closes before the request; payType is fixed here from the selected row
                // and makeOrder reads it.
                rlPay.setVisibility(View.GONE);
                if (llWeixin.isSelected()) {
                    payType = "2";
                    makeOrder();
                } else if (llAli.isSelected()) {
                    payType = "1";
                    makeOrder();
                } else {
                    payType = "0";
                    makeOrder();
                }
                break;
            case R.id.ll_weixin://选择微信支付
                // Exactly one row is selected after any of these clicks, which is what text_pay
                // relies on.
                llWeixin.setSelected(true);
                llAli.setSelected(false);
                llYue.setSelected(false);
                break;
            case R.id.ll_ali://支付宝支付
                llWeixin.setSelected(false);
                llAli.setSelected(true);
                llYue.setSelected(false);
                break;
            case R.id.ll_yue://选择余额支付
                llWeixin.setSelected(false);
                llAli.setSelected(false);
                llYue.setSelected(true);
                break;
            case R.id.image_sx://地图居中
                // Recentres on the sender with the initial zoom and tilt.
                initLocal(new LatLng(item.sendLatitude, item.sendLongitude));
                break;
        }
    }

    /**
     * 自定义相册 单个
     *
     * @param code 请求码
     */
    private void pickReplacement(int code) {
        // On Android 11 and later without all-files access a top dialog about it is shown, but the
        // picker still starts right after.
        if (!new RxPermissions(this).isGranted(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionTopDialog.showDialog(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
            }
        }
        // Single-photo picker whose result returns under the slot's replacement code.
        Album.album(this) // Image selection.
                .requestCode(code)
                .toolBarColor(ContextCompat.getColor(this, R.color.base_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.base_color))
                .selectCount(1)
                .columnCount(3)
                .camera(true) // Set has camera function.
                .start();
    }

    /**
     * 自定义相册
     *
     * @param code 请求码
     */
    private void pickImages(int code) {
        if (!new RxPermissions(this).isGranted(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionTopDialog.showDialog(Manifest.permission.MANAGE_EXTERNAL_STORAGE, this);
            }
        }
        // Allows only as many photos as slots are free: with one photo uploaded, 3 - 1 = 2 may be
        // picked.
        Album.album(this) // Image selection.
                .requestCode(code)
                .toolBarColor(ContextCompat.getColor(this, R.color.base_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.base_color))
                .selectCount(3 - pathNet.size())
                .columnCount(3)
                .camera(true)
                .start();
    }

    /**
     * 时间选择器
     */
    private void initTimeSelector() {
        // Built fresh so its range is computed from the current time; the handler decides between
        // a booked time and an immediate order.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                try {
                    Date date = TimeUtils.convertMinuteDate(time);
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // Formatting and reparsing now drops the seconds, so a choice in the current
                    // minute counts as not in the future.
                    Date date2 = simpleFormat.parse(simpleFormat.format(new Date()));
                    if (date2.before(date)) {
                        // Stored in the form yyyy/MM/dd HH:mm:00 from the picked yyyy-MM-dd HH:mm;
                        // totalMoney sends this form as date, while makeOrder turns the slashes
                        // back into dashes for appointmentDate2.
                        item.appointmentDate2 = time.replace("-", "/") + ":00";
                        item.isAppointment = "true";
                        textTime.setText(time);
                        // A booked time inside the overnight window shows the night-fee notice,
                        // any other hides it.
                        boolean inTime = TimeUtils.isInTime("22:00-07:00", time.substring(11, 16));
                        if (inTime) {
                            rlYuyueOuttime.setVisibility(View.VISIBLE);
                        } else {
                            rlYuyueOuttime.setVisibility(View.GONE);
                        }
                    } else {
                        // A time not after now means an immediate order: the booking fields are
                        // cleared and the form shows the within-an-hour label.
                        item.appointmentDate2 = "";
                        item.isAppointment = "false";
                        textTime.setText("今天一小时内");
                    }

                    // Repricing waits until a weight has been confirmed, as in the other edit
                    // handlers.
                    if (!TextUtils.isEmpty(item.weight)) {
                        totalMoney();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, TimeUtils.getDate(), TimeUtils.getDate(1800));
        // Looping wheels, a title and year-to-minute fields; the selectable range was given to the
        // constructor as TimeUtils.getDate() to TimeUtils.getDate(1800).
        timeSelector.setIsLoop(true);
        timeSelector.setTitle("期望上门时间");
        timeSelector.setMode(TimeSelector.MODE.YMDHM);
    }

    /**
     * 小费选择器
     */
    private void showAddMoney() {
        // Finds the row whose label equals the current tip text; with no tip shown, or no match,
        // the picker starts at row 0.
        int index = 0;
        if (!TextUtils.isEmpty(textAddMoney.getText().toString().trim())) {
            for (int i = 0; i < tipList.size(); i++) {
                if (tipList.get(i).equals(textAddMoney.getText().toString().trim())) {
                    index = i;
                    break;
                }
            }
        }

        // setOutSideCancelable(false) below means the picker closes only through its own buttons.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //当小费为0时，显示为空
                if (options1 == 0) {
                    // Row 0 clears both the text and item.gratuity, so no gratuity parameter is
                    // sent.
                    textAddMoney.setText("");
                    item.gratuity = "";
                } else {
                    textAddMoney.setText(tipList.get(options1));
                    // Strips the unit: row 20 gives "20元" on screen and "20" in item.
                    item.gratuity = tipList.get(options1).replace("元", "");
                }
                if (!TextUtils.isEmpty(item.weight)) {
                    totalMoney();
                }
            }
        }).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .setDividerColor(Color.parseColor("#80dddddd"))
                .setDividerType(WheelView.DividerType.WRAP)
                .setTextColorCenter(Color.parseColor("#333333")) //设置选中项文字颜色
                .setCancelColor(Color.parseColor("#333333"))
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#009CFF"))
                .setSubmitText("确认")
                .setSubCalSize(16)
                .setTitleText("小费金额")
                .setTitleSize(16)
                .setTitleColor(Color.parseColor("#333333"))
                .setSelectOptions(index)
                .build();
        // The list built in initData is the single column of choices.
        pickerView.setPicker(tipList);
        pickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and editors, and results without data, are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_ONE://获取被选照片地址
                    // Collects the picked paths in reverse order before uploading them together.
                    ArrayList<String> paths = new ArrayList<>();
                    if (resultCode == Activity.RESULT_OK) {
                        // Picked paths are taken last to first. The guard looks at pathNet, which
                        // does not grow in this loop, so the number is actually limited by
                        // selectCount in pickImages().
                        for (int i = Album.parseResult(data).size() - 1; i >= 0; i--) {
                            if (pathNet.size() < 3) {
                                paths.add(Album.parseResult(data).get(i));
                            }
                        }
                        upImage(paths);
                    }
                    break;
                case IMAGE_UPDATE_ONE:
                    // A replacement pick has selectCount 1, so only the first path is used; the
                    // number tells upImage1 which slot to replace.
                    upImage1(Album.parseResult(data).get(0), 1);
                    break;
                case IMAGE_UPDATE_TWO:
                    upImage1(Album.parseResult(data).get(0), 2);
                    break;
                case IMAGE_UPDATE_THREE:
                    upImage1(Album.parseResult(data).get(0), 3);
                    break;
                case 1:
                    // The remark is shown and also stored as item.goods, which makeOrder sends.
                    textRemark.setText(data.getStringExtra("remark"));
                    item.goods = data.getStringExtra("remark");
                    break;
                case 2:
                    item.insuranceMoney = data.getStringExtra("bxMoney");
                    item.commodityMoney = data.getStringExtra("thingMoney");
                    // An amount of "0" means no insurance: the text and both amounts are cleared,
                    // so neither totalMoney nor makeOrder sends them.
                    if (item.insuranceMoney.equals("0")) {
                        textBaoxianMoney.setText("");
                        item.insuranceMoney = "";
                        item.commodityMoney = "";
                    } else {
                        // Other amounts are shown with the unit and kept in item for pricing and
                        // ordering.
                        textBaoxianMoney.setText(item.insuranceMoney + "元");
                    }
                    if (!TextUtils.isEmpty(item.weight)) {
                        totalMoney();
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param paths 照片地址
     */
    private void upImage(ArrayList<String> paths) {
        // Each path is compressed first; the array keeps the order of paths.
        showProgressDialog();
        File[] files = new File[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            files[i] = BitmapUtil.myCompressImage(this, new File(paths.get(i)));
        }
        // All files go in one multipart request under the form field "files"; the progress dialog
        // closes in each callback.
        HelpNet.getInstance().postForm(new HelpNet.Callback() {
                                           @Override
                                           public void success(String data) {
                                               dismissProgressDialog();
                                               MyToast.show(UIUtils.getContext(), "图片上传成功");
                                               // The reply is a JSON array of stored names, one per
                                               // file, appended after the existing ones.
                                               ArrayList<String> names = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
                                               }.getType());
                                               for (int i = 0; i < names.size(); i++) {
                                                   pathNet.add(names.get(i));
                                               }

                                               // Fills as many slots as pathNet now holds, starting
                                               // from the first, so earlier slots are repainted
                                               // too.
                                               if (pathNet.size() == 3) {
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(0), imageOne, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(1), imageTwo, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(2), imageThree, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                               } else if (pathNet.size() == 2) {
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(0), imageOne, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(1), imageTwo, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                               } else if (pathNet.size() == 1) {
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(0), imageOne, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                               }
                                           }

                                           @Override
                                           public void error(String reason) {
                                               // On failure pathNet is left as it was, so the slots
                                               // keep their earlier photos.
                                               dismissProgressDialog();
                                               MyToast.show(UIUtils.getContext(), reason);
                                           }

                                           @Override
                                           public void noNet(String msg) {
                                               dismissProgressDialog();
                                               MyToast.show(UIUtils.getContext(), msg);
                                           }
                                       }
                , "https://api.petrides.example/order/insertGoodsImg"
                , "files", files);
    }

    /**
     * 上传图片
     *
     * @param path   照片地址
     * @param select 上传图片位置
     */
    private void upImage1(String path, int select) {
        // Compresses the single path and uploads it to the same endpoint as upImage.
        showProgressDialog();
        File[] file = new File[1];
        for (int i = 0; i < 1; i++) {
            file[i] = BitmapUtil.myCompressImage(path);
        }
        HelpNet.getInstance().postForm(new HelpNet.Callback() {
                                           @Override
                                           public void success(String data) {
                                               dismissProgressDialog();
                                               MyToast.show(UIUtils.getContext(), "图片上传成功");
                                               ArrayList<String> names = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
                                               }.getType());
                                               // select 1, 2 or 3 replaces pathNet at index 0, 1 or
                                               // 2 with the returned name and repaints only that
                                               // slot, keeping the order of the others.
                                               if (select == 1) {
                                                   pathNet.remove(0);
                                                   pathNet.add(0, names.get(0));
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(0), imageOne, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                               } else if (select == 2) {
                                                   pathNet.remove(1);
                                                   pathNet.add(1, names.get(0));
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(1), imageTwo, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                               } else if (select == 3) {
                                                   pathNet.remove(2);
                                                   pathNet.add(2, names.get(0));
                                                   ImageLoader.getInstance().displayImage("https://media.petrides.example/image/bdsy/" + pathNet.get(2), imageThree, BaseApplication.buildDisplayOption(R.drawable.image_add_thing1));
                                               }
                                           }

                                           @Override
                                           public void error(String reason) {
                                               dismissProgressDialog();
                                               MyToast.show(UIUtils.getContext(), reason);
                                           }

                                           @Override
                                           public void noNet(String msg) {
                                               dismissProgressDialog();
                                               MyToast.show(UIUtils.getContext(), msg);
                                           }
                                       }
                , "https://api.petrides.example/order/insertGoodsImg"
                , "files", file);
    }

    /**
     * 计算总价
     */
    private void totalMoney() {
        // Asks the server for the price of the current item.
        showProgressDialog();
        HttpParams params = new HttpParams();
        params.put("userId", UserInfoManager.getInstance().userId);
        params.put("distance", item.orderDistance);
        params.put("orderType", item.orderType);
        // A missing city falls back to the county, and the fallback is kept in item for makeOrder.
        if (TextUtils.isEmpty(item.sendCity)) {
            item.sendCity = item.sendCounty;
        }
        params.put("cityName", item.sendCity);
        // Optional fields are added only when set; an insurance amount of "0" is left out.
        if (!TextUtils.isEmpty(item.appointmentDate2)) {
            params.put("date", item.appointmentDate2);
        }
        if (!TextUtils.isEmpty(item.insuranceMoney) && !item.insuranceMoney.equals("0")) {
            params.put("insuranceMoney", item.insuranceMoney);
        }
        if (!TextUtils.isEmpty(item.weight)) {
            params.put("weight", item.weight);
        }
        if (!TextUtils.isEmpty(item.gratuity)) {
            params.put("gratuity", item.gratuity);
        }
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String data) {
                dismissProgressDialog();
                // The reply replaces moneyTotal; its orderMoney is shown and copied into item,
                // which makeOrder sends and the payment panel displays.
                moneyTotal = new Gson().fromJson(data, MoneyTotal.class);
                payMoney.setText(moneyTotal.orderMoney);
                item.orderMoney = moneyTotal.orderMoney;//设置总价
            }

            @Override
            public void error(String reason) {
                // On failure the previous price stays in item and on screen.
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), reason);
            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }
        }, params, "https://api.petrides.example/order/orderPrice");
    }

    /**
     * 弹出提示框
     *
     * @param msg 提示内容
     */
    private void showRetryDialog(String msg) {
        // Built once with cancel and confirm buttons; later calls only change its message.
        if (mRetryDialog == null) {
            mRetryDialog = new ConfirmDialog(CreateBlueOrderActivity.this);
            mRetryDialog.setLeftBtn("取消", view -> mRetryDialog.dismiss());
            mRetryDialog.setRightBtn("确定", view -> finish());
        }
        mRetryDialog.setMessage(msg);
        mRetryDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete key down events are swallowed.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back asks for confirmation instead of leaving at once.
            showRetryDialog("确认要放弃此订单吗?");
            return true;
        }
        return false;
    }

    /**
     * 下单
     */
    private void makeOrder() {
        // Each side falls back from city to county; if both are empty the order is refused with a
        // toast before any request.
        if (TextUtils.isEmpty(item.sendCity)) {
            item.sendCity = item.sendCounty;
        }
        if (TextUtils.isEmpty(item.sendCity)) {
            MyToast.show(UIUtils.getContext(), "出发地地点模糊,请重新选择出发地");
            return;
        }
        if (TextUtils.isEmpty(item.recipientCity)) {
            item.recipientCity = item.recipientCounty;
        }
        if (TextUtils.isEmpty(item.recipientCity)) {
            MyToast.show(UIUtils.getContext(), "目的地地点模糊,请重新选择目的地");
            return;
        }
        HttpParams params = new HttpParams();
        // mailId carries the user id; coordinates are sent as strings, remarks is fixed to Android
        // and tradeType is empty.
        params.put("mailId", UserInfoManager.getInstance().userId)
                .put("sendAddress", item.sendAddress)
                .put("sendLongitude", item.sendLongitude + "")
                .put("sendLatitude", item.sendLatitude + "")
                .put("recipientName", item.recipientName)
                .put("sendName", item.sendName)
                .put("recipientPhone", item.recipientPhone)
                .put("recipientLongitude", item.recipientLongitude + "")
                .put("recipientLatitude", item.recipientLatitude + "")
                .put("recipientAddress", item.recipientAddress)
                .put("orderMoney", item.orderMoney)
                .put("payType", payType)
                .put("goods", item.goods)
                .put("sendCity", item.sendCity)
                .put("sendCounty", item.sendCounty)
                .put("recipientCity", item.recipientCity)
                .put("recipientCounty", item.recipientCounty)
                .put("sendPhone", item.sendPhone)
                .put("sendHouseNum", item.sendHouseNum)
                .put("recipientHouseNum", item.recipientHouseNum)
                .put("orderDistance", item.orderDistance)
                .put("orderType", item.orderType)
                .put("remarks", "Android")
                .put("tradeType", "");
        // isAppointment defaults to "false" when no time was ever chosen.
        if (!TextUtils.isEmpty(item.isAppointment)) {
            params.put("isAppointment", item.isAppointment);
        } else {
            params.put("isAppointment", "false");
        }
        // Sends one goodsPicture parameter per uploaded photo, numbered from 1 in slot order.
        if (pathNet.size() == 1) {
            params.put("goodsPicture1", pathNet.get(0));
        } else if (pathNet.size() == 2) {
            params.put("goodsPicture1", pathNet.get(0));
            params.put("goodsPicture2", pathNet.get(1));
        } else if (pathNet.size() == 3) {
            params.put("goodsPicture1", pathNet.get(0));
            params.put("goodsPicture2", pathNet.get(1));
            params.put("goodsPicture3", pathNet.get(2));
        }
        if (!TextUtils.isEmpty(item.appointmentDate2)) {
            // Back to dash form, e.g. yyyy/MM/dd HH:mm:00 becomes yyyy-MM-dd HH:mm:00.
            params.put("appointmentDate2", item.appointmentDate2.replace("/", "-"));
        }
        // Insurance is sent only when the form shows an amount, neither stored amount is "0" and
        // the number before 元 is above zero, e.g. "30元" gives 30.
        if (!TextUtils.isEmpty(textBaoxianMoney.getText().toString().trim())) {
            if (!item.insuranceMoney.equals("0")
                    && !item.commodityMoney.equals("0")
                    && Integer.parseInt(textBaoxianMoney.getText().toString().trim().replace("元", "")) > 0) {
                params.put("insuranceMoney", item.insuranceMoney);
                params.put("commodityMoney", item.commodityMoney);
            }
        }
        if (!TextUtils.isEmpty(item.weight)) {
            params.put("weight", item.weight);
        }
        if (!TextUtils.isEmpty(item.gratuity)) {
            params.put("gratuity", item.gratuity);
        }
        // The progress dialog closes in whichever callback answers.
        showProgressDialog();
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String data) {
                dismissProgressDialog();
                // payType "2" and "1" treat the reply as payment data for the matching payment
                // path; "0" needs no further step and goes straight to clearMain.
                if (payType.equals("2")) {
                    // The static listener is set before pay starts, so the payment result screen
                    // can report back to this activity.
                    WXPayEntryActivity.myPayListne = new WXPayEntryActivity.PayListner() {
                        @Override
                        public void success() {
                            clearMain();
                        }

                        @Override
                        public void cancel() {
                            Toast.makeText(CreateBlueOrderActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void failed() {
                            Toast.makeText(CreateBlueOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    };
                    // WXPayManager receives the raw reply from createOrder.
                    WXPayManager.getInstance().pay(data);
                } else if (payType.equals("1")) {
                    aliPay(data);
                } else {
                    clearMain();
                }
            }

            @Override
            public void error(String reason) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), reason);
            }

            @Override
            public void noNet(String msg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), msg);
            }
        }, params, "https://api.petrides.example/order/createOrder");
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo 支付宝订单信息
     */
    private void aliPay(String orderInfo) {
        // Hands the order string to the payment manager; success leads to clearMain, failure shows
        // the error and keeps the screen open.
        AliPayManager.getInstance().setRequestString(CreateBlueOrderActivity.this, orderInfo, new AliPayManager.AliPayCallback() {
            @Override
            public void onPaySuccess() {
                clearMain();
            }

            @Override
            public void onPayFailed(String error) {
                MyToast.show(CreateBlueOrderActivity.this, error);
            }
        });
    }

    /**
     * 支付成功回调处理
     */
    public void clearMain() {
        // Opens the waiting screen with time "0" and an empty order number, then closes this one
        // so Back does not return to a placed order.
        MyToast.show(UIUtils.getContext(), "支付成功!");
        Intent intent = new Intent(this, WaitingTaxiActivity.class);
        intent.putExtra("time", "0");
        intent.putExtra("orderNo", "");
        startActivity(intent);

        finish();
    }

    /**
     * Called by request after a permission grant; opens the weight panel.
     */
    @Override
    public void onSuccessful() {
       rlThing.setVisibility(View.VISIBLE);
    }

    /**
     * Also opens the weight panel, so entering a weight does not depend on the grant.
     */
    @Override
    public void onFailure() {
        rlThing.setVisibility(View.VISIBLE);
    }

}
