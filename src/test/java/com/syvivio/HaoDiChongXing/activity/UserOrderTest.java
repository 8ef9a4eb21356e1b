/*
 * Checks the passenger's order list. The test cancels the order that stub reports as pending,
 * opens UserOrderActivity from the home drawer, and reads each of its three tabs. tab() switches
 * the pager and waits until that page's fragment list holds the expected rows. row() flattens one
 * data row through texts, so assertions compare pipe-separated strings, and item clicks are
 * checked for the detail screen or the cancelled-order toast.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserOrderTest extends AppTest {

    /** The order list of a tab, once its page has loaded (row 0 is the list's header, the last its footer). */
    static ListView tab(UserOrderActivity orders, int position, int rows) {
        // Selecting the item makes the pager create its fragment, which is then found by
        // FragmentPagerAdapter's tag "android:switcher:<pager id>:<position>".
        ViewPager pager = orders.findViewById(R.id.vp_user_order);
        pager.setCurrentItem(position);
        ListView[] list = new ListView[1];
        waitUntil(() -> {
            Fragment page = orders.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_user_order + ":" + position);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.list_view);
            // The count includes the header and footer, so a call with rows 1 waits for 3 items;
            // the one-slot array lets the lambda hand the list out.
            return list[0] != null && list[0].getCount() == rows + 2;
        }, 10000);
        return list[0];
    }

    static String row(ListView list, int i) {
        // Index i + 1 skips the header, so row 0 is the first data row.
        return texts(list.getAdapter().getView(i + 1, null, list));
    }

    @Test
    public void myOrdersByStatus() {
        // The leading greedy .* makes the capture take the last orderNo in the response.
        String waiting = stub("/order/pollingOrder?userId=" + PASSENGER).replaceAll(".*\"orderNo\":\"(\\d+)\".*", "$1");
        stub("/order/cancelOrder?orderNo=" + waiting + "&mailId=" + PASSENGER);
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.ll_my_order));
        UserOrderActivity orders = next(home);
        assertEquals("进行中|已完成|已取消|", texts(orders.findViewById(R.id.tab_user_order)));

        ListView open = tab(orders, 0, 1);
        // The second field is copied from the row itself, so only the other fields are checked
        // against fixed values.
        assertEquals("快车|" + row(open, 0).split("\\|")[1] + "|进行中|西湖区北山街|拱墅区武林广场|金额：21.00元|", row(open, 0));
        // Position 1 is the first data row after the header.
        open.performItemClick(null, 1, 1);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(UserOrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The orderNo extra handed to the detail screen must be one of the passenger's status-0
        // orders.
        assertTrue(stub("/order/queryOrdersByMailId?mailId=" + PASSENGER + "&orderStatus=0")
                .contains("\"orderNo\":\"" + detail.getStringExtra("orderNo") + "\""));

        ListView done = tab(orders, 1, 1);
        assertTrue(row(done, 0).startsWith("专车|") && row(done, 0).endsWith("|已完成|西湖区龙井路1号|上城区城站路|金额：32.00元|"));

        ListView cancelled = tab(orders, 2, 1);
        assertTrue(row(cancelled, 0), row(cancelled, 0).startsWith("货车|"));
        // Drains earlier intents, so the null check after the click below sees only what that
        // click started.
        while (shadowOf(orders).getNextStartedActivity() != null) {
            // what was started before (the home screen's permission request)
        }
        cancelled.performItemClick(null, 1, 1);
        // Tapping a cancelled order shows a toast and starts no screen.
        assertEquals("该订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(orders).getNextStartedActivity());

        click(orders.findViewById(R.id.text_fapiao_list));
        assertEquals(FaPiaoListActivity.class.getName(),
                shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }
}
