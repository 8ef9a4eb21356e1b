/*
 * Drives the passenger's wallet screen under Robolectric. Each test starts a signed-in home
 * screen, clicks through to UserMoneyActivity and waits for the seeded passenger's server balance
 * of 169.00 before acting. topUp fills the amount field and presses confirm. Payment outcomes are
 * then injected with wechatPayResult, paidOnServer or the status of PayTask's next answer.
 * openWallet sets the `wallet` field, which text and topUp read, so it must run before either.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.db.UserInfo;
import com.syvivio.HaoDiChongXing.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet (UserMoneyActivity) reached from the passenger's drawer: the balance, top-ups by
 * WeChat and Alipay, which stay unpaid unless the test pays, and the records (MoneyListActivity).
 */
public class WalletTest extends AppTest {

    /**
     * Set by openWallet(UserActivity) and null until then, so calling text or topUp earlier throws
     * a NullPointerException.
     */
    private UserMoneyActivity wallet;

    private static void grantLocation() {
        // The grants come before startAs so the home screen's location request succeeds at once.
        // Without them the home screen shows a location banner and a refusal toast, as
        // PermissionRequestTest checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    private void openWallet() {
        grantLocation();
        // Logs in as the passenger and hands the home activity to the overload that opens the
        // wallet.
        openWallet(startAs(PASSENGER, "0"));
    }

    private void openWallet(UserActivity home) {
        click(home.findViewById(R.id.ll_money));
        // next returns the activity the click started, which here is the wallet.
        wallet = next(home);
        // The balance text fills in asynchronously. Waiting for the seeded 169.00 means later
        // assertions compare against the server's figure, not an empty or stale text.
        waitUntil(() -> "169.00".equals(text(R.id.text_money_total)), 10000);
    }

    private String text(int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    private void topUp(String yuan) {
        ((EditText) wallet.findViewById(R.id.et_in_money)).setText(yuan);
        click(wallet.findViewById(R.id.image_in_money_ok));
    }

    /**
     * Pay results and their toasts arrive asynchronously, so reading the latest toast at once
     * could see an older one.
     */
    private void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void showsTheBalanceFromTheServer() {
        grantLocation();
        UserActivity home = startAs(PASSENGER, "0");
        UserInfo cached = UserInfoManager.getInstance();
        // Gives the cached user a balance the server does not hold. The assertions below then show
        // that opening the wallet replaced the cached UserInfo with a new object carrying 169.00,
        // rather than editing the old one.
        cached.balance = "0.00";
        openWallet(home);
        assertNotSame(cached, UserInfoManager.getInstance());
        assertEquals("169.00", UserInfoManager.getInstance().balance);
    }

    @Test
    public void topsUpByWeChat() {
        openWallet();
        // Three rejected amounts, each identified by its toast: empty, below 1 yuan ("0"), and one
        // too large to accept ("10000000000"). The pay panel rl_pay stays hidden for all three.
        topUp("");
        assertEquals("充值金额不允许为空!", ShadowToast.getTextOfLatestToast());
        topUp("0");
        assertEquals("充值金额不能小于1元", ShadowToast.getTextOfLatestToast());
        topUp("10000000000");
        assertEquals("充值金额不合法", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, wallet.findViewById(R.id.rl_pay).getVisibility());
        // A valid amount opens the pay panel, shows the amount exactly as typed and selects WeChat
        // by default.
        topUp("50");
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_pay).getVisibility());
        assertEquals("50", text(R.id.text_rel_money));
        assertTrue(wallet.findViewById(R.id.ll_weixin).isSelected());
        // Cleared so the wait below only passes once the pay click registers its listener; a
        // listener left by an earlier test would otherwise pass it at once.
        WXPayEntryActivity.myPayListne = null;
        click(wallet.findViewById(R.id.text_pay));
        waitUntil(() -> WXPayEntryActivity.myPayListne != null, 10000);
        // no WeChat app: nothing is paid until WeChat answers
        wechatPayResult(-2);
        toast("用户取消");
        wechatPayResult(-1);
        toast("支付失败");
        assertEquals("169.00", text(R.id.text_money_total));

        // The server records the payment before the success code is delivered, so the refresh
        // after the success toast reads 169 + 50 = 219.00.
        paidOnServer(PASSENGER);
        wechatPayResult(0);
        toast("充值成功");
        waitUntil(() -> "219.00".equals(text(R.id.text_money_total)), 10000);
        assertEquals(View.GONE, wallet.findViewById(R.id.rl_pay).getVisibility());
    }

    @Test
    public void topsUpByAlipay() {
        openWallet();
        topUp("20");
        click(wallet.findViewById(R.id.ll_ali));
        // Sets the status that the next PayTask answer carries, here the one that leads to the
        // success toast.
        PayTask.setNextResultStatus("9000");
        // the server hears of the payment before the app sees the recharge's answer
        wallet.findViewById(R.id.text_pay).performClick();
        paidOnServer(PASSENGER);
        toast("充值成功");
        // 169 + 20 = 189.00.
        waitUntil(() -> "189.00".equals(text(R.id.text_money_total)), 10000);

        // unpaid by default
        topUp("20");
        click(wallet.findViewById(R.id.ll_ali));
        // With no status set, PayTask answers as cancelled, so the panel stays open and the
        // balance stays at 189.00.
        click(wallet.findViewById(R.id.text_pay));
        toast("用户取消");
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_pay).getVisibility());
        assertEquals("189.00", text(R.id.text_money_total));
    }

    @Test
    public void listsThePassengersRecords() {
        openWallet();
        click(wallet.findViewById(R.id.text_money_list));
        MoneyListActivity list = next(wallet);
        ListView rows = list.findViewById(R.id.list_money);
        // The seeded passenger has four records, listed newest first. payMoney is in fen and is
        // shown in yuan with a sign, so the newest order payment of 7800 shows as -78.0 and the
        // oldest top-up of 30000 as +300.0.
        waitUntil(() -> rows.getAdapter().getCount() == 4, 10000);
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("支出", ((TextView) newest.findViewById(R.id.text_statue)).getText().toString());
        assertEquals("-78.0", ((TextView) newest.findViewById(R.id.text_money)).getText().toString());
        View oldest = rows.getAdapter().getView(3, null, rows);
        assertEquals("充值", ((TextView) oldest.findViewById(R.id.text_statue)).getText().toString());
        assertEquals("+300.0", ((TextView) oldest.findViewById(R.id.text_money)).getText().toString());
    }

    @Test
    public void listsTheCarOwnersRecordsFromTheDriversHome() {
        grantLocation();
        TaxiVipActivity home = startAs(DRIVER, "1");
        click(home.findViewById(R.id.text_money_list));
        MoneyListActivity list = next(home);
        // Opened from the driver's home, the list intent carries no "user" extra, and the list
        // shows the car owner's records instead.
        assertFalse(list.getIntent().hasExtra("user"));
        ListView rows = list.findViewById(R.id.list_money);
        waitUntil(() -> rows.getAdapter().getCount() == 3, 10000);
        // Newest first: the invitation reward from 20 days ago, the cash-out from 30 days ago,
        // then the 2560 fen income from the ride finished 35 days ago.
        String[][] shown = {{"邀请奖励", "+20.0"}, {"提现", "-20.0"}, {"收入", "+25.6"}};
        for (int i = 0; i < shown.length; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(shown[i][0], ((TextView) row.findViewById(R.id.text_statue)).getText().toString());
            assertEquals(shown[i][1], ((TextView) row.findViewById(R.id.text_money)).getText().toString());
        }
    }
}
