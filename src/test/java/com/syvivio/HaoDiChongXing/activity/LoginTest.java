/*
 * Drives the login screen end to end: each test builds a LoginActivity, fills its fields, taps
 * views through tap, and then checks toasts, stored preferences and the next screen started.
 * requestCode is the shared path to a real SMS code. It waits for the countdown to start and then
 * reads the code the stub recorded for that phone, so it must run before any step that needs the
 * code. The login's outcome is checked through the SharedPreferencesUtil keys agreement, isDirver
 * and userId.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebSettings;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.base.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private static LoginActivity open() {
        // setup() runs the activity through create, start and resume, so its views exist and their
        // listeners are attached when the test gets it.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps a view and lets the main looper run, so that the next tap isn't taken as a double tap. */
    private static void tap(LoginActivity login, int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void toast(String text) {
        // Polls the latest toast until it equals text, for up to the 10000 given to waitUntil;
        // used where the toast follows a server round trip rather than the tap itself.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Asks for the phone's SMS code on the login screen and returns the code the server sent. */
    private static String requestCode(LoginActivity login, String phone) {
        login.etCodePhone.setText(phone);
        tap(login, R.id.text_get_code);
        // The button's text ending in " 秒" marks the countdown as started, so the stub is read
        // only after that.
        waitUntil(() -> login.textGetCode.getText().toString().endsWith(" 秒"), 10000);
        return stub("/__stub/sms?phone=" + phone);
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDown() {
        LoginActivity login = open();
        tap(login, R.id.text_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login.etCodePhone.setText("12345678901");
        tap(login, R.id.text_get_code);
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
        // The invalid number was refused before any request: the stub holds no code for it.
        assertNull(stub("/__stub/sms?phone=12345678901"));

        String code = requestCode(login, "13900000009");
        assertEquals(6, code.length());
        // Right after sending, the countdown reads "60 秒" and the button stops taking taps.
        assertEquals("60 秒", login.textGetCode.getText().toString());
        assertFalse(login.textGetCode.isClickable());
    }

    @Test
    public void passengerLogsInWithTheTickAndTheRightCode() {
        LoginActivity login = open();
        String code = requestCode(login, "13800000001");
        login.etCodePass.setText(code);
        tap(login, R.id.image_login);
        // With the agreement box unticked, login is refused even with the right code.
        assertEquals("请确认并勾选服务协议及隐私政策", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.ll_check);
        assertEquals("hadRead", SharedPreferencesUtil.getString("agreement", ""));
        login.etCodePass.setText("12345");
        tap(login, R.id.image_login);
        // A five-digit code is refused on the device.
        assertEquals("您输入的密码不合法", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that surely differs from the real one: "000001" if the real code
        // is "000000", else "000000".
        login.etCodePass.setText(code.equals("000000") ? "000001" : "000000");
        tap(login, R.id.image_login);
        toast("验证码错误");
        // The server's refusal keeps the user on the login screen.
        assertFalse(login.isFinishing());

        login.etCodePass.setText(code);
        tap(login, R.id.image_login);
        assertTrue(next(login) instanceof UserActivity);
        assertTrue(login.isFinishing());
        // Phone 13800000001 logs in as PASSENGER, and the passenger role is stored as isDirver
        // "0".
        assertEquals("0", SharedPreferencesUtil.getString("isDirver", ""));
        assertEquals(PASSENGER, SharedPreferencesUtil.getString("userId", ""));
    }

    @Test
    public void driverChoosesTheDriverRoleAndKeepsIt() {
        LoginActivity login = open();
        login.etCodePass.setText(requestCode(login, "13800000002"));
        tap(login, R.id.ll_check);
        tap(login, R.id.image_login);
        // For 13800000002 the login leads to the role selector rather than straight to a home
        // screen.
        SelectorUserActivity selector = next(login);
        selector.findViewById(R.id.ll_select_dirver).performClick();
        assertTrue(next(selector) instanceof TaxiVipActivity);
        // Choosing the driver role stores isDirver as "1".
        assertEquals("1", SharedPreferencesUtil.getString("isDirver", ""));

        // Clears the queue of started activities so that the splash screen's start is the next one
        // read, not one left over from the selector.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SharedPreferencesUtil.putString("agreement2", "hadRead");
        // With agreement2 stored, a fresh splash screen goes to TaxiVipActivity, which shows the
        // driver role was kept across launches.
        assertTrue(next(Robolectric.buildActivity(SplashActivity.class).setup().get()) instanceof TaxiVipActivity);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = open();
        tapLink(login.textXieyi, "《服务协议》");
        WebViewActivity page = next(login);
        assertEquals("服务协议", page.textTitle.getText().toString());
        assertEquals("https://api.example/userservice.html", shadowOf(page.webview).getLastLoadedUrl());
        // The policy page's WebView is set to never load mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webview.getSettings().getMixedContentMode());
        tapLink(login.textXieyi, "《隐私政策》");
        page = next(login);
        assertEquals("隐私政策", page.textTitle.getText().toString());
        // The privacy link loads the driverservice page under its own title.
        assertEquals("https://api.example/driverservice.html", shadowOf(page.webview).getLastLoadedUrl());
    }
}
