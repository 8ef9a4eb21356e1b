/*
 * Tests the passenger's freight tab and the screens a freight order passes through: the vehicle
 * pager, place search, goods photo upload, the booking picker, confirmation and payment, the
 * waiting screen and cancellation. Robolectric only records the intents an activity starts, so the
 * helpers build the next screen from the recorded intent and return results by hand with
 * receiveResult. at() shifts the default time zone so the local hour the app reads is fixed.
 * @After restores that zone and destroys every activity created through open(). Server state is
 * read back through stub and data to check order fields and balances.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.CreateHyOrder;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;
import com.syvivio.base.utils.TimeUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The freight tab of the passenger's home screen and the screens of a freight order (jobs.md §4, §5). */
public class FreightTest extends AppTest {
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Only open() adds to this list, so screens built in other ways are not destroyed by restore.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Daytime unless a test says otherwise: the night notice and the night charge hang on the hour. */
    @Before
    public void daytime() {
        at(12);
    }

    @After
    public void restore() {
        for (ActivityController<?> c : screens) {
            c.destroy();
        }
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local hour is the one given. */
    private static void at(int hour) {
        // The offset moves the local hour to the one wanted and is folded into -11..+12. For
        // example, a UTC hour of 20 and a wanted 12 give floorMod(-8, 24) = 16, which becomes -8,
        // or "GMT-08:00". A UTC hour of 2 and a wanted 23 give 21, which becomes "GMT-03:00".
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The freight tab, with its start place filled by the first location fix. */
    private static UserActivity freightTab() {
        UserActivity home = startAs(PASSENGER, "0");
        // Clearing the started intents leaves only those from this test's own clicks for
        // getNextStartedActivity to return.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.tab_thing);
        waitUntil(() -> !text(home, R.id.text_huoche_start_place).isEmpty(), 5000);
        return home;
    }

    /** Picks a place on SearchActivity (the first suggestion for the keyword) and hands it back. */
    private static void pick(UserActivity home, int field, String keyword) {
        click(home, field);
        // The recorded intent both builds the search screen and is passed back in receiveResult,
        // so the result answers that same request.
        Intent asked = shadowOf(home).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
        ((TextView) search.findViewById(R.id.input)).setText(keyword);
        ListView list = search.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() > 0, 5000);
        // This clicks suggestion 0 with a row view taken from the adapter, as a tap on the first
        // row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The search screen answers with result code 2, and its result intent is forwarded
        // unchanged to the home screen.
        assertEquals(2, shadowOf(search).getResultCode());
        shadowOf(home).receiveResult(asked, 2, shadowOf(search).getResultIntent());
        waitForRoute(home);
    }

    private static void waitForRoute(Activity a) {
        // Any ProgressDialog still showing counts as the route still loading; this gives up after
        // 5 s.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 5000);
    }

    /** Creates the activity an intent asks for; destroyed after the test (the waiting screen stops polling). */
    private <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            screens.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The waiting screen as SubHyOrderActivity opens it once the order is paid. */
    private WaitingHuoYunActivity waiting(Activity from) {
        shadowOf(from).clearNextStartedActivities();
        // The order number is left empty and the time is "0", the same time extra the paid order's
        // intent carries.
        return open(new Intent(from, WaitingHuoYunActivity.class).putExtra("orderNo", "").putExtra("time", "0"));
    }

    /** The order that UserActivity hands to SubHyOrderActivity. */
    private static CreateHyOrder handedOn(Intent started) {
        // The target is checked before reading the serialized "createOrder" extra, which would
        // otherwise come back null or the wrong type.
        assertEquals(SubHyOrderActivity.class.getName(), started.getComponent().getClassName());
        return (CreateHyOrder) started.getSerializableExtra("createOrder");
    }

    private static JSONObject data(String body) throws Exception {
        JSONObject o = new JSONObject(body);
        // Fails on any non-zero code, using the server's msg as the message. The result is null
        // when the body has no "data" object.
        assertEquals(o.optString("msg"), 0, o.getInt("code"));
        return o.optJSONObject("data");
    }

    private static String balance(String userId) throws Exception {
        return data(stub("/cash/findCashByUserId?userId=" + userId)).getString("balance");
    }

    @Test
    public void vehiclePagerShowsEachTypeAndTheLargeVansAreNotOpenYet() {
        UserActivity home = startAs(PASSENGER, "0");
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.tab_thing);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_huoyun).getVisibility());
        ViewPager pager = home.findViewById(R.id.viewpager);
        // On the first page the left arrow is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.image_left).getVisibility());
        for (int i = 0; i < 6; i++) {
            assertEquals(i, pager.getCurrentItem());
            // Each page's title and its three spec texts come from UserActivity's static arrays at
            // the same index.
            assertEquals(UserActivity.titles[i], pager.getAdapter().getPageTitle(i));
            assertEquals(UserActivity.zhongliang[i], text(home, R.id.text_zhongliang));
            assertEquals(UserActivity.ckg[i], text(home, R.id.text_ckg));
            assertEquals(UserActivity.tiji[i], text(home, R.id.text_tiji));
            if (i == 2 || i == 5) {
                // 大面包车 and 大货车, before any place is asked for
                click(home, i == 2 ? R.id.image_huoche_now : R.id.btn_huoche_yuyue_car);
                assertEquals("此功能正在开通中...", toast());
                assertNull(shadowOf(home).getNextStartedActivity());
            }
            // On the last pass the right arrow is already hidden, and the pager stays on page 5.
            click(home, R.id.image_right);
        }
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.image_right).getVisibility());
        // Stepping back from the last page shows the right arrow again.
        click(home, R.id.image_left);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_right).getVisibility());
    }

    @Test
    public void placesAndGoodsPhotosGoIntoAnOrderPlacedNow() throws Exception {
        UserActivity home = freightTab();
        pick(home, R.id.text_huoche_start_place, "黄龙体育中心");
        pick(home, R.id.text_huoche_end_place, "西溪湿地");
        assertTrue(text(home, R.id.text_huoche_end_place).endsWith("西溪湿地"));

        click(home, R.id.image_huoche_one);
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // A 64×48 PNG in the cache dir stands for the photo picked from the album.
        File photo = new File(home.getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> "图片上传成功".equals(toast()), 5000);
        ImageView thumb = home.findViewById(R.id.image_huoche_one);
        // The thumbnail becomes the uploaded 64-pixel-wide bitmap, which can take longer than the
        // upload toast.
        waitUntil(() -> thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 64, 10000);

        click(home, R.id.image_huoche_now);
        CreateHyOrder order = handedOn(shadowOf(home).getNextStartedActivity());
        assertEquals(PASSENGER, order.mailId);
        // An order placed now carries type "2" and isAppointment "false".
        assertEquals("2", order.orderType);
        assertEquals("false", order.isAppointment);
        assertEquals("黄龙体育中心", order.sendAddress);
        assertEquals("西溪湿地", order.recipientAddress);
        assertTrue(Double.parseDouble(order.orderDistance) > 0);
        // The uploaded photo's path must be fetchable from the server's image path.
        assertNotNull(stub("/image/" + order.goodsPicture1));
        // the start stays for the next order, the end and the photos go
        assertEquals("", text(home, R.id.text_huoche_end_place));
    }

    @Test
    public void bookedOrderIsConfirmedAndPaidFromTheBalance() throws Exception {
        UserActivity home = freightTab();
        // Only the end is picked; the start comes from the first location fix.
        pick(home, R.id.text_huoche_end_place, "西溪湿地");
        click(home, R.id.image_right);
        click(home, R.id.btn_huoche_yuyue_car);
        // The booking button opens a dialog holding NumberPicker wheels and text buttons.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels, buttons);
        // tomorrow, at the hour and minute it opens at
        wheels.get(0).setValue(1);
        // Every text view reading 确定 is clicked, whichever picker layout the dialog uses.
        for (TextView b : buttons) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
            }
        }
        Intent started = shadowOf(home).getNextStartedActivity();
        CreateHyOrder order = handedOn(started);
        // A booked order carries type "3" and isAppointment "true", dated on the wanted day.
        assertEquals("3", order.orderType);
        assertEquals("true", order.isAppointment);
        assertTrue(order.appointmentDate.startsWith(TimeUtils.getDate(1).substring(0, 10)));

        SubHyOrderActivity sub = open(started);
        waitUntil(() -> !text(sub, R.id.text_total_money).isEmpty(), 5000);
        String fare = text(sub, R.id.text_total_money);

        click(sub, R.id.text_money_info);
        HuoYunPriceActivity price = next(sub);
        waitUntil(() -> "40".equals(text(price, R.id.text_price)), 5000);
        assertTrue(text(price, R.id.text_distance).contains(order.orderDistance));

        // The agreement link opens a web page whose url ends in /check.html.
        tapLink(sub.findViewById(R.id.text_fy), "《货物托运服务协议》");
        Intent web = shadowOf(sub).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/check.html"));

        ((TextView) sub.findViewById(R.id.text_persion)).setText("张三");
        ((TextView) sub.findViewById(R.id.text_phone)).setText("13800000001");
        // These two choices show up on the server as isCarry true and followNo "2".
        click(sub, R.id.ll_big_ture);
        click(sub, R.id.text_num2);
        // the agreement comes ticked
        assertEquals(View.VISIBLE, sub.findViewById(R.id.image_small_ture).getVisibility());
        // Ordering opens the pay panel with the same fare shown as the total.
        click(sub, R.id.image_now);
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rl_pay).getVisibility());
        assertEquals(fare, text(sub, R.id.pay_money));
        click(sub, R.id.ll_yue);
        click(sub, R.id.text_pay);
        // The one-element array lets the lambda keep the intent it polled for.
        Intent[] paidScreen = new Intent[1];
        waitUntil(() -> (paidScreen[0] = shadowOf(sub).getNextStartedActivity()) != null, 8000);
        Intent paid = paidScreen[0];
        assertEquals(WaitingHuoYunActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("0", paid.getStringExtra("time"));
        assertTrue(sub.isFinishing());

        JSONObject polled = data(stub("/order/pollingOrder?userId=" + PASSENGER));
        JSONObject made = data(stub("/order/getOrderInfo?userType=1&userId=" + PASSENGER + "&orderNo="
                + polled.getString("orderNo")));
        assertEquals("3", made.getString("orderType"));
        assertEquals("张三", made.getString("sendName"));
        assertTrue(made.getBoolean("isCarry"));
        assertEquals("2", made.getString("followNo"));
        assertEquals(order.appointmentDate, made.getString("appointmentDate"));
        assertEquals(fare, made.getString("orderMoney"));
        // The passenger starts with 169.00 and the fare comes out of it, formatted to two places;
        // a fare of 40.00 would leave "129.00".
        assertEquals(String.format("%.2f", 169 - Double.parseDouble(fare)), balance(PASSENGER));
    }

    @Test
    public void waitingScreenOpensTheOrderOnceADriverTakesIt() throws Exception {
        WaitingHuoYunActivity wait = waiting(startAs(PASSENGER, "0"));
        // the passenger's freight order (seeded) waits; a van driver takes it as the driver app does
        String no = data(stub("/order/pollingOrder?userId=" + PASSENGER)).getString("orderNo");
        data(stub("/order/robOrder?receiveId=1003&orderVersion=1&singleLatitudes=30.28&singleLongitude=120.15"
                + "&orderNo=" + no));
        Intent[] opened = new Intent[1];
        // The waiting screen polls on its own until it opens the order details with the taken
        // order number and type "0".
        waitUntil(() -> (opened[0] = shadowOf(wait).getNextStartedActivity()) != null, 8000);
        assertEquals(UserOrderInfoActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(no, opened[0].getStringExtra("orderNo"));
        assertEquals("0", opened[0].getStringExtra("type"));
        assertTrue(wait.isFinishing());
        // The clock text has the form of two digits, a dot and two digits.
        assertTrue(text(wait, R.id.text_time).matches("\\d\\d\\.\\d\\d"));
        // destroyed as a finished screen is, its clock stops
        screens.remove(0).pause().stop().destroy();
        // Advancing the main looper by just over a second lets any remaining clock tick fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, queued(wait));
    }

    @Test
    public void cancellingWhileWaitingGivesTheFareBack() throws Exception {
        WaitingHuoYunActivity wait = waiting(startAs(PASSENGER, "0"));
        // cancel opens once a poll has told the order number
        Intent[] asked = new Intent[1];
        // The cancel button does nothing until a poll has told the order number, so it is clicked
        // on every check until an activity is started.
        waitUntil(() -> {
            click(wait, R.id.btn_cancel);
            return (asked[0] = shadowOf(wait).getNextStartedActivity()) != null;
        }, 8000);
        CancelHyOrderActivity cancel = open(asked[0]);
        assertTrue(text(cancel, R.id.text_five).contains("5元上门费"));
        // A successful cancel ends the cancel screen with result code 1. Handing that back also
        // ends the waiting screen with code 1.
        click(cancel, R.id.text_ok_order);
        waitUntil(cancel::isFinishing, 5000);
        assertEquals("取消订单成功", toast());
        assertEquals(1, shadowOf(cancel).getResultCode());
        shadowOf(wait).receiveResult(asked[0], 1, null);
        assertTrue(wait.isFinishing());
        assertEquals(1, shadowOf(wait).getResultCode());
        assertEquals("247.00", balance(PASSENGER));

        // a second time the server refuses and the screen stays
        CancelHyOrderActivity again = open(asked[0]);
        click(again, R.id.text_ok_order);
        waitUntil(() -> "订单已取消".equals(toast()), 5000);
        assertFalse(again.isFinishing());
    }

    @Test
    public void nightNoticeAndWhatAnOrderIsRefusedFor() throws Exception {
        // Hour 23 makes the app apply its night rules.
        at(23);
        UserActivity home = freightTab();
        click(home, R.id.image_huoche_now);
        assertEquals("收货地址不能为空", toast());
        // an end where no route is found clears both places
        click(home, R.id.text_huoche_end_place);
        // A place whose route cannot be found from the current start, handed back with the same
        // result code 2 that pick receives.
        SearchResult1 far = new SearchResult1();
        far.name = "东京塔";
        far.address = "东京都.港区";
        far.lat = 35.6586;
        far.lng = 139.7454;
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 2, new Intent().putExtra("result", far));
        waitUntil(() -> "路线检索失败,请重新选择出发地和目的地".equals(toast()), 5000);
        assertEquals("", text(home, R.id.text_huoche_start_place));
        // With the start cleared, booking is refused on the start place first.
        click(home, R.id.btn_huoche_yuyue_car);
        assertEquals("发件地址不能为空", toast());

        pick(home, R.id.text_huoche_start_place, "黄龙体育中心");
        pick(home, R.id.text_huoche_end_place, "西溪湿地");
        // At night, ordering now first shows the night notice and starts nothing; confirming the
        // notice goes on as an order placed now.
        click(home, R.id.image_huoche_now);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_hy_yuyue_outtime).getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
        click(home, R.id.text_hy_queren);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("false", handedOn(started).isAppointment);

        SubHyOrderActivity sub = open(started);
        waitUntil(() -> !text(sub, R.id.text_total_money).isEmpty(), 5000);
        // The agreement comes ticked, so this click unticks it and ordering is refused; the next
        // click ticks it again.
        click(sub, R.id.ll_small_ture);
        click(sub, R.id.image_now);
        assertEquals("请先同意协议后下单", toast());
        click(sub, R.id.ll_small_ture);
        click(sub, R.id.image_now);
        // The checks run in order: agreement, then contact name, then phone. The pay panel stays
        // hidden while any of them fails.
        assertEquals("联系人不能为空", toast());
        ((TextView) sub.findViewById(R.id.text_persion)).setText("张三");
        click(sub, R.id.image_now);
        assertEquals("联系电话不能为空", toast());
        assertEquals(View.GONE, sub.findViewById(R.id.rl_pay).getVisibility());
        ((TextView) sub.findViewById(R.id.text_phone)).setText("12345");
        click(sub, R.id.image_now);
        click(sub, R.id.ll_yue);
        click(sub, R.id.text_pay);
        waitUntil(() -> "请填写正确的联系电话".equals(toast()), 5000);
        assertFalse(sub.isFinishing());
        assertEquals("169.00", balance(PASSENGER));
    }

    private static void collect(View v, List<NumberPicker> wheels, List<TextView> buttons) {
        // NumberPicker is a ViewGroup, so it is tested first. Its inner views are then not walked
        // and its edit field is not collected as a button. Other TextView leaves are collected in
        // tree order.
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels, buttons);
            }
        } else if (v instanceof TextView) {
            buttons.add((TextView) v);
        }
    }
}
