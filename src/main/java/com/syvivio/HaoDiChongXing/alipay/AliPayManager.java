package com.syvivio.HaoDiChongXing.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string from the server through the Alipay SDK. PayTask blocks, so it runs on a
 * worker thread; the result comes back on the main thread.
 */
public class AliPayManager {

    public interface AliPayCallback {
        void onPaySuccess();

        void onPayFailed(String msg);
    }

    /**
     * The null check in getInstance isn't synchronized, so it should be called from one thread.
     */
    private static AliPayManager inst;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static AliPayManager getInstance() {
        if (inst == null) {
            inst = new AliPayManager();
        }
        return inst;
    }

    /**
     * @param orderInfo the signed order string, the "data" of the create-order or recharge reply
     */
    public void setRequestString(Activity activity, String orderInfo, AliPayCallback callback) {
        new Thread(() -> {
            // This stays null when payV2 throws or returns no map, which ends in 支付失败.
            String status = null;
            try {
                // The second argument lets the SDK show its own loading view.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                status = result == null ? null : result.get("resultStatus");
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String resultStatus = status;
            mHandler.post(() -> {
                // Without a callback the payment still runs, and only the report is dropped.
                if (callback == null) {
                    return;
                }
                // 9000 paid; 8000 still being confirmed; 6001 cancelled by the user
                if ("9000".equals(resultStatus)) {
                    callback.onPaySuccess();
                } else if ("8000".equals(resultStatus)) {
                    callback.onPayFailed("支付结果确认中");
                } else if ("6001".equals(resultStatus)) {
                    callback.onPayFailed("用户取消");
                } else {
                    callback.onPayFailed("支付失败");
                }
            });
        }).start();
    }
}
