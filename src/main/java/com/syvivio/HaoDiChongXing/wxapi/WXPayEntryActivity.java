package com.syvivio.HaoDiChongXing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvivio.base.app.Constant;

/**
 * WeChat opens this screen (its name is fixed by WeChat) with the result of a payment. The result
 * goes to the static listener set by the screen that started the payment, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface PayListner {
        void success();

        void cancel();

        void failed();
    }

    /**
     * Static, so it outlives the screen that set it; it is read only in onResp. When null, the
     * result is dropped and the screen still closes.
     */
    public static PayListner myPayListne;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID);
        // not opened by WeChat: nothing to report
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent on the newest intent when WeChat reuses this instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 paid, -2 cancelled by the user, anything else failed.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type reach no listener.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && myPayListne != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                myPayListne.success();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                myPayListne.cancel();
            } else {
                myPayListne.failed();
            }
        }
        // Closes on every response, reported or not, so this screen never stays on top.
        finish();
    }
}
