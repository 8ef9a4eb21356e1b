/*
 * Tests the passenger's invoice flow in Robolectric against the stub server. finishedRide and
 * invoiceable work on the server side through stub: one seeds finished rides, the other reads back
 * which order numbers the server still lists as invoiceable. invoiceList, order, chosen, type and
 * shown drive or read the screens. Each test seeds rides, walks into the list, selects orders and
 * fills the invoice form, then compares what the screen hands on with what the server reports. The
 * month groups start with the current month's rides; the test that pages back finds a seeded 32.00
 * ride in the group a month earlier.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FaPiaoTest extends AppTest {

    /** A ride of the passenger, paid from the balance, that the taxi driver takes and finishes. */
    static void finishedRide(String money) {
        // Only the fare varies between seeded rides. The fixed addresses A and B are what the row
        // checks expect, as in "发货地址:A|收货地址:B".
        stub("/order/createOrder?mailId=" + PASSENGER + "&orderType=1&sendAddress=A&recipientAddress=B"
                + "&sendLatitude=30.27&sendLongitude=120.15&recipientLatitude=30.26&recipientLongitude=120.22"
                + "&sendPhone=13800000001&orderMoney=" + money + "&payType=0");
        // The greedy leading .* makes the regex keep the digits of the last "orderNo" field in the
        // polling body.
        String no = stub("/order/pollingOrder?userId=" + PASSENGER).replaceAll(".*\"orderNo\":\"(\\d+)\".*", "$1");
        stub("/order/robOrder?orderNo=" + no + "&receiveId=" + DRIVER + "&orderVersion=1");
        // The two signAndComplete calls are sent in this order, button 1 then button 2.
        stub("/order/signAndComplete?orderNo=" + no + "&receiveId=" + DRIVER + "&driverButton=1");
        stub("/order/signAndComplete?orderNo=" + no + "&receiveId=" + DRIVER + "&driverButton=2");
    }

    /** The passenger's orders that can be invoiced, as the server lists them. */
    static List<String> invoiceable() {
        List<String> nos = new ArrayList<>();
        // Splitting on the quoted orderNo key leaves each later part starting with that number's
        // digits. For example, {"data":[{"orderNo":"12","x":1}]} splits into {"data":[{ and
        // 12","x":1}]}; the first part fails the digit check and "12" is kept.
        for (String part : stub("/order/queryOrderInvoice?userId=" + PASSENGER + "&pageNum=-1").split("\"orderNo\":\"")) {
            if (Character.isDigit(part.charAt(0))) {
                nos.add(part.substring(0, part.indexOf('"')));
            }
        }
        // The numbers keep the order of the response body, which matters because a test compares
        // this list with the intent's list by equals.
        return nos;
    }

    /** From the app's start: drawer, my orders, 开发票; the list once its first page shows. */
    static FaPiaoListActivity invoiceList() {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.ll_my_order));
        UserOrderActivity orders = next(home);
        click(orders.findViewById(R.id.text_fapiao_list));
        FaPiaoListActivity list = next(orders);
        RecyclerView months = list.findViewById(R.id.rv_parent_list);
        // A first child in the month list means the first page has been bound; this waits up to 10
        // s.
        waitUntil(() -> months.getChildCount() > 0, 10000);
        return list;
    }

    /** The order row of a month group. */
    static View order(FaPiaoListActivity list, int month, int row) {
        RecyclerView months = list.findViewById(R.id.rv_parent_list);
        // findViewHolderForAdapterPosition gives null for a group that is not laid out, so month
        // must be a group currently on screen. row is a child index among the inner list's
        // laid-out rows, not an adapter position.
        RecyclerView orders = months.findViewHolderForAdapterPosition(month).itemView.findViewById(R.id.rv_child_fapiao);
        return orders.getChildAt(row).findViewById(R.id.ll_child);
    }

    /**
     * Reads as "count / money", for example "1 / 5.50".
     */
    static String chosen(Activity list) {
        return ((TextView) list.findViewById(R.id.text_trip_num)).getText() + " / "
                + ((TextView) list.findViewById(R.id.text_all_money)).getText();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void choosingOrdersForAnInvoice() {
        for (int i = 0; i < 10; i++) {
            finishedRide("5.50");
        }
        FaPiaoListActivity list = invoiceList();
        RecyclerView months = list.findViewById(R.id.rv_parent_list);
        // Ten rides from the same month make a single group.
        assertEquals(1, months.getAdapter().getItemCount());
        assertTrue(texts(months.getChildAt(0)).endsWith("|5.50|元|发货地址:A|收货地址:B|"));

        click(list.findViewById(R.id.text_next));
        assertEquals("请至少选中一个订单", ShadowToast.getTextOfLatestToast());
        // Tapping row 0 a second time deselects it, so only row 1 stays chosen: one order of 5.50.
        click(order(list, 0, 0));
        click(order(list, 0, 1));
        click(order(list, 0, 0));
        assertEquals("1 / 5.50", chosen(list));

        // the next page (the seeded ride, a month earlier) comes on scrolling past the last row;
        // when it fails to load, on the next scroll
        stub("/__stub/fail?path=order/queryOrderInvoice");
        months.scrollBy(0, 100000);
        waitUntil(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Scrolling back a little first is needed so that the next scroll past the last row counts
        // as a new one and asks for the page again.
        months.scrollBy(0, -100);
        months.scrollBy(0, 100000);
        waitUntil(() -> months.getAdapter().getItemCount() == 2, 10000);
        months.scrollBy(0, 100000);
        assertTrue(texts(months.findViewHolderForAdapterPosition(1).itemView)
                .endsWith("|32.00|元|发货地址:西湖区龙井路1号|收货地址:上城区城站路|"));
        click(order(list, 1, 0));
        // 5.50 plus the earlier month's 32.00 gives 37.50 for two orders.
        assertEquals("2 / 37.50", chosen(list));

        // Selecting this page takes every loaded row: 10 × 5.50 + 32.00 = 87.00 across 11 orders.
        // A second click clears them all.
        click(list.findViewById(R.id.ll_this_page));
        assertEquals("11 / 87.00", chosen(list));
        assertTrue(order(list, 1, 0).isSelected());
        click(list.findViewById(R.id.ll_this_page));
        assertEquals("0 / 0", chosen(list));

        // Selecting all pages may depend on the server, hence the wait; with every page already
        // loaded it ends at the same 11 orders.
        click(list.findViewById(R.id.ll_all_page));
        waitUntil(() -> chosen(list).equals("11 / 87.00"), 10000);
        click(list.findViewById(R.id.text_next));
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(FaPiaoInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(invoiceable(), next.getStringArrayListExtra("orderNoList"));
        assertEquals("87.00", next.getStringExtra("money"));
    }

    @Test
    public void aChosenOrderStaysChosenWhenScrolledBackTo() {
        for (int i = 0; i < 40; i++) {
            finishedRide("1.00");
        }
        FaPiaoListActivity list = invoiceList();
        RecyclerView months = list.findViewById(R.id.rv_parent_list);
        click(order(list, 0, 1));
        // four more pages, a group each: the first group's rows are bound again on the way back
        for (int i = 2; i <= 5; i++) {
            // A copy of i is needed because the lambda below can only capture an effectively final
            // local.
            int groups = i;
            months.scrollBy(0, 100000);
            waitUntil(() -> months.getAdapter().getItemCount() == groups, 10000);
        }
        // Scrolling to the end and back to the top makes the first group's rows bind again. The
        // selection must survive that rebinding with the count and total unchanged.
        months.scrollBy(0, 100000);
        months.scrollBy(0, -100000);
        assertTrue(order(list, 0, 1).isSelected());
        assertEquals("1 / 1.00", chosen(list));
    }

    @Test
    public void requestingAnElectronicCompanyInvoice() {
        // No rides are seeded here, so row 0 of the first group is the seeded 32.00 order.
        FaPiaoListActivity list = invoiceList();
        click(order(list, 0, 0));
        click(list.findViewById(R.id.text_next));
        FaPiaoInfoActivity info = next(list);
        assertEquals("开具电子发票", ((TextView) info.findViewById(R.id.text_title_fapiao)).getText().toString());
        assertEquals("32.00", ((TextView) info.findViewById(R.id.et_qy_money)).getText().toString());

        // Ok opens the confirmation popup even with an empty form. The missing content is only
        // refused when the popup is confirmed; closing the popup turns the button back to 提交.
        click(info.findViewById(R.id.text_ok));
        assertTrue(shown(info, R.id.rl_dz_pop));
        click(info.findViewById(R.id.text_ok));
        assertEquals("请完善填写发票的内容", ShadowToast.getTextOfLatestToast());
        click(info.findViewById(R.id.image_delete));
        assertEquals("提交", ((TextView) info.findViewById(R.id.text_ok)).getText().toString());

        type(info, R.id.et_qy_name, "杭州示例宠物服务有限公司");
        type(info, R.id.et_qy_code, "91330106MA2H0X1Y2Z");
        type(info, R.id.et_qy_content, "客运服务费");
        type(info, R.id.et_email, "bill@example.com");
        // With the fields filled, ok shows their values in the popup, and the next ok submits.
        click(info.findViewById(R.id.text_ok));
        assertEquals("杭州示例宠物服务有限公司|91330106MA2H0X1Y2Z|bill@example.com|",
                texts(info.findViewById(R.id.text_dz_name)) + texts(info.findViewById(R.id.text_dz_code))
                        + texts(info.findViewById(R.id.text_dz_email)));
        click(info.findViewById(R.id.text_ok));
        waitUntil(info::isFinishing, 10000);
        assertEquals("提交申请发票成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(info).getResultCode());
        // Handing result code 2 back to the list finishes it.
        shadowOf(list).receiveResult(info.getIntent(), 2, null);
        assertTrue(list.isFinishing());
        // Once invoiced, the order leaves the server's list, and nothing invoiceable remains.
        assertEquals(0, invoiceable().size());
    }

    @Test
    public void paperPersonalInvoiceNeedsTheAddressAndAnOpenOrder() {
        // The activity is built directly rather than through startAs, so the user id is set by
        // hand.
        UserInfoManager.getInstance().userId = PASSENGER;
        Intent intent = new Intent().putStringArrayListExtra("orderNoList", new ArrayList<>(invoiceable()))
                .putExtra("money", "32.00");
        FaPiaoInfoActivity info = Robolectric.buildActivity(FaPiaoInfoActivity.class, intent).setup().get();
        // This turns off the company option and switches to the paper tab, showing the personal
        // and paper fields and hiding the electronic ones.
        click(info.findViewById(R.id.ll_checkno_qiye));
        click(info.findViewById(R.id.tab_zz));
        assertTrue(shown(info, R.id.ll_not_qiye) && shown(info, R.id.ll_zz) && !shown(info, R.id.ll_dz));
        assertEquals("开具纸质发票", ((TextView) info.findViewById(R.id.text_title_fapiao)).getText().toString());
        type(info, R.id.et_noqy_name, "王小明");
        type(info, R.id.et_noqy_content, "客运服务费");
        type(info, R.id.et_zz_name, "王小明");
        type(info, R.id.et_zz_phone, "13800000001");
        type(info, R.id.et_zz_address, "文三路90号");
        type(info, R.id.et_zz_email, "wang@example.com");
        click(info.findViewById(R.id.text_ok));
        assertEquals("王小明|13800000001|", texts(info.findViewById(R.id.text_zz_name)) + texts(info.findViewById(R.id.text_zz_phone)));
        // Name, phone, address and email are filled, yet submitting is refused until a region is
        // picked.
        click(info.findViewById(R.id.text_ok));
        assertEquals("请完善填写发票的内容", ShadowToast.getTextOfLatestToast());

        click(info.findViewById(R.id.ll_space));
        // Confirming the region picker as it opens fills the three city fields with the values
        // shown.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("浙江省|杭州市|上城区|", texts(info.findViewById(R.id.text_city1))
                + texts(info.findViewById(R.id.text_city2)) + texts(info.findViewById(R.id.text_city3)));
        click(info.findViewById(R.id.text_ok));
        waitUntil(info::isFinishing, 10000);
        assertEquals(2, shadowOf(info).getResultCode());

        // the same order a second time, from a list opened before: the server refuses it
        FaPiaoInfoActivity again = Robolectric.buildActivity(FaPiaoInfoActivity.class, intent).setup().get();
        click(again.findViewById(R.id.ll_checkno_qiye));
        type(again, R.id.et_noqy_name, "王小明");
        type(again, R.id.et_noqy_content, "客运服务费");
        type(again, R.id.et_email, "wang@example.com");
        // The first ok opens the confirmation and the second submits it. The server's refusal
        // names the first order number, and the screen stays open.
        click(again.findViewById(R.id.text_ok));
        click(again.findViewById(R.id.text_ok));
        String no = intent.getStringArrayListExtra("orderNoList").get(0);
        waitUntil(() -> ("订单" + no + "不可开票").equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(!again.isFinishing());
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null when none does. A matching view is returned before its children are
     * searched.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
