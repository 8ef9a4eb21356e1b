/*
 * Checks PermissionRequest against a Robolectric activity. Each request method shows an
 * explanation dialog for its permission group, asks for that group's permissions and reports
 * answers through the callback, which appends '+' or '-' to `answers`. banner reads the newest
 * dialog's text, asked names the last requested permissions, and answers drains the callback log
 * after idling the main looper. The main test's steps must stay in their order, because each one
 * compares against the dialog or the grants left by the step before.
 */
package com.syvivio.HaoDiChongXing.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.activity.WaitLoadingActivity;
import com.syvivio.base.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PermissionRequestTest extends AppTest {

    /**
     * The callbacks append to this and answers() empties it, so each step sees only its own
     * reports.
     */
    private final StringBuilder answers = new StringBuilder();
    private WaitLoadingActivity host;

    private String asked() {
        // Drops the android.permission. prefix, so android.permission.CAMERA becomes CAMERA, and
        // joins the names with commas in the order they were requested.
        return String.join(",", shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .replace("android.permission.", "");
    }

    /** The banner shown now, or "" when the latest dialog is the one given. */
    private static String banner(Dialog before) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing latest dialog and the same dialog as `before` both count as no new banner. The
        // expected values show each view text followed by '|'.
        return d == null || d == before ? "" : texts(d.getWindow().getDecorView());
    }

    /** The answers reported since the last call: + granted, - refused. */
    private String answers() {
        // Runs callbacks posted to the main looper before the log is read, so none are missed.
        shadowOf(Looper.getMainLooper()).idle();
        String a = answers.toString();
        answers.setLength(0);
        return a;
    }

    @Test
    public void eachGroupExplainedWhileAskedAndRefusalsReported() {
        host = Robolectric.buildActivity(WaitLoadingActivity.class).setup().get();
        PermissionRequest request = new PermissionRequest(host, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
                answers.append('+');
            }

            @Override
            public void onFailure() {
                answers.append('-');
            }
        });

        // location, with notifications on Android 13 and later
        request.requestLocla(host);
        Dialog location = ShadowDialog.getLatestDialog();
        assertEquals("位置权限使用说明|用于获取您的当前位置，以便确定发货地址、匹配附近订单和导航|", banner(null));
        assertEquals("ACCESS_COARSE_LOCATION,POST_NOTIFICATIONS,ACCESS_FINE_LOCATION", asked());
        // With nothing granted, the first location request reports one refusal for each of the
        // three permissions it asks for.
        assertEquals("---", answers());
        // The request also records in preferences that location has been asked for.
        assertTrue(SharedPreferencesUtil.getBoolean("requestLocla", false));
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // With every permission granted, a second request shows no new dialog and reports a single
        // success.
        request.requestLocla(host);
        assertEquals("", banner(location));
        assertEquals("+", answers());

        // camera
        request.myCameraPermission(host);
        Dialog camera = ShadowDialog.getLatestDialog();
        assertEquals("相机权限使用说明|用于拍摄证件、车辆及货物照片，以便完成认证和下单|", banner(location));
        assertEquals("CAMERA", asked());
        // The refused camera permission reports one '-', and the explanation dialog it showed
        // becomes the baseline for the next check.
        assertEquals("-", answers());
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request.myCameraPermission(host);
        assertEquals("", banner(camera));
        assertEquals("+", answers());

        // photos and media: only the camera's grant counts
        request.requestImagesPermission();
        assertEquals("READ_MEDIA_AUDIO,READ_MEDIA_IMAGES,READ_MEDIA_VIDEO", asked());
        assertEquals("---+", answers());

        // phone state and notifications, and the phone
        request.requestAndroid13();
        assertEquals("READ_PHONE_STATE", asked());
        assertEquals("-+", answers());
        request.requestPhonePermission();
        assertEquals("CALL_PHONE", asked());
        assertEquals("-", answers());

        // on Huawei and Honor phones a refused location is not asked again
        ShadowBuild.setManufacturer("HUAWEI");
        // Once the manufacturer is set, a location request asks nothing (the last request is still
        // CALL_PHONE), reports nothing and shows no dialog (the camera dialog is still the
        // latest).
        request.requestLocla(host);
        assertEquals("CALL_PHONE", asked());
        assertEquals("", answers());
        assertSame(camera, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeScreenExplainsAndReportsARefusedLocation() {
        // No grants are given here, so starting the home screen shows the location banner and the
        // refusal toast.
        startAs(PASSENGER, "0");
        assertTrue(banner(null).startsWith("位置权限使用说明|"));
        assertTrue(ShadowToast.showedToast("位置权限获取失败!"));
    }
}
