// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). No payment is ever made here: payV2
// answers "6001" (the user left the payment) unless a test's own call to setNextResultStatus has
// chosen the answer for the next payment, e.g. "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Chooses the resultStatus of the next payV2 call only; after it, payments are cancelled again. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        return status;
    }

    /**
     * Returns at once with no payment screen, while the Alipay call blocks until the user leaves
     * the payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo(status));
        result.put("result", "9000".equals(status) ? paidResult(orderInfo) : "");
        return result;
    }

    private static String memo(String status) {
        switch (status) {
            case "9000": return "";
            case "8000": return "正在处理中";
            case "4000": return "订单支付失败";
            case "5000": return "重复请求";
            case "6002": return "网络连接出错";
            default: return "用户中途取消";
        }
    }

    /** The answer of a paid order: its out_trade_no and total_amount, read from the order's biz_content. */
    private static String paidResult(String orderInfo) {
        String order = orderInfo == null ? "" : orderInfo;
        try {
            order = URLDecoder.decode(order, "UTF-8");
        } catch (Exception ignored) {
        }
        return "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                + field(order, "out_trade_no") + "\",\"total_amount\":\"" + field(order, "total_amount") + "\"}}";
    }

    private static String field(String order, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(order);
        return m.find() ? m.group(1) : "";
    }
}
