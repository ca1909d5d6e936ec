package com.eltatro.interviewapp57;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryListViewActivityTest {

    @Test
    public void firstStartOfflineWarnsAndQuitsAfterFiveSeconds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        ActivityController<CategoryListViewActivity> controller =
                Robolectric.buildActivity(CategoryListViewActivity.class).setup();
        CategoryListViewActivity activity = controller.get();

        assertEquals("Please make sure you are connected to internet and try again; Application quitting",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
