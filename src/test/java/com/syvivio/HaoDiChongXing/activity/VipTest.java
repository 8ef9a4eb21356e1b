/*
 * Tests the VIP application, the soldier application and the soldier zone, with photo slots filled
 * either from a picked file or through MyCameraActivity. shoot() taps a slot, presses the camera's
 * shoot button and hands the camera's result back to the asking screen. After a submission, stub
 * approves the user, and startAgain drains leftover intents before starting home afresh, so the
 * badge and zone reflect the approval. cameraShootsThenStops checks the camera screen alone: its
 * background thread, preview surface, saved image and shutdown.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvivio.HaoDiChongXing.AppTest;
import com.syvivio.HaoDiChongXing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** VIP and soldier applications with their photos, the camera screen, and the soldier zone. */
public class VipTest extends AppTest {

    @Test
    public void applyForVip() throws Exception {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.ll_vip));
        MakeVipActivity vip = next(home);
        click(vip.findViewById(R.id.text_finish));
        // Submitting with no photos is rejected with an incomplete-data toast.
        assertEquals("请上传完整的资料", ShadowToast.getTextOfLatestToast());

        click(vip.findViewById(R.id.image_one));
        // The first slot starts a picker; its intent is captured so a result can be returned to
        // it.
        Intent pick = shadowOf(vip).getNextStartedActivity();
        File photo = new File(vip.getCacheDir(), "vip.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small 60x40 JPEG into the cache so the returned file Uri points to real
            // image data.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(vip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The camera permission must be granted before the camera slots are shot.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shoot(vip, R.id.image_two);
        click(vip.findViewById(R.id.text_finish));
        // With two of the three photos supplied, submission is still refused.
        assertEquals("请上传完整的资料", ShadowToast.getTextOfLatestToast());
        shoot(vip, R.id.image_three);
        click(vip.findViewById(R.id.text_finish));
        // Upload is asynchronous, so the test waits up to 10 s for the screen to finish before
        // reading the success toast.
        waitUntil(vip::isFinishing, 10000);
        assertEquals("提交审核成功", ShadowToast.getTextOfLatestToast());

        assertEquals("ok", stub("/__stub/approve?userId=" + PASSENGER));
        home = startAgain(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_vip).getVisibility());
        click(home.findViewById(R.id.text_name));
        // The user info screen, opened from the name, shows the VIP badge too.
        assertEquals(View.VISIBLE, next(home).findViewById(R.id.image_vip).getVisibility());
    }

    @Test
    public void soldierCertificationAndZone() {
        UserActivity home = startAs(PASSENGER, "0");
        click(home.findViewById(R.id.ll_junren));
        BiaoJunRenActivity apply = next(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shoot(apply, R.id.ll_zm);
        shoot(apply, R.id.ll_fm);
        click(apply.findViewById(R.id.btn_jr));
        // Two of the three soldier photos get this screen's own incomplete-images toast.
        assertEquals("请上传完整的图片资料", ShadowToast.getTextOfLatestToast());
        shoot(apply, R.id.ll_jr);
        click(apply.findViewById(R.id.btn_jr));
        waitUntil(apply::isFinishing, 10000);
        assertEquals("提交审核成功", ShadowToast.getTextOfLatestToast());

        stub("/__stub/approve?userId=" + PASSENGER);
        home = startAgain(home);
        click(home.findViewById(R.id.ll_junren));
        JunRenActivity zone = next(home);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) zone.findViewById(R.id.tab_jun_ren)).getChildAt(0);
        assertEquals("军人资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        ViewPager pager = zone.findViewById(R.id.vp_jun_ren);
        View news = pager.getChildAt(0).findViewById(R.id.bg_image);
        // Each zone page sets its bg_image background from its own drawable: news on page 0,
        // activities on page 1.
        assertEquals(R.drawable.bg_junren_news, shadowOf(news.getBackground()).getCreatedFromResId());
        // Tapping tab 1 must move the pager to item 1.
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        View act = pager.getChildAt(1).findViewById(R.id.bg_image);
        assertEquals(R.drawable.bg_junren_act, shadowOf(act.getBackground()).getCreatedFromResId());
    }

    @Test
    public void cameraShootsThenStops() throws Exception {
        ActivityController<MyCameraActivity> controller = Robolectric.buildActivity(MyCameraActivity.class).setup();
        MyCameraActivity camera = controller.get();
        // Idling the main looper lets the camera finish its setup, so the thread is running and
        // the preview surface exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.handlerThread.isAlive());
        assertNotNull(((TextureView) camera.findViewById(R.id.view_finder)).getSurfaceTexture());
        click(camera.findViewById(R.id.btn_shoot));
        waitUntil(camera::isFinishing, 5000);
        // The camera returns result code 2 and a "path" extra; the image saved at that path
        // decodes to a width of 640 pixels.
        assertEquals(2, shadowOf(camera).getResultCode());
        try (FileInputStream in = new FileInputStream(shadowOf(camera).getResultIntent().getStringExtra("path"))) {
            assertEquals(640, BitmapFactory.decodeStream(in).getWidth());
        }
        controller.destroy();
        // Destroying the screen must end its handler thread; join waits up to 2 s for that.
        camera.handlerThread.join(2000);
        assertFalse(camera.handlerThread.isAlive());
    }

    /** The passenger's app started again; what the old screens still asked of the system is dropped. */
    static UserActivity startAgain(Activity old) {
        // Empty loop body: it only drains intents started earlier, so later started-intent checks
        // see the new home screen alone.
        while (shadowOf(old).getNextStartedActivity() != null) {
        }
        return startAs(PASSENGER, "0");
    }

    /** Taps a photo slot, takes the picture on the camera screen and hands its result back. */
    static void shoot(Activity from, int slot) {
        click(from.findViewById(slot));
        MyCameraActivity camera = next(from);
        // The camera screen needs the main looper idled before the shoot button can take a
        // picture.
        shadowOf(Looper.getMainLooper()).idle();
        click(camera.findViewById(R.id.btn_shoot));
        waitUntil(camera::isFinishing, 5000);
        // The camera's own starting intent is passed so receiveResult matches the original request
        // and the result reaches the slot that asked for it.
        shadowOf(from).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
    }
}
