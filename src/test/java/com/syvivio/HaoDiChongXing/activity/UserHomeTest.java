/*
 * Robolectric tests drive the passenger home screen, UserActivity, which AppTest's startAs
 * launches. They then check its views, the static Constant location fields, the intents it starts,
 * and its dialogs and toasts. Tests that need a location fix call grantLocation before startAs, so
 * the permissions are in place when the activity is created. placeAt reads the first place name
 * from the geocoder response that stub returns, so start-place checks compare against the same
 * data the app sees. Results that arrive later, such as geocoding, searches and user reloads, are
 * awaited through waitUntil with a millisecond timeout.
 */
package com.syvivio.HaoDiChongXing.activity;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;
import com.syvivio.base.app.Constant;
import com.syvivio.base.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The passenger's home (UserActivity): location, the map, the drawer, car kinds, driver mode. */
public class UserHomeTest extends AppTest {

    /**
     * Casts whatever view carries the id to TextView, so an id that is missing or names another
     * widget fails the test with an exception instead of a false comparison.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup, but it searches only the subtree under v rather than a whole activity window.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first place Baidu's reverse geocoder (the server stand-in) names at a point. */
    static String placeAt(LatLng at) {
        try {
            // The query puts latitude before longitude, then takes result.pois[0].name; a missing
            // key or an empty pois array throws and is reported below.
            return new JSONObject(stub("/geocoder/v2/?location=" + at.latitude + "," + at.longitude))
                    .getJSONObject("result").getJSONArray("pois").getJSONObject(0).getString("name");
        } catch (Exception e) {
            // Wraps the checked JSON exception so the helper can be used inside lambdas and fails
            // the test at once.
            throw new AssertionError(e);
        }
    }

    private static void grantLocation() {
        // Grants fine and coarse location plus notification posting on the shadow application; it
        // must run before startAs, because the activity checks them while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void opensAtTheDevicePosition() {
        grantLocation();
        // Constant fields are static and outlive a single test, so they are cleared first; the
        // asserts below can then only pass if this run filled them in.
        Constant.city = null;
        Constant.locationDescribe = null;
        UserActivity home = startAs(PASSENGER, "0");
        // With location granted and the GPS provider left on, no alert is raised, unlike the
        // location-switch alert in the next test.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals("杭州市", text(home, R.id.text_title));
        // The 1e-9 tolerance means the fix must equal these coordinates apart from floating-point
        // rounding.
        assertEquals(30.2724, Constant.latitude, 1e-9);
        assertEquals(120.1408, Constant.longitude, 1e-9);
        assertEquals("杭州市", Constant.city);
        assertEquals("西湖区", Constant.district);
        assertEquals("黄龙体育中心", Constant.locationDescribe);
        // The freight start text joins the city, a dot, the district and locationDescribe, using
        // exactly the three values asserted above.
        assertEquals("杭州市.西湖区黄龙体育中心", text(home, R.id.text_huoche_start_place));
        // granted: the map centres on the fix, and the start becomes the place there
        String place = placeAt(new LatLng(30.2724, 120.1408));
        // Reverse geocoding answers asynchronously, so the start-place text is polled for up to
        // 5000 ms.
        waitUntil(() -> place.equals(text(home, R.id.text_start_place)), 5000);
    }

    @Test
    public void locationOffAndRefusedGiveNoFix() {
        // Turning the GPS provider off triggers the activity's location-switch alert, which is
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // clearProperty returns the old value, and the finally block puts it back so later tests
        // get a fix again.
        String lat = System.clearProperty("stub.location.lat");
        try {
            // the refused permission's banner and message: PermissionRequestTest
            UserActivity home = startAs(PASSENGER, "0");
            // With nothing granted, the first intent the screen starts is the runtime permission
            // request.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
            AlertDialog off = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("未打开位置开关，可能导致定位失败或定位不准,请及时打开位置开关", shadowOf(off).getMessage());
            // The alert's positive button must open the system location source settings.
            click(off.getButton(AlertDialog.BUTTON_POSITIVE));
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
            // With no fix, the title falls back to a placeholder text and the start place stays
            // empty.
            assertEquals("暂无", text(home, R.id.text_title));
            assertEquals("", text(home, R.id.text_start_place));
            // with no city known, places are searched in 杭州
            click(home.findViewById(R.id.tab_thing));
            // The freight end-place field opens SearchActivity, which next(home) takes from the
            // started intents.
            click(home.findViewById(R.id.text_huoche_end_place));
            SearchActivity search = next(home);
            ((EditText) search.findViewById(R.id.input)).setText("西湖");
            ListView list = search.findViewById(R.id.list_view);
            // Search results load asynchronously; the first row's address carries the fallback
            // city, because no city was located.
            waitUntil(() -> list.getAdapter().getCount() == 5, 3000);
            assertEquals("杭州市.西湖区", ((SearchResult1) list.getAdapter().getItem(0)).address);
            // the failed fix has no position to move the map to
            assertNotEquals(Double.MIN_VALUE, ((MapView) search.findViewById(R.id.mmap)).getMap().getMapStatus().target.latitude, 0);
        } finally {
            System.setProperty("stub.location.lat", lat);
        }
    }

    @Test
    public void draggingTheMapPicksTheStart() {
        grantLocation();
        UserActivity home = startAs(PASSENGER, "0");
        MapView map = home.findViewById(R.id.mmap);
        String first = placeAt(new LatLng(30.2724, 120.1408));
        waitUntil(() -> first.equals(text(home, R.id.text_start_place)), 5000);
        // Dragging by -300 px horizontally and -200 px vertically shifts the map centre east and
        // south, so longitude must rise above 120.1408 and latitude fall below 30.2724.
        drag(map, -300, -200);
        LatLng centre = map.getMap().getMapStatus().target;
        assertTrue(centre.longitude > 120.1408 && centre.latitude < 30.2724);
        String moved = placeAt(centre);
        // Requiring a different place name keeps the wait below from passing on the text left over
        // from the first fix.
        assertNotEquals(first, moved);
        waitUntil(() -> moved.equals(text(home, R.id.text_start_place)), 5000);
        // The same place name also fills text_name1.
        assertEquals(moved, text(home, R.id.text_name1));
    }

    @Test
    public void drawerOpensEachScreen() {
        grantLocation();
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.ll_head));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // the drawer slides in as frames are drawn, which only the test does here
        View root = home.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; Bitmap.createBitmap throws if the
        // width or height is zero.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            // Each poll draws one frame, which advances the drawer's slide animation until it
            // reports open.
            root.draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 3000);
        assertEquals("小明", text(home, R.id.text_name));
        // A user who is not a VIP has the VIP badge hidden; the badge becomes visible after the
        // record changes below.
        assertEquals(View.GONE, home.findViewById(R.id.image_vip).getVisibility());
        // Each pair maps a clickable drawer view id to the activity class that the click must
        // start.
        Object[][] entries = {{R.id.ll_my_order, UserOrderActivity.class}, {R.id.ll_biaoyou, BiaoFriendActivity.class},
                {R.id.ll_junren, BiaoJunRenActivity.class}, {R.id.ll_yaoqing, YaoqingActivity.class},
                {R.id.ll_vip, MakeVipActivity.class}, {R.id.ll_kefu, KeFuActivity.class}, {R.id.ll_set, SetActivity.class},
                {R.id.image_user_head, UserInfoActivity.class}, {R.id.text_name, UserInfoActivity.class},
                {R.id.image_message, MessageActivity.class}, {R.id.ll_search, SearchDirverActivity.class}};
        for (Object[] entry : entries) {
            click(home.findViewById((Integer) entry[0]));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // Builds the started activity from the exact intent it received and checks that it
            // does not finish right after setup.
            assertFalse(Robolectric.buildActivity((Class<? extends Activity>) entry[1], started).setup().get().isFinishing());
        }
        // a review off the app makes the passenger a VIP and a soldier; the wallet reads the user again
        stub("/__stub/user?userId=1001&isVip=true&isSoldier=true&userPortrait=img7.png");
        click(home.findViewById(R.id.ll_money));
        Activity wallet = next(home);
        // The wallet's total appears once its asynchronous load completes.
        waitUntil(() -> text(wallet, R.id.text_money_total).equals("169.00"), 5000);
        wallet.finish();
        // onResume is called by hand, as happens on returning from the wallet, so home redraws its
        // views from the updated user.
        getInstrumentation().callActivityOnResume(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_vip).getVisibility());
        // startsWith tolerates anything appended after the image name in the portrait URL.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) home.findViewById(R.id.image_user_head))
                .startsWith("https://cdn.example/image/img7.png"));
        // Now that the user is a soldier, the same entry leads to JunRenActivity instead of
        // BiaoJunRenActivity from the loop above.
        click(home.findViewById(R.id.ll_junren));
        assertEquals(JunRenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // not a driver: the switch shows the overlay, whose button opens the certification
        click(home.findViewById(R.id.image_chage_user));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_not_dirver).getVisibility());
        click(home.findViewById(R.id.view_qurenzheng));
        assertEquals(View.GONE, home.findViewById(R.id.rl_not_dirver).getVisibility());
        assertEquals(OneCertificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carKindsAndFreightTab() {
        UserActivity home = startAs(PASSENGER, "0");
        View zc = home.findViewById(R.id.rl_zc_taxi), kc = home.findViewById(R.id.rl_kc_taxi), sfc = home.findViewById(R.id.rl_sfc_taxi);
        // The three car kinds behave as one exclusive choice, with rl_zc_taxi selected at first.
        assertTrue(zc.isSelected());
        click(kc);
        assertTrue(kc.isSelected() && !zc.isSelected() && !sfc.isSelected());
        click(sfc);
        assertTrue(sfc.isSelected() && !zc.isSelected() && !kc.isSelected());

        click(home.findViewById(R.id.tab_thing));
        assertEquals(View.GONE, home.findViewById(R.id.rl_taxi_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_huoyun).getVisibility());
        // The tab strip is the first child of tab_route; it holds six tabs, one per vehicle size.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_route)).getChildAt(0);
        assertEquals(6, tabs.getChildCount());
        assertEquals("小面包车", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("500公斤", text(home, R.id.text_zhongliang));
        // The left arrow is hidden while the first tab is shown.
        assertEquals(View.GONE, home.findViewById(R.id.image_left).getVisibility());
        // Tapping tab 4 moves the pager to item 4 and refreshes the weight, size and volume
        // labels.
        tabs.getChildAt(4).performClick();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(4, pager.getCurrentItem());
        assertEquals("1.8吨", text(home, R.id.text_zhongliang));
        assertEquals("4.2*2*2米", text(home, R.id.text_ckg));
        assertEquals("16.8方", text(home, R.id.text_tiji));
        // The right arrow steps from item 4 to the last item, 5, and then hides because no item
        // follows.
        click(home.findViewById(R.id.image_right));
        assertEquals("6吨", text(home, R.id.text_zhongliang));
        assertEquals(View.GONE, home.findViewById(R.id.image_right).getVisibility());
        assertTrue(tabs.getChildAt(5).isSelected());
        click(home.findViewById(R.id.tab_taxi));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_taxi_layout).getVisibility());
    }

    @Test
    public void driverSwitchesToDriverMode() {
        grantLocation();
        UserActivity home = startAs(DRIVER, "0");
        // Started as DRIVER, the first-run tip is not shown.
        assertEquals(View.GONE, home.findViewById(R.id.rl_first_tishi).getVisibility());
        click(home.findViewById(R.id.image_chage_user));
        // Switching writes "1" to the isDirver preference, stops the location client, opens
        // TaxiVipActivity and finishes home.
        assertEquals("1", SharedPreferencesUtil.getString("isDirver", ""));
        assertFalse(home.mLocationClient.isStarted());
        assertEquals(TaxiVipActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstRunTipOnceAndBackTwiceLeaves() throws Exception {
        UserActivity home = startAs(PASSENGER, "0");
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_first_tishi).getVisibility());
        click(home.findViewById(R.id.btn_first_tishi));
        assertEquals(View.GONE, home.findViewById(R.id.rl_first_tishi).getVisibility());
        // A fresh UserActivity keeps the tip hidden, which shows that dismissing it was stored
        // rather than held in the old instance.
        ActivityController<UserActivity> second = Robolectric.buildActivity(UserActivity.class).setup();
        UserActivity again = second.get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_first_tishi).getVisibility());
        // keys other than back (volume ...) are left to the system
        assertFalse(again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the exit toast and leaves the activity running.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // 300 ms separate the two presses; the second one, within the activity's window, finishes
        // it.
        Thread.sleep(300);
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        // destroyed, it stops locating
        second.pause().stop().destroy();
        assertFalse(again.mLocationClient.isStarted());
    }
}
