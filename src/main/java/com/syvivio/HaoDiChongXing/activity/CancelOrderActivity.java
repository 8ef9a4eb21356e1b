/*
 * Asks the user to confirm cancelling the order passed in as the orderNo extra. Confirming posts
 * it with the current user id to the cancel endpoint. Success finishes with result code 1, while
 * failures leave the screen open with a toast.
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

public class CancelOrderActivity extends BaseActivity {
    ImageView imageBack;
    TextView textFive;
    TextView textCancelOrder;
    TextView textOkOrder;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Taken once from the starting Intent and used only by cancelOrder.
        orderNo=getIntent().getStringExtra("orderNo");
        textFive.setText(Html.fromHtml("若用户在滈滴接单司机接单时间5分钟以后取消订单，则扣除<font color='#FC852E'>5元</font>上门费。"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids fall through to finish, so declining is the same as going back and sets no
            // result.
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
        // The dialog is dismissed in each of the three callbacks, so every outcome closes it.
        showProgressDialog();
        HttpParams httpParams=new HttpParams();
        httpParams.put("mailId", UserInfoManager.getInstance().userId);
        httpParams.put("orderNo",orderNo);
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String s) {
                dismissProgressDialog();
                MyToast.show(UIUtils.getContext(),"取消订单成功");
                // Result code 1 marks a completed cancellation for the caller; finishing by back
                // or decline yields RESULT_CANCELED.
                setResult(1);
                finish();
            }

            @Override
            public void error(String e) {
                dismissProgressDialog();
                MyToast.show(CancelOrderActivity.this,e);
            }

            @Override
            public void noNet(String no) {
                dismissProgressDialog();
                MyToast.show(CancelOrderActivity.this,no);
            }
        },httpParams, "https://api.service.example/order/cancelOrder");
    }
}
