/*
 * Robolectric tests of the passenger-side flow that picks the two contacts of a pet ride. The
 * first test checks the start screen's input checks, fills the screen from a faked phone-book
 * pick, hands the result back to the home screen and, after an end address found through search,
 * checks the order data sent to CreateBlueOrderActivity. The second test saves seven start
 * contacts with the location property cleared and checks the history list's order, size and item
 * pick. Each screen is built separately, so giveBack hands its result to the screen that opened
 * it.
 */
package com.syvivio.HaoDiChongXing.activity;

import static com.syvivio.HaoDiChongXing.activity.UserHomeTest.placeAt;
import static com.syvivio.HaoDiChongXing.activity.UserHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.db.SubBlueDate;
import com.syvivio.HaoDiChongXing.entity.SearchResult1;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** The contacts at both ends of a pet ride (AddContactActivity), from the passenger's home. */
public class AddContactTest extends AppTest {

    /** The home, its location prompt left unanswered: the start is the fix's place. */
    static UserActivity home() {
        UserActivity home = startAs(PASSENGER, "0");
        // Reading the permission request also removes it from the started-activity queue, so a
        // later next(home) finds the contact screen instead.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        return home;
    }

    private static void fill(Activity a, String houseNum, String name, String phone) {
        ((EditText) a.findViewById(R.id.ed_menpai)).setText(houseNum);
        ((EditText) a.findViewById(R.id.ed_name)).setText(name);
        ((EditText) a.findViewById(R.id.ed_phone)).setText(phone);
    }

    /** The screen's result handed back to the one that started it. */
    static void giveBack(Activity from, Activity to) {
        // The result is delivered as the answer to the intent that started the finished screen.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void contactsAtBothEndsOpenTheOrder() {
        UserActivity home = home();
        click(home.findViewById(R.id.rl_kc_taxi));
        click(home.findViewById(R.id.ll_start));
        AddContactActivity start = next(home);
        assertEquals("宠物接送起始点", text(start, R.id.text_title));
        // The start address comes prefilled from the location fix's place.
        assertEquals("黄龙体育中心", text(start, R.id.text_address));
        assertEquals(View.VISIBLE, start.findViewById(R.id.text_history).getVisibility());
        click(start.findViewById(R.id.btn_select_address));
        // Each save with one more field filled in reports the next missing field, in the order
        // house number, name and phone.
        assertEquals("请输入门牌号", ShadowToast.getTextOfLatestToast());
        fill(start, "3幢101", "", "");
        click(start.findViewById(R.id.btn_select_address));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        fill(start, "3幢101", "张三", "");
        click(start.findViewById(R.id.btn_select_address));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // a phone-book contact: its number keeps the last 11 digits
        click(start.findViewById(R.id.ll_select_contact));
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("vnd.android.cursor.dir/phone_v2", pick.getType());
        Uri picked = Uri.parse("content://com.android.contacts/data/7");
        // A cursor with one row: column 0 is the number, and any other column is the name.
        shadowOf(start.getContentResolver()).setCursor(picked, new BaseCursor() {
            private boolean read;

            @Override
            public boolean moveToNext() {
                // True on the first call only, because read becomes true as part of that call.
                return !read && (read = true);
            }

            @Override
            public String getString(int column) {
                return column == 0 ? "+86 138-0013-8000" : "王 五";
            }

            @Override
            public void close() {
            }
        });
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The space in the picked name is removed.
        assertEquals("王五", text(start, R.id.ed_name));
        // The digits of "+86 138-0013-8000" are 8613800138000, and keeping the last 11 gives
        // 13800138000.
        assertEquals("13800138000", text(start, R.id.ed_phone));
        click(start.findViewById(R.id.btn_select_address));
        // A saved start contact returns code 100, and a saved end contact returns 200.
        assertEquals(100, shadowOf(start).getResultCode());
        assertTrue(start.isFinishing());
        giveBack(start, home);
        assertEquals("王五 13800138000", text(home, R.id.text_persion_info));
        // the map centres on the start, and the start becomes the geocoder's place there
        String place = placeAt(new LatLng(30.2724, 120.1408));
        waitUntil(() -> place.equals(text(home, R.id.text_start_place)), 5000);

        // the end: a new address through the search screen
        click(home.findViewById(R.id.ll_end));
        AddContactActivity end = next(home);
        assertEquals("宠物接送目的地", text(end, R.id.text_title));
        // The single history row is the start contact that was saved earlier.
        assertEquals(1, ((ListView) end.findViewById(R.id.list_history)).getAdapter().getCount());
        click(end.findViewById(R.id.ll_select_address));
        SearchActivity search = next(end);
        ((EditText) search.findViewById(R.id.input)).setText("西湖文化广场");
        ListView list = search.findViewById(R.id.list_view);
        // Search results arrive asynchronously, so the test waits until all five are listed.
        waitUntil(() -> list.getAdapter().getCount() == 5, 3000);
        SearchResult1 chosen = (SearchResult1) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        giveBack(search, end);
        assertEquals("西湖文化广场", text(end, R.id.text_address));
        fill(end, "1号", "李四", "13900000000");
        click(end.findViewById(R.id.btn_select_address));
        assertEquals(200, shadowOf(end).getResultCode());
        giveBack(end, home);

        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateBlueOrderActivity.class.getName(), order.getComponent().getClassName());
        SubBlueDate d = (SubBlueDate) order.getSerializableExtra("result");
        assertEquals("8", d.orderType);
        assertEquals(place + " 杭州市 西湖区 3幢101 王五 13800138000",
                String.join(" ", d.sendAddress, d.sendCity, d.sendCounty, d.sendHouseNum, d.sendName, d.sendPhone));
        assertEquals(30.2724, d.sendLatitude, 1e-9);
        assertEquals("西湖文化广场 杭州市 西湖区 1号 李四 13900000000", String.join(" ", d.recipientAddress,
                d.recipientCity, d.recipientCounty, d.recipientHouseNum, d.recipientName, d.recipientPhone));
        assertEquals(chosen.lat, d.recipientLatitude, 1e-9);
        assertEquals(chosen.lng, d.recipientLongitude, 1e-9);
        assertEquals("", text(home, R.id.text_end_place));
    }

    @Test
    public void historyKeepsTheFiveLatestContactsEvenWithNoFix() {
        // Clears the location property so the home has no fix; its previous value is restored in
        // finally.
        String lat = System.clearProperty("stub.location.lat");
        try {
            UserActivity home = home();
            // Contacts 1 through 6 leave 6 5 4 3 2 as the latest five; saving 3 again moves it to
            // the front instead of adding a second entry, giving 3 6 5 4 2.
            for (int i : new int[]{1, 2, 3, 4, 5, 6, 3}) {
                click(home.findViewById(R.id.ll_start));
                AddContactActivity a = next(home);
                fill(a, i + "号", "联系人" + i, "1380000000" + i);
                click(a.findViewById(R.id.btn_select_address));
                assertTrue(a.isFinishing());
            }
            click(home.findViewById(R.id.ll_start));
            AddContactActivity a = next(home);
            ListView list = a.findViewById(R.id.list_history);
            StringBuilder houses = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built with getView so its house-number text can be read.
                houses.append(text(list.getAdapter().getView(i, null, list), R.id.menpai)).append(' ');
            }
            assertEquals("3号 6号 5号 4号 2号 ", houses.toString());
            // The fields are cleared first to show that the pick is what fills them.
            fill(a, "", "", "");
            // Row 1 is contact 6, following the order checked above.
            list.performItemClick(null, 1, 1);
            assertEquals("联系人6", text(a, R.id.ed_name));
            assertEquals("13800000006", text(a, R.id.ed_phone));
            assertEquals("6号", text(a, R.id.ed_menpai));
        } finally {
            System.setProperty("stub.location.lat", lat);
        }
    }
}
