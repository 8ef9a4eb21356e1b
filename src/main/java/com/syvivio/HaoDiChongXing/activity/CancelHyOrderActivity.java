/*
 * Confirmation screen for cancelling an order: it shows the fee notice, and on confirm posts the
 * user id and order number to the cancel endpoint, returning result code 1 to the caller on
 * success.
 */
package com.syvivio.HaoDiChongXing.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.BaseActivity;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;
import com.syvivio.base.utils.MyToast;
import com.syvivio.base.utils.UIUtils;

public class CancelHyOrderActivity extends BaseActivity {
    ImageView imageBack;
    TextView textFive;
    TextView textCancelOrder;
    TextView textOkOrder;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_hy_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read once at start and sent unchanged with the cancel request.
        orderNo = getIntent().getStringExtra("orderNo");
        // Html.fromHtml renders the font tag so the fee amount appears in the given colour.
        textFive.setText(Html.fromHtml("若用户在滈滴接单司机接单时间5分钟以后取消订单，则扣除<font color='#FC852E'>5元</font>上门费。"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Falls through: the cancel text and the back icon both close the screen without
            // sending anything and without setting a result.
            case R.id.text_cancel_order:
            case R.id.image_back:
                this.finish();
                break;
            case R.id.text_ok_order:
                cancelOrder();
                break;
        }
    }

    private void cancelOrder() {
        showProgressDialog();
        HttpParams httpParams = new HttpParams();
        // The user id is sent under the key mailId, not userId as in the other requests here.
        httpParams.put("mailId", UserInfoManager.getInstance().userId);
        httpParams.put("orderNo", orderNo);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String s) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(), "取消订单成功");
                // Code 1 tells the caller the order was cancelled; leaving any other way gives the
                // default RESULT_CANCELED.
                setResult(1);
                finish();
            }

            @Override
            public void error(String e) {
                dismissProgressDialog();
                MyToast.show(CancelHyOrderActivity.this, e);
            }

            @Override
            public void noNet(String no) {
                dismissProgressDialog();
                MyToast.show(CancelHyOrderActivity.this, no);
            }
        }, httpParams, "https://api.service.example/order/cancelOrder");
    }
}
