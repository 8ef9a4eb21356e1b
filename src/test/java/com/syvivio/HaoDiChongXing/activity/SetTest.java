/*
 * Covers the settings screen and the screens it opens: log-off, the about screen's version check
 * and update download, and feedback with photos. Each test starts from settings(), which goes
 * through the passenger's home and empties the queue of started activities, so later
 * started-activity checks only see what the settings screens launched. The stub's behaviour is
 * switched step by step through stub paths, such as the version offered or how the APK is sent.
 * Album picks are answered by pick, with files made by photo.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;
import com.syvivio.HaoDiChongXing.app.UserInfoManager;
import com.syvivio.base.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SetTest extends AppTest {

    /** The settings screen, from the app's start through the drawer. */
    static SetActivity settings() {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.ll_set));
        SetActivity set = next(home);
        // Each call takes one started Intent off the queue; the empty loop runs until none is
        // left.
        while (shadowOf(set).getNextStartedActivity() != null) {
            // what was started before (the home screen's permission request)
        }
        return set;
    }

    static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void settingsOpenAboutAndFeedbackAndLogOff() {
        SetActivity set = settings();
        click(set.findViewById(R.id.ll_about));
        // Each started Intent is taken off the queue as it is read, so each assert sees only its
        // own tap's start.
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set.findViewById(R.id.ll_fankui));
        assertEquals(FanKuiActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        click(set.findViewById(R.id.ll_logoff));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The log-off dialog shows its question, then 取消 (cancel) and 注销 (log off).
        assertEquals("注销后账号信息将无法恢复，确定注销账号吗？|取消|注销|", texts(confirm.getWindow().getDecorView()));
        click(confirm.findViewById(R.id.text_confirm_left));
        assertFalse(confirm.isShowing());
        // Cancel closes the dialog and leaves the user logged in.
        assertEquals(PASSENGER, UserInfoManager.getInstance().userId);

        click(set.findViewById(R.id.ll_logoff));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm_right));
        LoginActivity login = next(set);
        // Logging off starts the login screen with exactly NEW_TASK and CLEAR_TASK, which clears
        // the back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getIntent().getFlags());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // userId is kept as an empty string, not removed: with null as the default, a removed key
        // would read as null here.
        assertEquals("", SharedPreferencesUtil.getString("userId", null));
        assertNull(UserInfoManager.getInstance().userId);
        // The server now refuses the account: its login answer contains 登录已失效 (login no longer
        // valid).
        assertTrue(stub("/user/login?userId=" + PASSENGER).contains("登录已失效"));
    }

    @Test
    public void aboutShowsTheVersionAndUpdates() {
        SetActivity set = settings();
        click(set.findViewById(R.id.ll_about));
        AboutActivity about = next(set);
        // With the separators removed, the version text reads 当前版本：1.7.0.
        assertEquals("当前版本：1.7.0", texts(about.findViewById(R.id.tv_version)).replace("|", ""));
        click(about.findViewById(R.id.tv_version));
        // With the stub offering no newer version, the tap ends in the up-to-date toast.
        toast("当前版本已是最新版本");

        stub("/__stub/version?v=1.8.0");
        click(about.findViewById(R.id.tv_version));
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_update_ok) != null, 10000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(texts(update.getWindow().getDecorView()).contains("发现新版本：1.8.0，是否立即更新？"));
        click(update.findViewById(R.id.text_update_cancel));
        // The next offer reuses the same dialog: the wait below is on update itself being shown
        // again.
        stub("/__stub/version?v=1.9.0");
        click(about.findViewById(R.id.tv_version));
        waitUntil(update::isShowing, 10000);
        assertTrue(texts(update.getWindow().getDecorView()).contains("发现新版本：1.9.0，是否立即更新？"));
        click(update.findViewById(R.id.text_update_ok));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Update asks for read and then write external storage, in that order.
        assertEquals(String.join(",", storage),
                String.join(",", shadowOf(about).getLastRequestedPermission().requestedPermissions));
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 1 is answered with both permissions denied, and the update stops with a
        // toast.
        about.onRequestPermissionsResult(1, storage, denied);
        assertEquals("禁止读写权限，不能执行更新操作", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is made mounted and both permissions granted, so the retry can write the file.
        shadowOf(about.getApplication()).grantPermissions(storage);
        // a download without its length, or cut off halfway (from a new offer), is not installed
        stub("/__stub/apk?send=chunked");
        about.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        toast("下载失败，无法更新");
        // A failed download closes the offer.
        assertFalse(update.isShowing());
        stub("/__stub/apk?send=cut");
        // Reset so that the same failure toast after the cut download is not matched by the old
        // one.
        ShadowToast.reset();
        click(offer(about).findViewById(R.id.text_update_ok));
        toast("下载失败，无法更新");
        // The cut file is not left in the download folder.
        assertFalse(new File(AboutActivity.fileRootPath + AboutActivity.fileDownloadPath + "app-release.apk").exists());

        stub("/__stub/apk");
        Dialog last = offer(about);
        click(last.findViewById(R.id.text_update_ok));
        Intent[] install = new Intent[1];
        // Each poll takes the next started Intent, so other starts are skipped until an
        // ACTION_VIEW one turns up, for up to 15000.
        waitUntil(() -> (install[0] = shadowOf(about).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()), 15000);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertFalse(last.isShowing());
        // The full APK is saved under sunrise/download in external storage and is not empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "sunrise/download/app-release.apk").length() > 0);
    }

    /** Taps the version on the about screen: the update offer, with its buttons. */
    static Dialog offer(AboutActivity about) {
        click(about.findViewById(R.id.tv_version));
        // Polls because the offer comes only after the server's version answer; then checks that
        // the button row is visible.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_update_ok) != null, 10000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.ll_update_buttons).getVisibility());
        return offer;
    }

    @Test
    public void feedbackWithUpToThreePhotos() throws Exception {
        SetActivity set = settings();
        click(set.findViewById(R.id.ll_fankui));
        FanKuiActivity fanKui = next(set);
        click(fanKui.findViewById(R.id.text_send));
        // Sending with no text is refused.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

        click(fanKui.findViewById(R.id.image1));
        // The first photo tap shows the storage permission explanation before the album is asked.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("存储权限使用说明|"));
        // The first pick allows several photos, and two files are given back.
        pick(fanKui, true, photo(fanKui, "a"), photo(fanKui, "b"));
        click(fanKui.findViewById(R.id.image3));
        // Tapping the third slot asks for one photo only.
        pick(fanKui, false, photo(fanKui, "c"));
        // all three taken: a tap on a photo replaces that one
        click(fanKui.findViewById(R.id.image1));
        pick(fanKui, false, photo(fanKui, "d"));

        ((android.widget.TextView) fanKui.findViewById(R.id.ed_content)).setText("司机很准时，猫咪很安心");
        click(fanKui.findViewById(R.id.text_send));
        waitUntil(fanKui::isFinishing, 10000);
        // The feedback with text and three photos is sent, and the screen closes with 提交反馈成功.
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
    }

    /** Answers the album's pick (several photos allowed or one) with the given files. */
    static void pick(Activity activity, boolean several, File... photos) {
        // Takes the latest request started for a result off the queue and checks that it is an
        // album pick with the expected multiple-choice flag.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(several, request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // photos must hold at least one file, or this index throws; the first goes into the
        // ClipData's first item with an empty label, and the rest are added after it.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photos[0]));
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(photos[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // The files come back as ClipData, not as the Intent's data URI.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    static File photo(Activity activity, String name) throws Exception {
        // Writes a solid-colour 40 × 30 PNG, named after name, into the cache, replacing any file
        // already there.
        File f = new File(activity.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
