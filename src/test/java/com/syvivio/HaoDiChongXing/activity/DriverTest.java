/*
 * Tests the driver's home screen and the order screens it opens, with every server call going
 * through stub. Static helpers act as the passenger or as other drivers (api, book, waiting,
 * take), read the pager's fragment lists and their rows (list, rows, row, text, image, more), and
 * drive the activity life cycle through the Robolectric controller (comeBack, close).
 * locationAllowed grants the location and notification permissions before each test. noReloadLeft
 * clears the two static reload flags afterwards, so a flag set in one test cannot make the next
 * one reload. Each test first arranges orders on the server, then starts the driver home and waits
 * on row counts, because the lists fill asynchronously.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.app.Constant;
import com.syvivio.base.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The driver's home: nearby orders to take and the driver's own orders. */
public class DriverTest extends AppTest {

    /** A server call as another phone makes it (the passenger, another driver); must succeed. */
    static String api(String call) {
        // Every call goes under the /order/ path; the body doubles as the assertion message, so a
        // failed call shows the server's answer.
        String body = stub("/order/" + call);
        assertTrue(body, body.contains("\"code\":0"));
        return body;
    }

    static String enc(String s) {
        // Form-encodes in UTF-8, so Chinese addresses keep their meaning in a query string; a
        // space in a date becomes +.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The passenger books an order of a type at a pick-up point, paid from his balance; its number. */
    static String book(String type, double lat, double lng, String more) {
        // Sender, pay type, money, distance and drop-off are fixed, and the caller supplies only
        // the type, the pick-up point and extra parameters in more, which must begin with &.
        api("createOrder?mailId=1001&sendPhone=13800000001&payType=0&orderMoney=5&orderDistance=6.5&orderType=" + type
                + "&sendCounty=" + enc("西湖区") + "&sendAddress=" + enc("曙光路") + "&sendLatitude=" + lat + "&sendLongitude=" + lng
                + "&recipientAddress=" + enc("上城区延安路") + "&recipientLatitude=30.259&recipientLongitude=120.169" + more);
        // The order number is read from the passenger's status-0 list rather than from the create
        // answer, and the greatest number there is taken as the newest.
        Matcher m = Pattern.compile("\"orderNo\":\"(\\d+)\"").matcher(api("queryOrdersByMailId?mailId=1001&orderStatus=0&size=99"));
        String newest = "";
        while (m.find()) {
            // Numbers are compared as strings, which matches numeric order when they have the same
            // number of digits. The empty start loses to any match, so the result stays empty only
            // if no order is listed.
            newest = m.group(1).compareTo(newest) > 0 ? m.group(1) : newest;
        }
        return newest;
    }

    /** The number of the first order of a type waiting near West Lake. */
    static String waiting(String type) {
        // Asks as user 1003 around one fixed point and keeps only the first orderNo in the answer.
        Matcher m = Pattern.compile("\"orderNo\":\"(\\d+)\"").matcher(
                api("queryNearOrder?userId=1003&types=1&lat=30.27&lng=120.16&orderType=" + type));
        // Fails the test when no order of that type is waiting.
        assertTrue(m.find());
        return m.group(1);
    }

    /** A driver takes an order, as his phone asks the server. */
    static void take(String no, String driver) {
        // The version is always 1 and the taking position is fixed; runARideOnItsScreen expects
        // its first marker at this point, 30.265,120.155.
        api("robOrder?orderNo=" + no + "&receiveId=" + driver + "&orderVersion=1&singleLatitudes=30.2650&singleLongitude=120.1550");
    }

    /** The system pausing the screen and bringing it back, as when the driver returns to it. */
    static void comeBack(Activity a) {
        // Reads the shadow's controller field by reflection, so that pause and then resume run
        // through the activity's own callbacks, where a screen may reload.
        ActivityController<?> c = ReflectionHelpers.getField(shadowOf(a), "controller");
        c.pause().resume();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        try {
            // Polls for up to 10 s until the latest toast equals text; on timeout the error is
            // replaced by one naming the toast actually shown, or null if there was none.
            waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The screen's markers (route dots left out) as "lat,lng". */
    static String markers(Activity a) {
        BaiduMap map = ((MapView) a.findViewById(R.id.mmap)).getMap();
        StringBuilder out = new StringBuilder();
        for (Overlay o : map.getOverlays()) {
            // Only overlays with z-index 9 are collected and cast to Marker; they are listed in
            // overlay order as latitude,longitude, separated by spaces.
            if (o.getZIndex() == 9) {
                out.append(((Marker) o).getPosition().latitude).append(',').append(((Marker) o).getPosition().longitude).append(' ');
            }
        }
        return out.toString().trim();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The driver's own order opened from 进行中, once the list shows it. */
    static <T extends Activity> T openMine(TaxiVipActivity home) {
        // Page 4 is 进行中; the wait needs exactly one row, so any test calling this must leave only
        // one order in progress.
        XListView mine = list(home, 4);
        waitUntil(() -> rows(mine) == 1, 10000);
        // The position is 1 because the list header holds position 0, which makes this data row 0.
        mine.performItemClick(row(mine, 0), 1, 0);
        // Returns the screen the click started, typed by the caller, for example
        // DirverOrderInfoActivity or HuoYunOrderInfoActivity.
        return next(home);
    }

    /** The driver allowed the app his position before. */
    @Before
    public void locationAllowed() {
        // Runs before every test, so the home can use location and post notifications without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The system ending a screen (its pollers stop). */
    static void close(Activity a) {
        ActivityController<?> c = ReflectionHelpers.getField(shadowOf(a), "controller");
        // Pause, stop and destroy run in that order so the screen ends its pollers; the tests then
        // expect queued(run) to be 0.
        c.pause().stop().destroy();
    }

    @After
    public void noReloadLeft() {
        // Both flags are static and outlive a test; taking an order sets them, as the tests
        // assert.
        Constant.isShuaXin = Constant.isHyShuaXin = false;
    }

    /** Page n of the driver home: 0 专车, 1 快车, 2 顺风车, 3 货运, 4 进行中, 5 已完成, 6 已取消. */
    static XListView list(TaxiVipActivity home, int n) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Fragments of a ViewPager adapter carry tags that end in :position, so matching the
            // suffix picks the page by index: page 4 ends in :4.
            if (f.getTag().endsWith(":" + n)) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        // Thrown when the pager has not created the fragment for that page.
        throw new AssertionError("no page " + n);
    }

    static int rows(XListView list) {
        // Unwraps the header and footer adapter so that only order rows count; with 10 orders this
        // returns 10, although the outer adapter also counts the header and footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static View row(XListView list, int i) {
        // Child views exist only for visible items, so the index is offset by the first visible
        // position; the +1 skips the header.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's load-more bar ("查看更多"), shown while more pages may come. */
    static TextView more(XListView list) {
        // The outer adapter's last item is the footer, and its first child is the bar's text.
        return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    static void pullDown(XListView list) {
        // A down event at y 10, moves at 60, 160 and so on up to 460, then an up at 460, all at x
        // 50: a 450 px drag over 500 ms, which is the gesture the tests use to make the list
        // reload.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 460; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 460, 0));
    }

    static int image(View row, int id) {
        // Returns the resource id the shadow records for the drawable's source, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsNearbyOrdersByKindAndMyOrdersByStatus() {
        // a booked van order besides the seeded ones: the 货运 page takes both kinds, the booked row says 预约
        book("2", 30.2700, 120.1500, "&isAppointment=true&appointmentDate=" + enc("2099-01-01 09:00:00"));
        TaxiVipActivity home = startAs(DRIVER, "1");
        ViewPager pager = home.findViewById(R.id.vp_taxi_vip);
        // The seven titles must come in this order, because list(home, n) addresses pages by this
        // index.
        assertEquals("专车 快车 顺风车 货运 进行中 已完成 已取消", String.join(" ", java.util.stream.IntStream.range(0, 7)
                .mapToObj(i -> pager.getAdapter().getPageTitle(i)).toArray(String[]::new)));
        XListView fast = list(home, 1), van = list(home, 3), done = list(home, 5);
        // The fast list holds one order, the van list holds the seeded one plus the booking above,
        // and the finished list holds one; all of them load asynchronously.
        waitUntil(() -> rows(fast) == 1 && rows(van) == 2 && rows(done) == 1, 10000);
        assertEquals("发货地址:西湖区北山街", text(row(fast, 0), R.id.text_s_place));
        assertEquals("全程:5.1km", text(row(fast, 0), R.id.text_distance));
        assertEquals("费用:16.80元", text(row(fast, 0), R.id.text_money));
        assertEquals(View.GONE, row(fast, 0).findViewById(R.id.text_is_help).getVisibility());
        // nearest pick-up first: the booked one at 曙光路, then 南山路 with 搬运
        assertEquals(R.drawable.btn_yuyue, image(row(van, 0), R.id.btn_ok));
        assertEquals(R.drawable.jiedan, image(row(van, 1), R.id.btn_ok));
        assertEquals(View.VISIBLE, row(van, 1).findViewById(R.id.text_is_banyun).getVisibility());
        assertEquals("已完成", text(row(done, 0), R.id.text_order_status));
        // no 专车 order waiting: an empty page with no load-more bar
        assertEquals(0, rows(list(home, 0)));
        assertEquals(View.GONE, more(list(home, 0)).getVisibility());

        // the position the driver's requests send follows the location client
        assertEquals(30.2724, Constant.latitude, 1e-6);
        assertEquals("杭州市", ((TextView) home.findViewById(R.id.text_title)).getText().toString());
        // The stub reads the location from this system property; the old value is restored in
        // finally, so later tests start from the same position.
        String lat = System.getProperty("stub.location.lat");
        try {
            System.setProperty("stub.location.lat", "30.2800");
            // Idling the main looper for 10 s lets the location client report again, and
            // Constant.latitude picks up the new value.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(30.28, Constant.latitude, 1e-6);
        } finally {
            System.setProperty("stub.location.lat", lat);
        }
    }

    @Test
    public void nearbyListComesTenAPage() {
        // Eleven fast orders spaced 0.002 degrees apart in latitude, plus the seeded one, make 12:
        // the first page holds 10 and the second holds 2.
        for (int i = 0; i < 11; i++) {
            book("8", 30.2600 + i * 0.002, 120.1400, "");
        }
        TaxiVipActivity home = startAs(DRIVER, "1");
        XListView fast = list(home, 1);
        waitUntil(() -> rows(fast) == 10, 10000);
        assertEquals(View.VISIBLE, more(fast).getVisibility());
        more(fast).performClick();
        waitUntil(() -> rows(fast) == 12, 10000);
        // the next page is empty: the bar goes
        more(fast).performClick();
        waitUntil(() -> more(fast).getVisibility() == View.GONE, 10000);
        assertEquals(12, rows(fast));
        // A pull-down reloads from the first page, so the count drops back to 10.
        pullDown(fast);
        waitUntil(() -> rows(fast) == 10, 10000);
        // a refresh that fails shows no rows that the list no longer holds
        stub("/__stub/user?userId=" + DRIVER + "&isDriver=false");
        pullDown(fast);
        toast("您还不是认证司机，请先完成司机认证");
        // No row text starting 发货地址 may remain, which means the failed refresh emptied the list.
        waitUntil(() -> !texts(fast).contains("发货地址"), 10000);
    }

    @Test
    public void nearbyOrdersAreForCertifiedDriversOnly() {
        // Starting the driver home as the passenger must end in the certification toast.
        startAs(PASSENGER, "1");
        waitUntil(() -> "您还不是认证司机，请先完成司机认证".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void lookAtARideThenTakeIt() {
        // Booked with weight 5 and one picture, so the detail screen shows 5kg and the
        // single-image row.
        String no = book("8", 30.2724, 120.1300, "&weight=5&goodsPicture1=cat.jpg");
        TaxiVipActivity home = startAs(DRIVER, "1");
        XListView fast = list(home, 1);
        ((ViewPager) home.findViewById(R.id.vp_taxi_vip)).setCurrentItem(1);
        // The seeded order plus this booking make 2 rows; the booking is row 0.
        waitUntil(() -> rows(fast) == 2, 10000);
        row(fast, 0).findViewById(R.id.ll_orderinfo).performClick();
        ShowOrderActivity show = next(home);
        waitUntil(() -> text(show, R.id.text_withyou_distance).endsWith("km"), 10000);
        // 1.04 km as the crow flies, by road 1.3
        assertEquals("距您:1.3km", text(show, R.id.text_withyou_distance));
        assertEquals("快车", text(show, R.id.text_need_car));
        assertEquals("发货地址：西湖区曙光路", text(show, R.id.text_s_place));
        assertEquals("宠物信息：5kg", text(show, R.id.text_thing_kg));
        assertEquals(View.VISIBLE, show.findViewById(R.id.ll_one_image).getVisibility());

        show.findViewById(R.id.image_start_order).performClick();
        toast("抢单成功");
        // Taking the order starts the running screen with the order number and type 0, and
        // finishes the detail screen.
        Intent run = shadowOf(show).getNextStartedActivity();
        assertEquals(DirverOrderInfoActivity.class.getName(), run.getComponent().getClassName());
        assertEquals(no, run.getStringExtra("orderNo"));
        assertEquals("0", run.getStringExtra("type"));
        assertTrue(show.isFinishing());
        // back on the list, it loads again without the order taken
        assertTrue(Constant.isShuaXin);
        // With isShuaXin set, the pause and resume make the home reload without the order just
        // taken.
        comeBack(home);
        waitUntil(() -> rows(fast) == 1, 10000);
        assertEquals("发货地址:西湖区北山街", text(row(fast, 0), R.id.text_s_place));
    }

    @Test
    public void lookAtAVanOrderThenTakeItFromItsRow() throws Exception {
        TaxiVipActivity home = startAs(DRIVER, "1");
        XListView fast = list(home, 1), van = list(home, 3);
        waitUntil(() -> rows(fast) == 1 && rows(van) == 1, 10000);
        ((ViewPager) home.findViewById(R.id.vp_taxi_vip)).setCurrentItem(3);
        // tapped before its order came, the start button does nothing; closed, the late answer finds no screen
        row(van, 0).findViewById(R.id.ll_orderinfo).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The first stub call holds the answer for this order; the poll below waits until the hold
        // endpoint answers 1 before the start button is tapped.
        stub("/__stub/hold?orderNo=" + open.getStringExtra("orderNo"));
        // Built directly from the intent the row click sent, so this screen opens while its order
        // request is held.
        ActivityController<ShowHyOrderActivity> early = Robolectric.buildActivity(ShowHyOrderActivity.class, open).setup();
        waitUntil(() -> "1".equals(stub("/__stub/hold?orderNo=" + open.getStringExtra("orderNo"))), 10000);
        click(early.get(), R.id.image_start_order);
        // Destroyed before the release, so the held answer arrives after the screen has gone.
        early.pause().stop().destroy();
        stub("/__stub/release");
        takeLateAnswer();

        row(van, 0).findViewById(R.id.ll_orderinfo).performClick();
        ShowHyOrderActivity show = next(home);
        waitUntil(() -> text(show, R.id.text_withyou_distance).endsWith("km"), 10000);
        assertTrue(text(show, R.id.text_withyou_distance).matches("距您:\\d+\\.\\dkm"));
        assertEquals("小面包车", text(show, R.id.text_need_car));
        assertEquals("(1人跟车)", text(show, R.id.text_num_persion));
        assertEquals(View.VISIBLE, show.findViewById(R.id.text_is_banyun).getVisibility());
        show.finish();

        // A row's own button takes the order without opening the detail screen.
        row(van, 0).findViewById(R.id.btn_ok).performClick();
        toast("抢单成功");
        assertEquals(DirverOrderInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Constant.isHyShuaXin);
        comeBack(home);
        // Because isHyShuaXin was set, comeBack makes the home reload, and the van order taken is
        // no longer listed.
        waitUntil(() -> rows(van) == 0, 10000);

        // another driver was quicker: the server's word
        take(waiting("8"), "1003");
        // The fast row still shows the order that user 1003 took, so this tap reaches the server
        // and gets its refusal.
        row(fast, 0).findViewById(R.id.btn_ok).performClick();
        toast("手慢了，订单已被抢");
    }

    @Test
    public void takeAnotherDriversCallForHelpAndDeliverIt() {
        String no = waiting("8");
        take(no, "1003");
        // The other driver's order is signed at the server and then turned into a call for help at
        // the given point, so it lists as a help row for this driver.
        api("signAndComplete?orderNo=" + no + "&receiveId=1003&driverButton=1&driverLatitude=30.2783&driverLongitude=120.1648");
        api("createHelpOrder?orderNo=" + no + "&helperDistance=4.2&helpLatitude=30.2800&helpLongitude=120.1800&helpReasion="
                + enc("抛锚") + "&helpAddress=" + enc("保俶路"));
        TaxiVipActivity home = startAs(DRIVER, "1");
        XListView fast = list(home, 1), mine = list(home, 4);
        waitUntil(() -> rows(fast) == 1, 10000);
        View help = row(fast, 0);
        assertEquals(View.VISIBLE, help.findViewById(R.id.text_is_help).getVisibility());
        // A help row shows its pick-up text in this blue, and the help address in place of the
        // sender's.
        assertEquals(Color.parseColor("#3798EA"), ((TextView) help.findViewById(R.id.text_s_place)).getCurrentTextColor());
        assertEquals("发货地址:保俶路", text(help, R.id.text_s_place));
        help.findViewById(R.id.btn_ok).performClick();
        toast("抢单成功");
        assertEquals(no, shadowOf(home).getNextStartedActivity().getStringExtra("orderNo"));

        // in my orders: arrive where help was asked, then deliver
        pullDown(mine);
        waitUntil(() -> rows(mine) == 1, 10000);
        assertEquals("到达起点", text(row(mine, 0), R.id.image_btn));
        row(mine, 0).findViewById(R.id.image_btn).performClick();
        toast("签到成功");
        // After signing, the button label changes from 到达起点 to 到达 and the row stays until the
        // order is delivered.
        waitUntil(() -> rows(mine) == 1 && "到达".equals(text(row(mine, 0), R.id.image_btn)), 10000);
        row(mine, 0).findViewById(R.id.image_btn).performClick();
        toast("订单已结束");
        waitUntil(() -> rows(mine) == 0, 10000);
    }

    @Test
    public void myOrdersArriveLoadAndFinish() {
        // This driver takes the seeded fast and van orders and two new type-1 bookings; gone is
        // cancelled before the home opens, which leaves 3 orders under 进行中 and 1 under 已取消.
        take(waiting("8"), DRIVER);
        take(waiting("2"), DRIVER);
        String gone = book("1", 30.2724, 120.1300, ""), late = book("1", 30.2724, 120.1300, "");
        take(gone, DRIVER);
        take(late, DRIVER);
        api("cancelOrder?orderNo=" + gone + "&mailId=1001");
        TaxiVipActivity home = startAs(DRIVER, "1");
        XListView mine = list(home, 4), done = list(home, 5), cancelled = list(home, 6);
        waitUntil(() -> rows(mine) == 3 && rows(cancelled) == 1, 10000);
        // the passenger cancels one while the list still shows it: its screen says so and closes, the list reloads
        api("cancelOrder?orderNo=" + late + "&mailId=1001");
        // Row 0 is late, cancelled after the list loaded; its screen has to find that out, show
        // the toast and close.
        mine.performItemClick(row(mine, 0), 1, 0);
        DirverOrderInfoActivity run = next(home);
        assertEquals("0", run.getIntent().getStringExtra("type"));
        toast("该订单已取消");
        assertTrue(run.isFinishing());
        // Result code 1 is what the home treats as a call to reload; receiveResult below hands it
        // over after close.
        assertEquals(1, shadowOf(run).getResultCode());
        close(run);
        shadowOf(home).receiveResult(run.getIntent(), 1, null);
        waitUntil(() -> rows(mine) == 2, 10000);

        // newest first: the van order, then the ride
        assertEquals("装货", text(row(mine, 0), R.id.image_btn));
        assertEquals("快车", text(row(mine, 1), R.id.text_car_type));
        assertEquals("到达起点", text(row(mine, 1), R.id.image_btn));
        row(mine, 1).findViewById(R.id.image_btn).performClick();
        toast("签到成功");
        waitUntil(() -> rows(mine) == 2 && "到达".equals(text(row(mine, 1), R.id.image_btn)), 10000);
        row(mine, 1).findViewById(R.id.image_btn).performClick();
        toast("订单已结束");
        waitUntil(() -> rows(mine) == 1, 10000);
        row(mine, 0).findViewById(R.id.image_btn).performClick();
        toast("装货成功");
        // A pull-down refreshes 已完成, which now holds the seeded finished order and the ride just
        // finished: 2 rows.
        pullDown(done);
        waitUntil(() -> rows(done) == 2, 10000);

        // a cancelled order does not open
        cancelled.performItemClick(row(cancelled, 0), 1, 0);
        toast("该订单已取消");
        // No screen is started for a cancelled row.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void runARideOnItsScreen() {
        String no = waiting("8");
        take(no, DRIVER);
        TaxiVipActivity home = startAs(DRIVER, "1");
        DirverOrderInfoActivity run = openMine(home);
        // The action button first offers arrival at the pick-up.
        waitUntil(() -> "到达发货地接单".equals(text(run, R.id.sing_or_finish)), 10000);
        // the way to the pick-up: from where the driver took the order to the sender
        waitUntil(() -> "30.265,120.155 30.2783,120.1648".equals(markers(run)), 10000);
        assertEquals("联系发货人", text(run, R.id.text_con_other));

        // calls: the sender or the recipient
        click(run, R.id.ll_call);
        assertTrue(shown(run, R.id.rl_phone) && shown(run, R.id.ll_shoujian_phone));
        // CALL_PHONE is granted before the click, so the choice leads to a dial intent.
        shadowOf(run.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(run, R.id.ll_send_phone);
        waitUntil(() -> !shown(run, R.id.rl_phone), 10000);
        Intent dial = shadowOf(run).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // navigation needs a map app; AMap takes the point converted to its coordinates
        click(run, R.id.image_daohang);
        assertTrue(shown(run, R.id.ll_address));
        click(run, R.id.ll_gaode);
        // Before AMap's package is installed, the click only shows the install toast.
        toast("请安装第三方地图方可导航");
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(run.getPackageManager()).installPackage(amap);
        click(run, R.id.ll_gaode);
        // The same conversion the screen asks for is requested here to learn the expected point;
        // the answer gives longitude first, so gcj[0] is the longitude and gcj[1] the latitude.
        String[] gcj = stub("/v3/assistant/coordinate/convert?coordsys=baidu&locations=120.1648,30.2783")
                .replaceAll(".*\"locations\":\"([^\"]+)\".*", "$1").split(",");
        Intent[] navi = new Intent[1];
        // Polled because the conversion answer arrives asynchronously; the one-element array lets
        // the lambda keep the intent.
        waitUntil(() -> (navi[0] = shadowOf(run).getNextStartedActivity()) != null, 10000);
        assertEquals("com.autonavi.minimap", navi[0].getPackage());
        assertEquals("androidamap://navi?sourceApplication=amap&lat=" + gcj[1] + "&lon=" + gcj[0] + "&dev=0&style=2",
                navi[0].getDataString());

        click(run, R.id.sing_or_finish);
        toast("签到成功");
        waitUntil(() -> "完成配送结束".equals(text(run, R.id.sing_or_finish)), 10000);
        click(run, R.id.sing_or_finish);
        toast("订单已结束");
        waitUntil(() -> "订单完成".equals(text(run, R.id.text_con_other)), 10000);
        // Once the order is finished, the action button is hidden.
        assertTrue(!shown(run, R.id.sing_or_finish));
        // back: the list is told to reload
        click(run, R.id.image_back);
        assertEquals(1, shadowOf(run).getResultCode());
        // Result 1 handed to the home reloads 进行中, which is now empty.
        shadowOf(home).receiveResult(run.getIntent(), 1, null);
        waitUntil(() -> rows(list(home, 4)) == 0, 10000);
    }

    @Test
    public void askForHelpCancelItThenAnotherDriverTakesIt() {
        String no = waiting("8");
        take(no, DRIVER);
        // The order is signed at the server first, so the running screen shows the help button.
        api("signAndComplete?orderNo=" + no + "&receiveId=1002&driverButton=1&driverLatitude=30.2783&driverLongitude=120.1648");
        TaxiVipActivity home = startAs(DRIVER, "1");
        DirverOrderInfoActivity run = openMine(home);
        waitUntil(() -> shown(run, R.id.image_help), 10000);
        click(run, R.id.image_help);
        assertTrue(shown(run, R.id.rl_help));
        // Choosing text_pm selects the reason that the server is then checked to hold as 抛锚.
        click(run, R.id.text_pm);
        click(run, R.id.btn_help);
        toast("发起求助成功");
        assertTrue(shown(run, R.id.rl_waiting));
        String order = api("getOrderInfo?userType=2&userId=1002&orderNo=" + no);
        assertTrue(order, order.contains("\"helpReasion\":\"抛锚\""));
        // the distance left, from here to the recipient by the route search, prices the helper's share
        assertTrue(order, order.matches(".*\"helperDistance\":\"\\d+\\.\\d\".*"));
        // The waiting counter has to show a value starting 00.0 within 3 s of the request.
        waitUntil(() -> text(run, R.id.text_wait_time).startsWith("00.0"), 3000);
        // the screen learns its help order from its poll, whose answer hides sing_or_finish
        waitUntil(() -> !shown(run, R.id.sing_or_finish), 10000);
        click(run, R.id.image_cancel_order);
        toast("取消求助成功");
        assertTrue(!shown(run, R.id.rl_waiting));
        // the order fetched again after the cancel shows sing_or_finish and stops that poll
        waitUntil(() -> shown(run, R.id.sing_or_finish), 10000);

        click(run, R.id.image_help);
        click(run, R.id.btn_help);
        toast("发起求助成功");
        // one wait ticker at a time
        assertEquals(1, queued(run));
        // The help order's id is cut out of the order JSON with a regex, then user 1003 takes that
        // help order.
        String id = api("getOrderInfo?userType=2&userId=1002&orderNo=" + no).replaceAll(".*\"helpOrderId\":\"([^\"]+)\".*", "$1");
        api("robHelpOrder?orderNo=" + no + "&id=" + id + "&helpOrderVersion=1&helperId=1003&helperLatitude=30.2700&helperLongitude=120.1700");
        // the screen asks every 10 s while it waits: the helper shows
        waitUntil(() -> shown(run, R.id.ll_bottom), 12000);
        assertEquals("李强", text(run, R.id.text_help_name));
        assertEquals("浙A67890", text(run, R.id.text_code));
        // Once a helper has taken the order, both the waiting panel and the help button are gone.
        assertTrue(!shown(run, R.id.rl_waiting) && !shown(run, R.id.image_help));
        shadowOf(run.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(run, R.id.ll_call);
        Intent[] dial = new Intent[1];
        waitUntil(() -> (dial[0] = shadowOf(run).getNextStartedActivity()) != null, 10000);
        assertEquals("tel:13800000003", dial[0].getDataString());
        close(run);
        // its wait ticker ends with the screen
        assertEquals(0, queued(run));
    }

    @Test
    public void freightOrderScreenRunsItsOrder() {
        String no = waiting("2");
        take(no, DRIVER);
        TaxiVipActivity home = startAs(DRIVER, "1");
        // a freight row under 进行中 opens it
        HuoYunOrderInfoActivity run = openMine(home);
        assertEquals(no, run.getIntent().getStringExtra("orderNo"));
        // The fare loads asynchronously; 62.40 is the amount this order shows while no help is
        // open.
        waitUntil(() -> "62.40".equals(text(run, R.id.text_order_money)), 10000);
        assertEquals("小面包车", text(run, R.id.text_car_type));
        assertEquals("订单联系人:小明", text(run, R.id.text_dirver_name));
        // Before loading, the sign button shows and help is not yet offered.
        assertTrue(shown(run, R.id.ll_sign) && !shown(run, R.id.image_help));
        click(run, R.id.ll_sign);
        toast("装货成功");
        waitUntil(() -> shown(run, R.id.ll_finish) && shown(run, R.id.image_help), 10000);

        // help asked, the share left to this driver shows; cancelled, the whole fare again
        click(run, R.id.image_help);
        click(run, R.id.btn_help);
        toast("发起求助成功");
        waitUntil(() -> !"62.40".equals(text(run, R.id.text_order_money)), 10000);
        click(run, R.id.image_cancel_order);
        toast("取消求助成功");
        waitUntil(() -> "62.40".equals(text(run, R.id.text_order_money)), 10000);

        shadowOf(run.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(run, R.id.image_phone);
        Intent[] dial = new Intent[1];
        waitUntil(() -> (dial[0] = shadowOf(run).getNextStartedActivity()) != null, 10000);
        assertEquals("tel:13800000001", dial[0].getDataString());
        click(run, R.id.text_price);
        Intent price = shadowOf(run).getNextStartedActivity();
        assertEquals(HuoYunPriceActivity.class.getName(), price.getComponent().getClassName());
        // The price screen is opened with type 2.
        assertEquals(2, price.getIntExtra("type", 0));

        click(run, R.id.ll_finish);
        toast("订单已结束");
        waitUntil(() -> shown(run, R.id.text_finish) && !shown(run, R.id.ll_finish), 10000);
        // back: the list is told to reload
        click(run, R.id.image_back);
        assertEquals(1, shadowOf(run).getResultCode());
        close(run);
        // the wait ticker of the help asked ends with the screen
        assertEquals(0, queued(run));
        // Result 1 makes the home reload 进行中, which is empty once this order is finished.
        shadowOf(home).receiveResult(run.getIntent(), 1, null);
        waitUntil(() -> rows(list(home, 4)) == 0, 10000);
    }
}
