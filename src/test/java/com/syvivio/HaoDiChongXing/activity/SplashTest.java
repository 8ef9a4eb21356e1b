/*
 * Drives SplashActivity under Robolectric from launch to the screen it opens next, covering the
 * consent dialog, the skip countdown, re-login of a stored user, a missing network and the update
 * dialog with its download. Each test sets preferences before launch: "agreement2" holding
 * "hadRead" skips the consent dialog, and a stored "userId" (with "isDirver") changes which screen
 * follows. Dialogs, toasts and the countdown come from asynchronous work, so the helpers poll with
 * timeouts instead of asserting at once. The update tests share updateOffered, which calls stub
 * with a version path before launching and then hands back the update dialog.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.HaoDiChongXing.view.dialog.PrivateAgreementDialog;
import com.syvivio.base.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class SplashTest extends AppTest {

    /**
     * Compared with assertArrayEquals, so the entries must stay in the order in which the activity
     * requests them.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static SplashActivity launch() {
        // setup() runs create, start and resume; the controller is dropped here, so tests that
        // pause or resume the screen build their own controller.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Dialog dialog() {
        // Waits up to 10 seconds until the most recently shown dialog exists and is showing, then
        // returns it; if an earlier dialog is still the latest and still showing, that one is
        // returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    private static void toast(String text) {
        // Calling equals on the expected text keeps a null latest-toast text from throwing while
        // the wait polls.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private static String text(Dialog dialog, int id) {
        // The id must name a TextView inside that dialog, or the cast throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A newer published version on a start after consent: its UpdateDialog. */
    private static Dialog updateOffered(SplashActivity[] splash) {
        // Runs before the launch so that the start-up in launch() already gets this answer.
        stub("/__stub/version?v=1.7.1");
        // Consent is given in advance, so the update dialog is the first dialog that dialog()
        // sees.
        SharedPreferencesUtil.putString("agreement2", "hadRead");
        // The one-element array passes the activity back to the caller, because the return value
        // is already the dialog.
        splash[0] = launch();
        Dialog update = dialog();
        assertEquals("发现新版本：1.7.1，是否立即更新？", text(update, R.id.text_update_info));
        return update;
    }

    @Test
    public void firstStartAsksConsentThenCountsDownToLogin() {
        // No "agreement2" value is stored here, so the launch shows the consent dialog.
        SplashActivity splash = launch();
        Dialog consent = dialog();
        // Before consent there is no push registration id; after the click there is one, so
        // registration waits for the agreement.
        assertEquals("", JPushInterface.getRegistrationID(splash));
        consent.findViewById(R.id.text_agreement_yes).performClick();
        assertEquals("hadRead", SharedPreferencesUtil.getString("agreement2", ""));
        assertFalse(JPushInterface.getRegistrationID(splash).isEmpty());
        // The matched text is the skip label followed by one digit, which appears only once the
        // countdown is running.
        waitUntil(() -> splash.textTime.getText().toString().matches("跳过\\d"), 5000);
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void aResumeAfterConsentStartsUpOnce() {
        SharedPreferencesUtil.putString("agreement2", "hadRead");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        waitUntil(() -> splash.textTime.getText().toString().matches("跳过\\d"), 5000);
        // A full pause/stop/restart/resume after the countdown has started must not start the
        // countdown or the next screen a second time.
        controller.pause().stop().restart().resume();
        // next() takes the one LoginActivity start; the check below then proves that nothing else
        // was started once every TimeThread has ended.
        assertTrue(next(splash) instanceof LoginActivity);
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SplashActivity.TimeThread), 10000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void declinedConsentClosesTheApp() {
        // The key is cleared so the launch asks for consent; declining must leave it unchanged.
        SharedPreferencesUtil.putString("agreement2", "");
        SplashActivity splash = launch();
        dialog().findViewById(R.id.text_agreement_no).performClick();
        // Declining only finishes the activity: no preference is written and no screen is started.
        assertTrue(splash.isFinishing());
        assertEquals("", SharedPreferencesUtil.getString("agreement2", ""));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The consent dialogs showing now. */
    private static long consents() {
        // Counts only dialogs still showing, so a consent dialog that was dismissed earlier is not
        // counted; a count of 1 after each return shows the resume did not stack a second one.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivateAgreementDialog && d.isShowing()).count();
    }

    @Test
    public void consentLinksOpenTheirPagesAndOneConsentShowsOnReturn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        TextView content = dialog().findViewById(R.id.text_agreement_content);
        tapLink(content, "《服务协议》");
        WebViewActivity page = next(splash);
        assertEquals("服务协议", page.textTitle.getText().toString());
        assertEquals("https://service.example/userservice.html", shadowOf(page.webview).getLastLoadedUrl());
        // Leaving for the page and coming back runs the whole lifecycle; idling the main looper
        // for 2 seconds lets delayed work after the resume run before the dialogs are counted.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, consents());
        // The same content view is tapped again, which works only because the one showing consent
        // dialog is still the first one.
        tapLink(content, "《隐私政策》");
        page = next(splash);
        assertEquals("隐私政策", page.textTitle.getText().toString());
        assertEquals("https://service.example/driverservice.html", shadowOf(page.webview).getLastLoadedUrl());
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, consents());
        // Accepting closes the single consent dialog, leaving none showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agreement_yes).performClick();
        assertEquals(0, consents());
    }

    @Test
    public void returningPassengerIsLoggedInAgain() {
        // The phone is cleared first, so the values checked below must have been written back by
        // the re-login.
        SharedPreferencesUtil.putString("phone", "");
        Activity home = startAs(PASSENGER, "0");
        assertTrue(home instanceof UserActivity);
        // The stored consent means no consent dialog was shown at any point during this start.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PrivateAgreementDialog));
        assertEquals("13800000001", UserInfoManager.getInstance().userPhone);
        assertEquals("13800000001", SharedPreferencesUtil.getString("phone", ""));
    }

    @Test
    public void failedReLoginEndsOnLogin() {
        SharedPreferencesUtil.putString("agreement2", "hadRead");
        // Consent is given and a user id whose re-login fails is stored; the test expects the
        // expiry toast and then LoginActivity.
        SharedPreferencesUtil.putString("userId", "999999");
        SplashActivity splash = launch();
        toast("登录已失效，请重新登录");
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void withoutNetworkTheStartStops() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connectivity check fails, so start-up shows the toast and
        // goes no further.
        shadowOf(cm).setActiveNetworkInfo(null);
        SharedPreferencesUtil.putString("agreement2", "hadRead");
        SharedPreferencesUtil.putString("userId", PASSENGER);
        SplashActivity splash = launch();
        toast("请先连接网络");
        // The label never gets a digit, so the countdown never started, and no screen opens.
        assertEquals("跳过", splash.textTime.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipGoesAtOnceOnlyAfterConsent() {
        SplashActivity splash = launch();
        dialog();
        // While the consent dialog is showing, tapping skip does nothing; idling the main looper
        // makes sure that any posted start would already have been recorded.
        splash.textTime.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_agreement_yes).performClick();
        // After consent, skip starts LoginActivity at once, so the started intent is read
        // directly, without waiting for the countdown.
        splash.textTime.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test keeps the consent stored by the earlier click, so no
        // dialog comes up and skip goes to UserActivity for a stored passenger.
        SharedPreferencesUtil.putString("userId", PASSENGER);
        SharedPreferencesUtil.putString("isDirver", "0");
        SplashActivity again = launch();
        again.textTime.performClick();
        assertTrue(next(again) instanceof UserActivity);
    }

    @Test
    public void closedUpdateGoesOn() {
        SplashActivity[] splash = new SplashActivity[1];
        Dialog update = updateOffered(splash);
        // Cancelling closes the update dialog and start-up goes on to LoginActivity.
        update.findViewById(R.id.text_update_cancel).performClick();
        assertFalse(update.isShowing());
        assertTrue(next(splash[0]) instanceof LoginActivity);
    }

    @Test
    public void updateWithoutStoragePermissionGoesOn() {
        SplashActivity[] splash = new SplashActivity[1];
        updateOffered(splash).findViewById(R.id.text_update_ok).performClick();
        // Confirming the update without the storage permissions first requests both of them.
        assertArrayEquals(STORAGE, shadowOf(splash[0]).getLastRequestedPermission().requestedPermissions);
        // Discards a start recorded so far, so that next() below sees the screen opened after the
        // denial.
        shadowOf(splash[0]).getNextStartedActivity();
        // Denies both permissions through the callback, as the system would; start-up goes on
        // instead of updating.
        splash[0].onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("禁止读写权限，不能执行更新操作", ShadowToast.getTextOfLatestToast());
        assertTrue(next(splash[0]) instanceof LoginActivity);
    }

    @Test
    public void downloadedPackageNotSignedAsThisAppIsNotInstalled() {
        // Mounted storage and granted permissions let the download run to the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity[] splash = new SplashActivity[1];
        Dialog update = updateOffered(splash);
        update.findViewById(R.id.text_update_ok).performClick();
        // The whole package arrives (100%), but it fails the signature check, so it is not
        // installed, the dialog closes and the file is deleted.
        toast("安装包校验失败，无法更新");
        assertEquals("正在下载 100%", text(update, R.id.text_update_progress));
        assertFalse(update.isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "sunrise/download/app-release.apk").exists());
        Activity next = next(splash[0]);
        assertTrue(next instanceof LoginActivity);
        // start-up went on once: when the countdown has ended, no second screen opens
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof SplashActivity.TimeThread), 10000);
        assertNull(shadowOf(splash[0]).getNextStartedActivity());
    }

    @Test
    public void updateSentWithoutItsLengthFailsAndStartUpGoesOn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Set before launch, this makes the package arrive chunked, without a length; the download
        // fails with its toast and start-up still reaches LoginActivity.
        stub("/__stub/apk?send=chunked");
        SplashActivity[] splash = new SplashActivity[1];
        Dialog update = updateOffered(splash);
        update.findViewById(R.id.text_update_ok).performClick();
        toast("下载失败，无法更新");
        assertFalse(update.isShowing());
        assertTrue(next(splash[0]) instanceof LoginActivity);
    }
}
