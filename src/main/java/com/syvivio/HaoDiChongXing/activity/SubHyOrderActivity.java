/*
 * Confirms and submits an order that arrives as a serialized CreateHyOrder in the intent. initView
 * fills empty cities from counties, shows the time, builds the fee note and the agreement line,
 * and asks the server for the price; the price is shown and written back into the order. Every tap
 * reaches onViewClicked, which toggles options, checks the contact fields, opens the payment
 * panel, and on text_pay sets payType and calls makeOrder. makeOrder copies the on-screen choices
 * into the order and posts it, then passes the response to the payment path that payType selects,
 * or opens WaitingHuoYunActivity directly.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.alipay.AliPayManager;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.CreateHyOrder;
import com.syvivio.HaoDiChongXing.db.MoneyTotal;
import com.syvivio.HaoDiChongXing.wxapi.WXPayEntryActivity;
import com.syvivio.HaoDiChongXing.wxapi.WXPayManager;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.ConfirmDialog;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.TimeUtils;
import com.syvivio.base.utils.UIUtils;

public class SubHyOrderActivity extends BaseActivity {

    /**
     * These fields are assigned by SubHyOrderActivity$$ViewBinder, so they must stay non-private
     * and keep these names; they are null again after unbind.
     */
    ImageView imageBigTure;
    TextView textNum1;
    TextView textNum2;
    TextView textTime;
    TextView textPersion;
    TextView textPhone;
    TextView textSf;
    ImageView imageSmallTure;
    TextView textFy;
    TextView textTotalMoney;
    TextView textMoneyInfo;
    ImageView imageNow;
    TextView payMoney;
    TextView textPay;
    RelativeLayout rlPay;
    LinearLayout llWeixin;
    LinearLayout llAli;
    LinearLayout llYue;

    /**
     * The single order object, read from the intent and then changed in place by totalMoney,
     * onViewClicked and makeOrder before it is posted as the request body.
     */
    private CreateHyOrder createHyOrder;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_hy_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The starting activity must supply the "createOrder" extra, because the fields are read
        // straight away.
        createHyOrder = (CreateHyOrder) getIntent().getSerializableExtra("createOrder");
        // An empty city is replaced by the county; for example, sendCity "" with sendCounty "X"
        // becomes "X". sendCity is later sent as cityName and passed to the price screen.
        if(TextUtils.isEmpty(createHyOrder.sendCity)){
            createHyOrder.sendCity = createHyOrder.sendCounty;
        }
        if(TextUtils.isEmpty(createHyOrder.recipientCity)){
            createHyOrder.recipientCity = createHyOrder.recipientCounty;
        }
        // isAppointment is a string compared with "true"; any other value formats an empty string
        // instead of appointmentDate.
        if (createHyOrder.isAppointment.equals("true")) {
            textTime.setText(TimeUtils.getMDHMTime(createHyOrder.appointmentDate));
        } else {
            textTime.setText(TimeUtils.getMDHMTime(""));
        }
        initFeeNote();
        initAgreement();
        // totalMoney runs last because it opens the progress dialog and starts the price request,
        // which fills textTotalMoney asynchronously.
        totalMoney();
    }


    /**
     * Created on first use and then reused, so later calls only change the message; the left
     * button dismisses it and the right one finishes the activity, leaving the order unsubmitted.
     */
    private ConfirmDialog mRetryDialog = null;

    private void showRetryDialog(String msg) {
        if (mRetryDialog == null) {
            mRetryDialog = new ConfirmDialog(this);
            mRetryDialog.setLeftBtn("取消", v -> mRetryDialog.dismiss());
            mRetryDialog.setRightBtn("确定", v -> finish());
        }
        mRetryDialog.setMessage(msg);
        mRetryDialog.show();
    }

    /**
     * Each bold range starts at builder.length() recorded just before its word is appended and
     * ends at the current length, so it covers exactly that word; the first range starts at 0 and
     * covers the whole prefix.
     */
    private void initFeeNote() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注: 搬运费");
        // With an exclusive end, text appended afterwards does not extend the bold range, so the
        // following sentence stays regular.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("具体价格需要客户与司机商议确定。\n");
        int cartStart = builder.length();
        builder.append("小推车");
        builder.setSpan(new StyleSpan(Typeface.BOLD), cartStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("免费上货卸货免费等候时长为60分钟，超时等候费每10分钟加收15元，不足10分钟按10分钟计算。\n" +
                "服务过程中实际产生的");
        int highwayStart = builder.length();
        builder.append("高速费");
        builder.setSpan(new StyleSpan(Typeface.BOLD), highwayStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("，");
        int tollStart = builder.length();
        builder.append("过路过桥费");
        builder.setSpan(new StyleSpan(Typeface.BOLD), tollStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("，");
        int parkingStart = builder.length();
        builder.append("停车费");
        builder.setSpan(new StyleSpan(Typeface.BOLD), parkingStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("由用户承担。");
        textSf.setText(builder);
    }


    private void initAgreement() {
        //点击跳转html
        SpannableStringBuilder builder = new SpannableStringBuilder("我已同意滈滴宠行 ");
        // The span start is taken before the title is appended, so only the bracketed title is
        // tappable and underlined, not the prefix.
        int length = builder.length();
        builder.append("《货物托运服务协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so ClickableSpan's default link color and underline are
                // skipped; only this color applies, and the UnderlineSpan added below supplies the
                // underline.
                ds.setColor(getResources().getColor(R.color.base_huoyun_color));
            }

            @Override
            public void onClick(View widget) {
                // Opens WebViewActivity with the "title" and "url" extras that it reads.
                Intent intent = new Intent(SubHyOrderActivity.this, WebViewActivity.class);
                intent.putExtra("title", " 托运服务协议 ");
                intent.putExtra("url", "https://app.example/check.html");
                startActivity(intent);
            }
        };
        builder.setSpan(clickableSpan, length, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), length, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textFy.setMovementMethod(LinkMovementMethod.getInstance());//有这个千万不能少，否则点击无效
        textFy.setText(builder);
    }


    /**
     * Receives every click wired by the binder and branches on the view id; ids not listed do
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                showRetryDialog("确认要放弃此订单吗?");
                break;
            case R.id.ll_big_ture:
                // imageBigTure's visibility is the only record of this option; makeOrder reads it
                // as isCarry.
                if (imageBigTure.getVisibility() == View.VISIBLE) {
                    imageBigTure.setVisibility(View.GONE);
                } else {
                    imageBigTure.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.text_num1:
                // text_num1 and text_num2 form a pair in which at most one is selected: a tap
                // toggles its own state and clears the other. makeOrder maps this to followNo "1",
                // "2", or "0" when neither is selected.
                if (textNum1.isSelected()) {
                    textNum1.setSelected(false);
                } else {
                    textNum1.setSelected(true);
                }
                textNum2.setSelected(false);
                break;
            case R.id.text_num2:
                if (textNum2.isSelected()) {
                    textNum2.setSelected(false);
                } else {
                    textNum2.setSelected(true);
                }
                textNum1.setSelected(false);
                break;
            case R.id.ll_small_ture:
                // imageSmallTure's visibility records agreement acceptance; image_now refuses to
                // continue while it is GONE.
                if (imageSmallTure.getVisibility() == View.VISIBLE) {
                    imageSmallTure.setVisibility(View.GONE);
                } else {
                    imageSmallTure.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.image_now:
                // Checks run in this order: agreement, contact name, phone. The first failure
                // shows a toast and returns before the order is touched.
                if (imageSmallTure.getVisibility() == View.GONE) {
                    MyToast.show(UIUtils.getContext(), "请先同意协议后下单");
                    return;
                }
                if (TextUtils.isEmpty(textPersion.getText().toString().trim())) {
                    MyToast.show(UIUtils.getContext(), "联系人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(textPhone.getText().toString().trim())) {
                    MyToast.show(UIUtils.getContext(), "联系电话不能为空");
                    return;
                }
                createHyOrder.sendName = textPersion.getText().toString().trim();
                createHyOrder.sendPhone = textPhone.getText().toString().trim();
                // The quoted total shown on screen is copied into the panel, which opens with
                // llWeixin preselected, so a payType is always chosen unless the user changes it.
                payMoney.setText(textTotalMoney.getText().toString());
                rlPay.setVisibility(View.VISIBLE);
                llWeixin.setSelected(true);
                llAli.setSelected(false);
                llYue.setSelected(false);
                break;
            case R.id.ll_weixin:
                // Each option sets all three selected states, so exactly one is selected
                // afterwards; text_pay reads them in the order llWeixin, then llAli.
                llWeixin.setSelected(true);
                llAli.setSelected(false);
                llYue.setSelected(false);
                break;
            case R.id.ll_ali:
                llWeixin.setSelected(false);
                llAli.setSelected(true);
                llYue.setSelected(false);
                break;
            case R.id.ll_yue:
                llWeixin.setSelected(false);
                llAli.setSelected(false);
                llYue.setSelected(true);
                break;
            case R.id.view_mengban2:
                // Tapping the overlay closes the payment panel without submitting; contact data
                // already written to the order stays there.
                rlPay.setVisibility(View.GONE);
                break;
            case R.id.text_money_info:
                Intent intent = new Intent(this, HuoYunPriceActivity.class);
                intent.putExtra("city", createHyOrder.sendCity);
                intent.putExtra("distance", createHyOrder.orderDistance);
                intent.putExtra("orderMoney", createHyOrder.orderMoney);
                // orderType "2" to "6" become the int of the same value, and any other string
                // becomes 7; for example, "4" gives 4 and "1" gives 7.
                if (createHyOrder.orderType.equals("2")) {
                    intent.putExtra("type", 2);
                } else if (createHyOrder.orderType.equals("3")) {
                    intent.putExtra("type", 3);
                } else if (createHyOrder.orderType.equals("4")) {
                    intent.putExtra("type", 4);
                } else if (createHyOrder.orderType.equals("5")) {
                    intent.putExtra("type", 5);
                } else if (createHyOrder.orderType.equals("6")) {
                    intent.putExtra("type", 6);
                } else {
                    intent.putExtra("type", 7);
                }
                startActivity(intent);
                break;
            case R.id.text_pay:
                // The panel is hidden before submitting. payType becomes "2" for llWeixin, "1" for
                // llAli, and "0" otherwise, which covers llYue.
                rlPay.setVisibility(View.GONE);
                if (createHyOrder.isAppointment.equals("true")) {
                    if (llWeixin.isSelected()) {
                        createHyOrder.payType = "2";
                        makeOrder();
                    } else if (llAli.isSelected()) {
                        createHyOrder.payType = "1";
                        makeOrder();
                    } else {
                        createHyOrder.payType = "0";
                        makeOrder();
                    }
                    return;
                }
                if (llWeixin.isSelected()) {
                    createHyOrder.payType = "2";
                    makeOrder();
                } else if (llAli.isSelected()) {
                    createHyOrder.payType = "1";
                    makeOrder();
                } else {
                    createHyOrder.payType = "0";
                    makeOrder();
                }
                break;
        }
    }

    private void totalMoney() {
        showProgressDialog();
        // The query carries the user, distance, sendCity, orderType and, when set, the appointment
        // date with dashes turned into slashes, so "yyyy-MM-dd" becomes "yyyy/MM/dd".
        HttpParams params = new HttpParams();
        params.put("userId", UserInfoManager.getInstance().userId);
        params.put("distance", createHyOrder.orderDistance);
        params.put("cityName", createHyOrder.sendCity);
        if (!TextUtils.isEmpty(createHyOrder.appointmentDate)) {
            params.put("date", createHyOrder.appointmentDate.replace("-", "/"));
        }
        params.put("orderType", createHyOrder.orderType);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String results) {
                // Each of the three callbacks dismisses the progress dialog first, so a failed
                // request does not leave it showing.
                dismissProgressDialog();
                // The response is parsed as MoneyTotal; its orderMoney is shown and stored in the
                // order, so createOrder sends the price the server just quoted.
                MoneyTotal total = new Gson().fromJson(results, MoneyTotal.class);
                textTotalMoney.setText(total.orderMoney);
                createHyOrder.orderMoney = total.orderMoney;
            }

            @Override
            public void error(String errorMsg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), errorMsg);
            }

            @Override
            public void noNet(String errorMsg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), errorMsg);
            }
        }, params, "https://app.example/order/orderPrice");
    }


    private void makeOrder() {
        // isCarry is "true" only while imageBigTure is VISIBLE; these strings are set just before
        // posting, so they reflect the screen at the moment of payment.
        if (imageBigTure.getVisibility() == View.VISIBLE) {
            createHyOrder.isCarry = "true";
        } else {
            createHyOrder.isCarry = "false";
        }
        if (textNum1.isSelected()) {
            createHyOrder.followNo = "1";
        } else if (textNum2.isSelected()) {
            createHyOrder.followNo = "2";
        } else {
            createHyOrder.followNo = "0";
        }
        showProgressDialog();
        // The whole CreateHyOrder is posted. On success the raw response string goes unparsed to
        // the payment path chosen by payType.
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String results) {
                dismissProgressDialog();
                if (createHyOrder.payType.equals("2")) {
                    // The listener sits in a static field of WXPayEntryActivity, so it is set
                    // before pay starts. Success opens the waiting screen and finishes this one;
                    // cancel and failed only show a toast and leave the user here.
                    WXPayEntryActivity.myPayListne = new WXPayEntryActivity.PayListner() {
                        @Override
                        public void success() {
                            Intent intent = new Intent(SubHyOrderActivity.this, WaitingHuoYunActivity.class);
                            intent.putExtra("orderNo", "");
                            intent.putExtra("time", "0");
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void cancel() {
                            Toast.makeText(SubHyOrderActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void failed() {
                            Toast.makeText(SubHyOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    };
                    WXPayManager.getInstance().pay(results);
                } else if (createHyOrder.payType.equals("1")) {
                    aliPay(results);
                } else {
                    // payType "0" uses no external payment and goes straight to the waiting screen
                    // with an empty orderNo and time "0".
                    Intent intent = new Intent(SubHyOrderActivity.this, WaitingHuoYunActivity.class);
                    intent.putExtra("orderNo", "");
                    intent.putExtra("time", "0");
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void error(String errorMsg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), errorMsg);
            }

            @Override
            public void noNet(String errorMsg) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), errorMsg);
            }
        }, createHyOrder, "https://app.example/order/createOrder");
    }

    private void aliPay(String results) {
        // The server response is passed to AliPayManager along with this activity. Success, like
        // the other paths, opens WaitingHuoYunActivity and finishes this screen; failure shows the
        // message and stays.
        AliPayManager.getInstance().setRequestString(SubHyOrderActivity.this, results, new AliPayManager.AliPayCallback() {
            @Override
            public void onPaySuccess() {
                Intent intent = new Intent(SubHyOrderActivity.this, WaitingHuoYunActivity.class);
                intent.putExtra("orderNo", "");
                intent.putExtra("time", "0");
                startActivity(intent);
                finish();
            }

            @Override
            public void onPayFailed(String msg) {
                MyToast.show(SubHyOrderActivity.this, msg);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A DEL key-down is consumed, so it has no effect here; other DEL actions fall through to
        // false.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN))
                return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // BACK shows the same confirmation as image_back instead of closing. Other keys return
            // false without calling super.
            showRetryDialog("确认要放弃此订单吗?");
            return true;
        }
        return false;
    }
}
