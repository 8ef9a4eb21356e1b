/*
 * Turns a server-issued prepay JSON string into a WeChat SDK PayReq and sends it through one
 * IWXAPI registered with Constant.WX_APP_ID. getInstance builds that instance on its first call.
 * The constructor creates and registers the API against BaseApplicationImpl.APPLICATION, so the
 * application object must already be set by then. If the JSON is malformed, pay returns without
 * sending anything.
 */
package com.syvivio.HaoDiChongXing.wxapi;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvivio.HaoDiChongXing.app.BaseApplicationImpl;
import com.syvivio.HaoDiChongXing.db.WXPrepay;
import com.syvivio.base.app.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付
 */
public class WXPayManager {

    private static WXPayManager inst;

    private IWXAPI api;

    private WXPayManager() {
        api = WXAPIFactory.createWXAPI(BaseApplicationImpl.APPLICATION, Constant.WX_APP_ID, true);
        api.registerApp(Constant.WX_APP_ID);
    }

    public static WXPayManager getInstance() {
        if (inst == null) {
            inst = new WXPayManager();
        }

        return inst;
    }

    public void pay(String payInfo) {
        try {
            // Parsing through JSONObject first makes invalid text throw JSONException before Gson
            // or the SDK is reached; Gson then maps the keys onto WXPrepay's fields, which are
            // copied one-to-one into the request.
            JSONObject jsonObject = new JSONObject(payInfo);
            WXPrepay prepay = new Gson().fromJson(jsonObject.toString(), WXPrepay.class);

            PayReq req = new PayReq();
            req.appId = prepay.appid;
            req.partnerId = prepay.partnerid;
            req.prepayId = prepay.prepayid;
            req.packageValue = prepay.packageX;
            req.nonceStr = prepay.noncestr;
            req.timeStamp = prepay.timestamp;
            req.sign = prepay.sign;
            api.sendReq(req);
        } catch (JSONException e) {

        }
    }
}
