/*
 * Opens TestActivity and WaitLoadingActivity, two screens with nothing to drive, and checks that
 * each shows its layout.
 */
package com.syvivio.HaoDiChongXing.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.syvivio.HaoDiChongXing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlainScreensTest extends AppTest {

    @Test
    public void testAndWaitLoadingScreensOpenWithTheirLayouts() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup content = test.findViewById(android.R.id.content);
        // TestActivity's content frame holds exactly one child, its inflated layout.
        assertEquals(1, content.getChildCount());
        WaitLoadingActivity wait = Robolectric.buildActivity(WaitLoadingActivity.class).setup().get();
        // The wait screen's only text is 加载中... (loading).
        assertEquals("加载中...|", texts(wait.findViewById(android.R.id.content)));
    }
}
