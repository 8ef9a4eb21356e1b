/*
 * Tests which values AppController reads fresh and which it keeps across app starts. restart
 * clears its singleton, so each getInstance builds a new controller. The test covers the login
 * token read from preferences, a device id that stays the same across starts, and whether the
 * cache directory is internal or external depending on the storage state.
 */
package com.syvivio.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.syvivio.base.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    /** The controller as a new start of the app makes it. */
    static AppController restart() {
        // Resets the singleton by reflection, so that the next getInstance runs the controller's
        // construction again.
        ReflectionHelpers.setStaticField(AppController.class, "inst", null);
        return AppController.getInstance();
    }

    @Test
    public void deviceIdKeptAcrossStartsTokenFromPreferencesEvenWhenSavedLaterAndCacheDirectory() {
        AppController controller = restart();
        // The token is empty before any token has been saved.
        assertEquals("", controller.getLoginToken());
        // a login after the start saves its token
        SharedPreferencesUtil.putString(Constant.KEY.LOGIN_TOKEN, "9f8e7d6c");
        // The controller created before the save still sees the token, so getLoginToken reads
        // preferences on each call rather than a value taken at start.
        assertEquals("9f8e7d6c", controller.getLoginToken());
        assertEquals("9f8e7d6c", restart().getLoginToken());
        String id = controller.getDeviceID();
        // The id must be 32 lowercase hex digits; the id itself is the failure message.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, restart().getDeviceID());

        Context app = RuntimeEnvironment.getApplication();
        // While external storage is not mounted, the app's internal cache directory is returned.
        assertEquals(app.getCacheDir(), controller.getCacheDirectory(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = controller.getCacheDirectory(app);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName()), dir);
        // Once storage is mounted, the directory is Android/data/<package> under external storage,
        // and a .nomedia file is created in it.
        assertTrue(new File(dir, ".nomedia").isFile());
    }
}
