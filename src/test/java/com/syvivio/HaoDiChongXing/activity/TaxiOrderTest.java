/*
 * Drives the passenger's taxi order across real screens under Robolectric. The home screen hands
 * two contacts to CreateBlueOrderActivity, where the order is priced and paid from the balance.
 * WaitingTaxiActivity and UserOrderInfoActivity then follow the order while driver actions are
 * posted straight to the server through HelpNet. Each next screen is built from the intent its
 * predecessor started, through screen() and open(), which keep the controllers in screens so that
 * closeScreens destroys them after each test. Server state is read back through stub to check what
 * the screens sent, and waitUntil covers prices, toasts and polls that answer from background
 * threads.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.SubBlueDate;
import com.syvivio.base.okhttpnet.HelpNet;
import com.syvivio.base.okhttpnet.HttpParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The passenger's taxi order: configure, price, pay from the balance, wait, cancel, track. */
public class TaxiOrderTest extends AppTest {

    /**
     * Controllers created by open(); close() removes its screen from here so that closeScreens
     * does not destroy it a second time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The waiting and tracking screens poll from threads that only their onDestroy stops. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Creates the next screen of the app that was started (passing over system requests such as the
     * permission prompt), as next() does, and closes it after the test.
     */
    private <T extends Activity> T screen(Activity from) throws Exception {
        // Each poll takes one intent off the queue, so an intent with no component is discarded
        // and the wait moves on to the next; the one-element array carries the found intent out of
        // the lambda.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null, 15000);
        return open(started[0]);
    }

    /** Destroys a screen that open() made, as the system does a finished one. */
    private void close(Activity screen) {
        // get() throws if the screen was not made by open().
        ActivityController<?> c = screens.stream().filter(s -> s.get() == screen).findFirst().get();
        screens.remove(c);
        c.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class comes from the intent's component; the cast is not checked here, so a
        // wrong T fails with ClassCastException where the caller assigns the result.
        ActivityController<T> c = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(c);
        return c.get();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Both contacts entered on the home screen, as AddContactActivity hands them back; the order screen opens. */
    private CreateBlueOrderActivity enterContacts(UserActivity home, double endLat, double endLng) throws Exception {
        SubBlueDate start = new SubBlueDate();
        start.sendCity = "杭州市";
        start.sendCounty = "西湖区";
        start.sendAddress = "黄龙体育中心";
        start.sendLatitude = 30.2686;
        start.sendLongitude = 120.1347;
        start.sendName = "小明";
        start.sendPhone = "13800000001";
        start.sendHouseNum = "3号门";
        // Start and end are each handed back with their own result code (100 and 200); the order
        // screen is expected to open only once both are entered.
        contact(home, R.id.ll_start, 100, start);
        SubBlueDate end = new SubBlueDate();
        end.recipientCity = "杭州市";
        end.recipientCounty = "上城区";
        end.recipientAddress = "杭州东站";
        end.recipientLatitude = endLat;
        end.recipientLongitude = endLng;
        end.recipientName = "小红";
        end.recipientPhone = "13900000002";
        end.recipientHouseNum = "东广场";
        contact(home, R.id.ll_end, 200, end);
        // Waits for the screen that the home screen starts after the second contact.
        CreateBlueOrderActivity order = screen(home);
        // Runs main-looper tasks the new screen posted while opening, before the caller reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    private static void contact(UserActivity home, int id, int resultCode, SubBlueDate result) {
        click(home, id);
        // The tap must have asked for AddContactActivity; receiveResult then delivers the contact
        // to onActivityResult under that request.
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(home).receiveResult(asked, resultCode, new Intent().putExtra("result", result));
    }

    private CreateBlueOrderActivity orderScreen() throws Exception {
        return enterContacts(startAs(PASSENGER, "0"), 30.2908, 120.2127);
    }

    /** Does the step and waits for the price that it asks for. */
    private static String price(CreateBlueOrderActivity order, Runnable step) {
        // The price is detected as a change of the shown text, so a step that leaves the price at
        // the same value would wait until the timeout.
        String before = order.payMoney.getText().toString();
        step.run();
        waitUntil(() -> !order.payMoney.getText().toString().equals(before), 10000);
        return order.payMoney.getText().toString();
    }

    /** The pet's weight through the weight sheet (camera permission asked first); returns the price. */
    private static String weigh(CreateBlueOrderActivity order, int kg) {
        // Granted first so that the weight sheet opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(order, R.id.ll_kg);
        waitUntil(() -> order.rlThing.getVisibility() == View.VISIBLE, 5000);
        // The sheet starts at 5 kg, so kg - 5 taps are needed: weigh(order, 8) taps three times (i
        // = 5, 6, 7), and any kg of 5 or less taps none.
        for (int i = 5; i < kg; i++) {
            click(order, R.id.image_add);
        }
        return price(order, () -> click(order, R.id.text_thing_ok));
    }

    static <V extends View> List<V> find(View root, Class<V> type, List<V> found) {
        // Walks the tree depth-first, adding a view before its children, so the list follows
        // layout order; pick relies on this to match wheels to values.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Taps the dialog's button with that text. */
    static void press(Dialog dialog, String button) {
        // Takes the first TextView with exactly that text; with none, the test fails with an
        // AssertionError naming the button.
        for (TextView t : find(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (button.equals(t.getText().toString())) {
                click(t);
                return;
            }
        }
        throw new AssertionError("no " + button);
    }

    /** Turns the picker dialog's wheels to the values, as a finger would, and confirms. */
    static void pick(String confirm, int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            // setValue does not notify the listener, so the change is passed to the dialog's
            // listener by hand with the old and new values; more values than wheels throws
            // IndexOutOfBoundsException.
            wheel.setValue(values[i]);
            NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
            if (l != null) {
                l.onValueChange(wheel, old, values[i]);
            }
        }
        press(dialog, confirm);
    }

    /** An appointment tomorrow at the hour, through the time selector (wheels: day, hour, minute). */
    static String bookTomorrow(CreateBlueOrderActivity order, int hour) {
        click(order, R.id.ll_time);
        // Day 1 is tomorrow; minute 0 makes the expected text end in ":00".
        pick("确定", 1, hour, 0);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Builds the text the screen shows, for example hour 23 gives the date of tomorrow
        // followed by " 23:00".
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + String.format(" %02d:00", hour);
    }

    /** A photo picked in the album (the system's image picker answers with a file), shown in the slot. */
    private static void pickPhoto(CreateBlueOrderActivity order, int slot, ImageView shown) throws Exception {
        click(order, slot);
        Intent album = shadowOf(order).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A small PNG written to the cache dir stands for the file that the album returns.
        File png = new File(order.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Clears the toast of an earlier upload, which would otherwise satisfy the wait below at
        // once.
        ShadowToast.reset();
        shadowOf(order).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil(() -> "图片上传成功".equals(toast()), 10000);
        // the stored picture, loaded back from the image host
        waitUntil(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() == 0, 10000);
    }

    /** Pays the price shown from the balance (余额); returns the new order's number. */
    private static String payFromBalance(CreateBlueOrderActivity order) throws Exception {
        click(order, R.id.image_pay);
        // The pay sheet repeats the order's price, with WeChat selected first; the balance is
        // selected instead.
        assertEquals(View.VISIBLE, order.rlPay.getVisibility());
        assertEquals(order.payMoney.getText().toString(), order.payMoney1.getText().toString());
        assertTrue(order.llWeixin.isSelected());
        click(order, R.id.ll_yue);
        click(order, R.id.text_pay);
        waitUntil(() -> "支付成功!".equals(toast()), 10000);
        // The order number comes from the server's poll answer, as the screen has not shown it
        // yet.
        return new JSONObject(stub("/order/pollingOrder?userId=" + PASSENGER)).getJSONObject("data")
                .getString("orderNo");
    }

    static JSONObject serverOrder(String orderNo) throws Exception {
        return new JSONObject(stub("/order/selectOrder?userId=" + PASSENGER + "&orderNo=" + orderNo))
                .getJSONObject("data");
    }

    static String balance() throws Exception {
        return new JSONObject(stub("/cash/findCashByUserId?userId=" + PASSENGER)).getJSONObject("data")
                .getString("balance");
    }

    /** A driver's call to the server, made as the driver's screens make it; the test fails on a refusal. */
    static void driver(String path, String... params) {
        HttpParams p = new HttpParams();
        // Params go in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            p.put(params[i], params[i + 1]);
        }
        String[] answer = new String[1];
        // Any success body counts as "ok"; error and noNet keep their message, so the assertion
        // below shows the server's reason when the call is refused.
        HelpNet.getInstance().post(new HelpNet.Callback() {
            @Override
            public void success(String s) {
                answer[0] = "ok";
            }

            @Override
            public void error(String e) {
                answer[0] = e;
            }

            @Override
            public void noNet(String s) {
                answer[0] = s;
            }
        }, p, "https://api.example/" + path);
        waitUntil(() -> answer[0] != null, 10000);
        assertEquals("ok", answer[0]);
    }

    /** Taxi driver 1002 takes the order where he stands (as NearTaxiOrderListFragment does). */
    static void rob(String orderNo) {
        driver("order/robOrder", "receiveId", DRIVER, "orderNo", orderNo, "orderVersion", "1", "mailId", PASSENGER,
                "receiveCity", "杭州市", "receiveCounty", "西湖区", "receiveAddress", "文三路",
                "singleLongitude", "120.1450", "singleLatitudes", "30.2790");
    }

    /** The waiting screen after paying; it opens the tracking screen once a driver has taken the order. */
    private WaitingTaxiActivity waiting(CreateBlueOrderActivity order) throws Exception {
        WaitingTaxiActivity waiting = screen(order);
        // Paying closes the order screen.
        assertTrue(order.isFinishing());
        // The waiting screen is opened without the order number; its first poll supplies it.
        assertEquals("0", waiting.getIntent().getStringExtra("time"));
        assertEquals("", waiting.getIntent().getStringExtra("orderNo"));
        return waiting;
    }

    @Test
    public void orderOpensWithBothPlacesAndTheRouteDistance() throws Exception {
        UserActivity home = startAs(PASSENGER, "0");
        CreateBlueOrderActivity order = enterContacts(home, 30.2908, 120.2127);
        assertEquals("黄龙体育中心", order.textStartPlace.getText().toString());
        assertEquals("13800000001", order.textStartPhone.getText().toString());
        assertEquals("杭州东站", order.textEndPlace.getText().toString());
        assertEquals("13900000002", order.textEndPhone.getText().toString());
        click(order, R.id.text_money_info);
        Intent fare = shadowOf(order).getNextStartedActivity();
        assertEquals("杭州市", fare.getStringExtra("city"));
        assertEquals(1, fare.getIntExtra("type", 0));
        // The distance must have one decimal and a nonzero leading digit, for example "12.3".
        assertTrue(fare.getStringExtra("distance"), fare.getStringExtra("distance").matches("[1-9]\\d*\\.\\d"));

        // a destination that no road reaches: the screen tells and closes
        CreateBlueOrderActivity nowhere = enterContacts(home, 0, 0);
        assertEquals("路线检索失败,请重新选择出发地和目的地", toast());
        assertTrue(nowhere.isFinishing());
    }

    @Test
    public void everyChoiceAfterTheWeightIsPricedAndGoesWithTheOrder() throws Exception {
        CreateBlueOrderActivity order = orderScreen();
        click(order, R.id.ll_youhuiquan);
        YouHuiActivity coupons = screen(order);
        click(coupons, R.id.image_back);
        assertTrue(coupons.isFinishing());
        // a night appointment, then the weight: the first price, with the night fee
        String night = bookTomorrow(order, 23);
        assertEquals(night, order.textTime.getText().toString());
        // A night appointment shows the notice, which text_queren dismisses before the weight can
        // be entered.
        assertEquals(View.VISIBLE, order.rlYuyueOuttime.getVisibility());
        click(order, R.id.text_queren);
        String nightPrice = weigh(order, 8);
        assertEquals("8公斤", order.textKg.getText().toString());
        click(order, R.id.text_money_info);
        NightMoneyInfoActivity nightFare = screen(order);
        // The fare page loads its rules from the server and must show the same price as the order
        // screen.
        waitUntil(() -> text(nightFare, R.id.text_guize).startsWith("3公里以内起步价18.0元"), 10000);
        assertEquals(nightPrice, text(nightFare, R.id.text_price));

        // by day the fare drops by the 5 元 night fee and the day rules show
        String[] day = new String[1];
        // The lambda stores the booked day's text, which is checked later against the server's
        // appointment date.
        String dayPrice = price(order, () -> day[0] = bookTomorrow(order, 12));
        // Example: a night price of 45.0 must become 40.0 for the same day-time booking.
        assertEquals(Double.parseDouble(nightPrice) - 5, Double.parseDouble(dayPrice), 0.001);
        click(order, R.id.text_money_info);
        DayMoneyInfoActivity dayFare = screen(order);
        waitUntil(() -> text(dayFare, R.id.text_guize).startsWith("3公里以内起步价13元"), 10000);

        // a 20 元 tip
        String before = order.payMoney.getText().toString();
        click(order, R.id.ll_add_money);
        // The tip dialog has one wheel; picking 20 adds exactly 20 to the price.
        String tipped = price(order, () -> pick("确认", 20));
        assertEquals("20元", order.textAddMoney.getText().toString());
        assertEquals(Double.parseDouble(before) + 20, Double.parseDouble(tipped), 0.001);

        // insurance on goods worth 1000 元: the fee asked for the typed value
        click(order, R.id.ll_baoxian_money);
        PayInsuranceActivity insurance = screen(order);
        ((TextView) insurance.findViewById(R.id.ed_money)).setText("1000");
        waitUntil(() -> text(insurance, R.id.text_baoxian_money).equals("费用:3元。"), 10000);
        click(insurance, R.id.image_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(insurance).getResultCode());
        // The insurance result is handed to the order screen as the system would, which prices the
        // order again with the 3 元 fee.
        String insured = price(order, () -> shadowOf(order).receiveResult(insurance.getIntent(), Activity.RESULT_OK,
                shadowOf(insurance).getResultIntent()));
        assertEquals("3元", order.textBaoxianMoney.getText().toString());
        assertEquals(Double.parseDouble(tipped) + 3, Double.parseDouble(insured), 0.001);

        // a remark from the quick phrases
        click(order, R.id.ll_remark);
        OrderRemarkActivity remark = screen(order);
        click(remark, R.id.text_remark_one);
        click(remark, R.id.text_remark_three);
        click(remark, R.id.text_ok_remark);
        // The two chosen phrases are joined in the remark.
        shadowOf(order).receiveResult(remark.getIntent(), Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("上门前请提前电话联系，宠物禁止放后备箱", order.textRemark.getText().toString());

        // a photo, cleared by the reset, and another one
        pickPhoto(order, R.id.image_one, order.imageOne);
        click(order, R.id.reset_image);
        press(ShadowDialog.getLatestDialog(), "确定");
        // The reset returns the first slot to its placeholder drawable.
        assertEquals(R.drawable.image_add_thing1, shadowOf(order.imageOne.getDrawable()).getCreatedFromResId());
        // After the reset, a photo picked through the second slot fills the first one, so the
        // server gets only goodsPicture1.
        pickPhoto(order, R.id.image_two, order.imageOne);

        String orderNo = payFromBalance(order);
        JSONObject o = serverOrder(orderNo);
        assertEquals(insured, o.getString("orderMoney"));
        assertEquals("8", o.getString("weight"));
        assertEquals("20", o.getString("gratuity"));
        assertEquals("3", o.getString("insuranceMoney"));
        assertEquals("1000", o.getString("commodityMoney"));
        assertEquals("上门前请提前电话联系，宠物禁止放后备箱", o.getString("remarks"));
        // The server keeps seconds, so ":00" follows the shown time.
        assertEquals(day[0] + ":00", o.getString("appointmentDate"));
        assertTrue(o.getBoolean("isAppointment"));
        assertFalse(o.has("goodsPicture2"));
        assertNotNull(stub("/image/bdsy/" + o.getString("goodsPicture1")));
        // The balance drops by the whole price, for example 169 - 40 gives "129.00".
        assertEquals(String.format("%.2f", 169 - Double.parseDouble(insured)), balance());
        waiting(order);
    }

    @Test
    public void placingNeedsTheTermsTheWeightAndEnoughBalance() throws Exception {
        CreateBlueOrderActivity order = orderScreen();
        // a tip before the weight asks no price
        String unpriced = order.payMoney.getText().toString();
        click(order, R.id.ll_add_money);
        pick("确认", 10);
        assertEquals("10元", order.textAddMoney.getText().toString());
        // the time selector opens at now: no appointment
        click(order, R.id.ll_time);
        press(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("今天一小时内", order.textTime.getText().toString());
        // without the camera permission the weight sheet opens all the same; it holds 5 to 50 kg
        click(order, R.id.ll_kg);
        waitUntil(() -> order.rlThing.getVisibility() == View.VISIBLE, 5000);
        // Minus at the lowest weight stays at 5 kg, and cancelling leaves no weight entered.
        click(order, R.id.image_no_add);
        assertEquals("5公斤", order.textNumKg.getText().toString());
        click(order, R.id.text_thing_cancel);
        assertEquals("", order.textKg.getText().toString());
        // Unticking the terms blocks paying first; once they are ticked again, the missing weight
        // blocks it.
        click(order, R.id.ll_check_tk);
        click(order, R.id.image_pay);
        assertEquals("请同意条款后下单", toast());
        click(order, R.id.ll_check_tk);
        click(order, R.id.image_pay);
        assertEquals("请填写宠物信息后下单", toast());
        assertEquals(unpriced, order.payMoney.getText().toString());
        assertEquals(View.GONE, order.rlPay.getVisibility());

        // goods worth 500000 元 make the fare more than the 169 元 balance
        weigh(order, 5);
        click(order, R.id.ll_baoxian_money);
        // The insurance screen is not opened; its result is delivered with made-up values to the
        // request the order screen made.
        Intent asked = shadowOf(order).getNextStartedActivity();
        price(order, () -> shadowOf(order).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra("bxMoney", "1500").putExtra("thingMoney", "500000")));
        click(order, R.id.image_pay);
        click(order, R.id.ll_yue);
        click(order, R.id.text_pay);
        // The refusal leaves the balance as it was and the order screen open.
        waitUntil(() -> "余额不足，请先充值".equals(toast()), 10000);
        assertEquals("169.00", balance());
        assertFalse(order.isFinishing());

        // back asks before the order is given up
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(find(confirm.getWindow().getDecorView(), TextView.class, new ArrayList<>()).stream()
                .filter(t -> t.getText().toString().equals("确认要放弃此订单吗?")).findFirst().orElse(null));
        press(confirm, "取消");
        assertFalse(order.isFinishing());
        click(order, R.id.image_back);
        press(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(order.isFinishing());
    }

    @Test
    public void aDriverTakingTheOrderOpensItsTracking() throws Exception {
        CreateBlueOrderActivity order = orderScreen();
        String fare = weigh(order, 5);
        String orderNo = payFromBalance(order);
        WaitingTaxiActivity waiting = waiting(order);
        // The clock must have moved past 00.00, which shows the waiting screen's timer is running.
        waitUntil(() -> !waiting.textTime.getText().toString().equals("00.00")
                && waiting.textTime.getText().toString().matches("\\d\\d\\.\\d\\d"), 5000);
        assertFalse(waiting.isFinishing());

        // Once the driver takes the order, the waiting screen's poll opens tracking and finishes
        // itself.
        rob(orderNo);
        UserOrderInfoActivity info = screen(waiting);
        assertTrue(waiting.isFinishing());
        assertEquals(orderNo, info.getIntent().getStringExtra("orderNo"));
        assertEquals("0", info.getIntent().getStringExtra("type"));
        waitUntil(() -> "王建国".equals(info.textName.getText().toString()), 10000);
        assertEquals("浙A12345", info.textCode.getText().toString());
        assertEquals(fare, info.textMoney.getText().toString());
        assertEquals("取消订单", info.textCancelOrder.getText().toString());
        assertEquals(View.GONE, info.rlHelpInfo.getVisibility());
        // the driver's marker where he took the order, with the way to the pick-up
        MapView map = info.findViewById(R.id.mmap);
        waitUntil(() -> !map.getMap().getOverlays().isEmpty(), 5000);
        // The first overlay is the driver's marker, placed at the coordinates sent in rob.
        Marker car = (Marker) map.getMap().getOverlays().get(0);
        assertEquals(30.2790, car.getPosition().latitude, 1e-6);
        assertEquals(120.1450, car.getPosition().longitude, 1e-6);
        // textMarker is read through reflection because the test cannot reach it directly.
        java.lang.reflect.Field label = UserOrderInfoActivity.class.getDeclaredField("textMarker");
        label.setAccessible(true);
        assertTrue(((TextView) label.get(info)).getText().toString().matches("距您\\d+\\.\\d公里 \\d+分钟"));

        // call the driver
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(info, R.id.ll_phone);
        Intent dial = shadowOf(info).getNextStartedActivity();
        // The call opens the dialer with the driver's number; it does not call directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // cancel while the driver is on his way: the whole fare comes back
        click(info, R.id.ll_cancel);
        waitUntil(() -> "取消订单成功".equals(toast()), 10000);
        assertTrue(info.isFinishing());
        // After the cancel the server shows status "2" and the whole fare is back in the balance.
        assertEquals("2", serverOrder(orderNo).getString("orderStatus"));
        assertEquals("169.00", balance());
    }

    @Test
    public void cancellingWhileWaitingClosesTheWaitingScreen() throws Exception {
        CreateBlueOrderActivity order = orderScreen();
        weigh(order, 5);
        String orderNo = payFromBalance(order);
        WaitingTaxiActivity waiting = waiting(order);
        // the cancel button works once the first poll has told the order's number
        Intent[] asked = new Intent[1];
        // Each attempt taps cancel and takes one started intent, retrying until the screen has the
        // order number and starts CancelOrderActivity.
        waitUntil(() -> {
            waiting.btnCancel.performClick();
            asked[0] = shadowOf(waiting).getNextStartedActivity();
            return asked[0] != null && asked[0].getComponent() != null;
        }, 10000);
        CancelOrderActivity cancel = open(asked[0]);
        assertEquals(orderNo, cancel.getIntent().getStringExtra("orderNo"));
        assertTrue(cancel.textFive.getText().toString().endsWith("则扣除5元上门费。"));
        click(cancel, R.id.text_ok_order);
        waitUntil(() -> "取消订单成功".equals(toast()), 10000);
        // The cancel screen finishes with result code 1, which is delivered back to the waiting
        // screen and makes it finish.
        assertEquals(1, shadowOf(cancel).getResultCode());
        shadowOf(waiting).receiveResult(cancel.getIntent(), 1, null);
        assertTrue(waiting.isFinishing());
        // closed, its clock stops
        close(waiting);
        // A full second and more of main-looper time passes, so a clock still running would have
        // queued new work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, queued(waiting));
        assertEquals("2", serverOrder(orderNo).getString("orderStatus"));
        assertEquals("169.00", balance());
    }

    @Test
    public void trackingShowsTheHelpNoticeOnceAndTheFinishedOrder() throws Exception {
        CreateBlueOrderActivity order = orderScreen();
        weigh(order, 5);
        String orderNo = payFromBalance(order);
        WaitingTaxiActivity waiting = waiting(order);
        // the driver takes the order, picks the pet up and asks another driver for help
        rob(orderNo);
        // Button 1 marks the pick-up signed, which lets the driver open a help order.
        driver("order/signAndComplete", "receiveId", DRIVER, "orderNo", orderNo, "driverButton", "1",
                "driverLatitude", "30.2686", "driverLongitude", "120.1347");
        driver("order/createHelpOrder", "orderNo", orderNo, "helpLatitude", "30.2800", "helpLongitude", "120.1700",
                "helperDistance", "4.5", "helpCity", "杭州市", "helpCounty", "西湖区", "helpAddress", "保俶路",
                "helpReasion", "车辆故障");
        UserOrderInfoActivity info = screen(waiting);
        waitUntil(() -> info.rlHelpInfo.getVisibility() == View.VISIBLE, 10000);
        // Closing the notice hides it, and a second tracking screen on the same order does not
        // show it again.
        click(info, R.id.image_close_help);
        assertEquals(View.GONE, info.rlHelpInfo.getVisibility());
        // opened again, the same order shows no notice
        UserOrderInfoActivity again = open(info.getIntent());
        waitUntil(() -> "王建国".equals(again.textName.getText().toString()), 10000);
        assertEquals(View.GONE, again.rlHelpInfo.getVisibility());

        // the helper (driver 1003) delivers: the next poll shows the order finished
        String help = serverOrder(orderNo).getString("helpOrderId");
        driver("order/robHelpOrder", "id", help, "orderNo", orderNo, "helpOrderVersion", "1", "helperId", "1003",
                "helperCity", "杭州市", "helperCounty", "西湖区", "helperAddress", "保俶路",
                "helperLongitude", "120.1710", "helperLatitude", "30.2810");
        // Button 1 then button 2 take the helper through pick-up and delivery, which finishes the
        // order.
        for (String button : new String[]{"1", "2"}) {
            driver("order/helpSignAndComplete", "id", help, "orderNo", orderNo, "driverButton", button,
                    "helperLongitude", "120.1700", "helperLatitude", "30.2800");
        }
        waitUntil(() -> "完成订单".equals(info.textCancelOrder.getText().toString()), 15000);
        // On a finished order the button does not close the tracking screen.
        click(info, R.id.ll_cancel);
        assertFalse(info.isFinishing());
    }

    @Test
    public void trackingScreenClosedWhileItsPollIsOnTheWayTakesTheLateAnswer() throws Exception {
        String orderNo = DriverTest.book("8", 30.2724, 120.1300, "");
        startAs(PASSENGER, "0");
        // Asks the stub server to hold its answer for this order; the wait below lasts until a
        // held request is reported.
        stub("/__stub/hold?orderNo=" + orderNo);
        ActivityController<UserOrderInfoActivity> info = Robolectric.buildActivity(UserOrderInfoActivity.class,
                new Intent().putExtra("orderNo", orderNo)).setup();
        waitUntil(() -> "1".equals(stub("/__stub/hold?orderNo=" + orderNo)), 10000);
        // The screen is destroyed while its poll's request is held.
        info.pause().stop().destroy();
        // its poll is woken from its sleep and ends
        Field thread = UserOrderInfoActivity.class.getDeclaredField("myThread");
        thread.setAccessible(true);
        Thread poll = (Thread) thread.get(info.get());
        poll.join(3000);
        assertFalse(poll.isAlive());
        // Releasing the hold lets the late answer reach the closed screen.
        stub("/__stub/release");
        // the answer comes to the closed screen (nothing else here answers from another thread)
        takeLateAnswer();
    }

    @Test
    public void insuranceFeeIsTheTypedValuesOnly() throws Exception {
        // as the order screen opens it with no insurance yet
        ActivityController<PayInsuranceActivity> c = Robolectric.buildActivity(PayInsuranceActivity.class,
                new Intent().putExtra("bxMoney", "--").putExtra("thingMoney", "")).setup();
        PayInsuranceActivity insurance = c.get();
        TextView value = insurance.findViewById(R.id.ed_money);
        // a value past any number's range is the server's to refuse
        value.setText("99999999999");
        waitUntil(() -> "物品价值需在1-500000元之间".equals(toast()), 10000);
        // the fee of 100, held, comes after the fee of 1000 typed over it: 1000's stays
        stub("/__stub/hold?commodityMoney=100");
        value.setText("100");
        // Waits until the fee request for 100 is held, before 1000 is typed over it.
        waitUntil(() -> "1".equals(stub("/__stub/hold?commodityMoney=100")), 10000);
        value.setText("1000");
        // The fee for 1000 shows first; the late fee for 100 that follows must not replace it.
        waitUntil(() -> text(insurance, R.id.text_baoxian_money).equals("费用:3元。"), 10000);
        stub("/__stub/release");
        takeLateAnswer();
        assertEquals("费用:3元。", text(insurance, R.id.text_baoxian_money));
        // 2000 confirmed before its fee came: no fee of another value goes back; the fee finds the screen closed
        value.setText("2000");
        // Confirming before the fee for 2000 arrives hands back "0" as the fee, rather than the
        // fee shown for 1000.
        insurance.findViewById(R.id.image_ok).performClick();
        assertEquals("0", shadowOf(insurance).getResultIntent().getStringExtra("bxMoney"));
        c.pause().stop().destroy();
        takeLateAnswer();
    }
}
