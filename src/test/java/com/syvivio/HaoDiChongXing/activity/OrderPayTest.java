/*
 * Checks the pay step of two order screens against the stub server. Each test first fills an order
 * object, hands it to the order activity in its Intent and waits for a price to show. It then
 * opens the pay sheet, picks WeChat or Alipay through pay and answers for the payment provider:
 * first with a failure or cancel, then with a success that the server was told of through
 * paidOnServer. pay clears WXPayEntryActivity.myPayListne, which the tests then poll to know when
 * the WeChat request is waiting for its answer, so pay must run before that poll.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.CreateHyOrder;
import com.syvivio.HaoDiChongXing.db.SubBlueDate;
import com.syvivio.HaoDiChongXing.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a new ride (CreateBlueOrderActivity) or freight order (SubHyOrderActivity) by WeChat or
 * Alipay: unpaid, the user stays on the order screen with the message; paid, the waiting screen
 * opens.
 */
public class OrderPayTest extends AppTest {

    private UserActivity home() {
        // The permissions are granted to the application before the passenger's home screen
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA);
        return startAs(PASSENGER, "0");
    }

    private static void toast(String text) {
        // Polls the latest toast, because the pay results arrive later than the tap that asks for
        // them.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Pays on the open pay sheet with the given option; WeChat's answer is up to the test. */
    private static void pay(Activity screen, int option) {
        // Cleared first so that the wait for a non-null listener that follows sees the one this
        // payment registers, not one left from an earlier try.
        WXPayEntryActivity.myPayListne = null;
        click(screen.findViewById(option));
        click(screen.findViewById(R.id.text_pay));
    }

    @Test
    public void paysARideByWeChatOrAlipay() {
        UserActivity home = home();
        SubBlueDate item = new SubBlueDate();
        item.sendCity = "杭州市";
        item.sendCounty = "西湖区";
        item.sendAddress = "黄龙体育中心";
        item.sendLatitude = 30.2724;
        item.sendLongitude = 120.1408;
        item.sendName = "小明";
        item.sendPhone = "13800000001";
        item.recipientCity = "杭州市";
        item.recipientCounty = "上城区";
        item.recipientAddress = "城站火车站";
        item.recipientLatitude = 30.2443;
        item.recipientLongitude = 120.1822;
        item.recipientName = "小明";
        item.recipientPhone = "13800000001";
        // Ride details go in as a SubBlueDate under the "result" extra, with numeric coordinates
        // and orderType "8".
        item.orderType = "8";
        Intent intent = new Intent(home, CreateBlueOrderActivity.class);
        intent.putExtra("result", item);
        CreateBlueOrderActivity order = Robolectric.buildActivity(CreateBlueOrderActivity.class, intent).setup().get();
        click(order.findViewById(R.id.ll_kg));
        // The test picks on ll_kg and confirms with text_thing_ok before waiting for any text in
        // pay_money.
        click(order.findViewById(R.id.text_thing_ok));
        TextView price = order.findViewById(R.id.pay_money);
        waitUntil(() -> price.getText().length() > 0, 10000);

        click(order.findViewById(R.id.image_pay));
        pay(order, R.id.ll_weixin);
        waitUntil(() -> WXPayEntryActivity.myPayListne != null, 10000);
        // -2 is answered as WeChat's result, and the screen shows 用户取消 (user cancelled).
        wechatPayResult(-2);
        toast("用户取消");
        click(order.findViewById(R.id.image_pay));
        pay(order, R.id.ll_ali);
        // The Alipay try, with no result status queued on PayTask, also ends in 用户取消.
        toast("用户取消");
        assertFalse(order.isFinishing());
        // After both failed tries, the screen is still open and has started nothing.
        assertNull(shadowOf(order).getNextStartedActivity());

        click(order.findViewById(R.id.image_pay));
        pay(order, R.id.ll_weixin);
        waitUntil(() -> WXPayEntryActivity.myPayListne != null, 10000);
        // The server is told of the payment before WeChat's code 0 arrives; with both, the screen
        // shows 支付成功!, starts WaitingTaxiActivity and finishes.
        paidOnServer(PASSENGER);
        wechatPayResult(0);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(WaitingTaxiActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertTrue(order.isFinishing());
    }

    @Test
    public void paysAFreightOrderByWeChatOrAlipay() {
        UserActivity home = home();
        CreateHyOrder item = new CreateHyOrder();
        item.mailId = PASSENGER;
        // Freight orders use a CreateHyOrder under the "createOrder" extra, with coordinates and
        // distance as strings.
        item.orderType = "2";
        item.isAppointment = "false";
        item.sendCity = "杭州市";
        item.sendCounty = "西湖区";
        item.sendAddress = "黄龙体育中心";
        item.sendLatitude = "30.2724";
        item.sendLongitude = "120.1408";
        item.recipientCity = "杭州市";
        item.recipientCounty = "上城区";
        item.recipientAddress = "城站火车站";
        item.recipientLatitude = "30.2443";
        item.recipientLongitude = "120.1822";
        item.orderDistance = "5.6";
        Intent intent = new Intent(home, SubHyOrderActivity.class);
        intent.putExtra("createOrder", item);
        SubHyOrderActivity order = Robolectric.buildActivity(SubHyOrderActivity.class, intent).setup().get();
        TextView price = order.findViewById(R.id.text_total_money);
        // Waits until text_total_money shows a total before filling the contact fields.
        waitUntil(() -> price.getText().length() > 0, 10000);
        ((EditText) order.findViewById(R.id.text_persion)).setText("小明");
        ((EditText) order.findViewById(R.id.text_phone)).setText("13800000001");

        click(order.findViewById(R.id.image_now));
        pay(order, R.id.ll_weixin);
        waitUntil(() -> WXPayEntryActivity.myPayListne != null, 10000);
        // WeChat's -1 leads here to 支付失败 (payment failed) instead of a cancel.
        wechatPayResult(-1);
        toast("支付失败");
        click(order.findViewById(R.id.image_now));
        pay(order, R.id.ll_ali);
        toast("用户取消");
        assertFalse(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());

        click(order.findViewById(R.id.image_now));
        // 9000 is queued as the next Alipay result status before the tap, so this try goes through
        // as paid.
        PayTask.setNextResultStatus("9000");
        click(order.findViewById(R.id.ll_ali));
        // the server hears of the payment before the app sees the order's answer
        order.findViewById(R.id.text_pay).performClick();
        paidOnServer(PASSENGER);
        // A paid freight order ends with the screen finishing and starting WaitingHuoYunActivity.
        waitUntil(order::isFinishing, 10000);
        assertEquals(WaitingHuoYunActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
