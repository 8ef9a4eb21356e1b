/*
 * Shows the user's balance and runs a recharge. The typed amount is checked and confirmed in a
 * payment panel, then sent to the server with the chosen channel, and the server's reply is handed
 * to the Alipay or WeChat Pay manager. getMoney refetches the user, replaces UserInfoManager's
 * copy and shows its balance; it runs at start-up and again after each payment that reports
 * success. payType is the state shared between the click that picks the channel and the order
 * callback that reads it.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.syvivio.HaoDiChongXing.db.UserInfo;
import com.syvivio.HaoDiChongXing.wxapi.WXPayEntryActivity;
import com.syvivio.HaoDiChongXing.wxapi.WXPayManager;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.ui.ContainsEmojiEditText;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

public class UserMoneyActivity extends BaseActivity implements WXPayEntryActivity.PayListner {


    ImageView imageBack;
    TextView textMoneyTotal;
    ContainsEmojiEditText etInMoney;
    ImageView imageInMoneyOk;
    View viewMengban2;
    LinearLayout llWeixin;
    LinearLayout llAli;
    TextView textPay;
    RelativeLayout rlPay;
    TextView textRelMoney;
    /**
     * Channel code sent as rechargeType: "1" for Alipay, "2" for WeChat. It stays empty until the
     * pay text is clicked.
     */
    private String payType = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        getMoney();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_money;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_in_money_ok:
                // The amount is checked in order: empty, then digit pattern, then minimum. Each
                // failure toasts and returns before the panel is touched.
                if (TextUtils.isEmpty(etInMoney.getText().toString().trim())) {
                    MyToast.show(UIUtils.getContext(), "充值金额不允许为空!");
                    return;
                } else if (!etInMoney.getText().toString().trim().matches("\\d{1,9}")) {
                    // Only whole numbers that fit an int go on to parseInt; e.g. "1.5" or
                    // "10000000000" is refused with a toast.
                    MyToast.show(UIUtils.getContext(), "充值金额不合法");
                    return;
                } else {
                    // Values below 1 are refused with a toast.
                    if (Integer.parseInt(etInMoney.getText().toString().trim()) < 1) {
                        MyToast.show(UIUtils.getContext(), "充值金额不能小于1元");
                        return;
                    } else {
                        //显示充值金额
                        textRelMoney.setText(etInMoney.getText().toString().trim());
                        // WeChat is preselected each time the panel opens, so one of the two
                        // channels is selected when text_pay is clicked.
                        llWeixin.setSelected(true);
                        llAli.setSelected(false);
                        rlPay.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.view_mengban2:
            case R.id.rl_pay:
                rlPay.setVisibility(View.GONE);
                break;
            case R.id.ll_weixin:
                llWeixin.setSelected(true);
                llAli.setSelected(false);
                break;
            case R.id.ll_ali:
                llWeixin.setSelected(false);
                llAli.setSelected(true);
                break;
            case R.id.text_money_list:
                Intent intentList = new Intent(this, MoneyListActivity.class);
                intentList.putExtra("user", true);
                startActivity(intentList);
                break;
            case R.id.text_pay:
                // The ll_weixin and ll_ali cases keep the two selected flags exclusive, so at most
                // one branch runs.
                if (llWeixin.isSelected()) {
                    payType="2";//微信
                    makeOrder();
                } else if (llAli.isSelected()) {
                    payType="1";//支付宝
                    makeOrder();
                }
                break;
        }
    }

    private void makeOrder() {
        showProgressDialog();
        HttpParams httpParams = new HttpParams();
        // The order carries userId, the channel code and the confirmed amount as text, e.g.
        // rechargeType=2 and money=50 for a 50 WeChat recharge.
        httpParams.put("userId", UserInfoManager.getInstance().userId)
                .put("rechargeType", payType)
                .put("money", textRelMoney.getText().toString());
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String resultJson) {
                // The dialog is dismissed before the hand-off to the payment manager, so it is not
                // left showing while the payment runs. resultJson is passed on as received.
                dismissProgressDialog();
                // payType is read when the reply arrives, not when the request was sent.
                if (payType.equals("1")) {
                    AliPayManager.getInstance().setRequestString(UserMoneyActivity.this, resultJson, new AliPayManager.AliPayCallback() {
                        @Override
                        public void onPaySuccess() {
                            // After success the input is cleared, the panel is hidden and the
                            // balance is refetched, the same steps as on the WeChat success path.
                            MyToast.show(UIUtils.getContext(), "充值成功");
                            etInMoney.setText("");
                            rlPay.setVisibility(View.GONE);
                            getMoney();
                        }

                        @Override
                        public void onPayFailed(String payError) {
                            MyToast.show(UserMoneyActivity.this, payError);
                        }
                    });
                } else {
                    //微信支付结果通过该静态监听回调
                    WXPayEntryActivity.myPayListne = new WXPayEntryActivity.PayListner() {
                        @Override
                        public void success() {
                            Toast.makeText(UserMoneyActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                            etInMoney.setText("");
                            rlPay.setVisibility(View.GONE);
                            getMoney();
                        }

                        @Override
                        public void cancel() {
                            Toast.makeText(UserMoneyActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void failed() {
                            Toast.makeText(UserMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    };
                    WXPayManager.getInstance().pay(resultJson);
                }
            }

            @Override
            public void error(String errorMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), errorMessage);
            }

            @Override
            public void noNet(String noNetMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), noNetMessage);
            }
        }, httpParams, "https://api.example/user/recharge");
    }

    private void getMoney() {
        showProgressDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserInfoManager.getInstance().userId);
        HelpNet.getInstance().get(new HelpNet.Callback() {
            @Override
            public void success(String resultJson) {
                dismissProgressDialog();
                // The whole returned user replaces the manager's copy, and the balance shown is
                // read back from the manager.
                UserInfo userInfo = new Gson().fromJson(resultJson, UserInfo.class);
                UserInfoManager.setUser(userInfo);
                textMoneyTotal.setText(UserInfoManager.getInstance().balance);
            }

            @Override
            public void error(String errorMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), errorMessage);
            }

            @Override
            public void noNet(String noNetMessage) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), noNetMessage);
            }
        }, httpParams, "https://api.example/cash/findCashByUserId");
    }

    @Override
    public void success() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void failed() {

    }
}
