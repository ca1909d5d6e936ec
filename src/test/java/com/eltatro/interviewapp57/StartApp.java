package com.eltatro.interviewapp57;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import questionservice.QuestionService;

/**
 * The app's start, as its host would run it (mvn test -Dtest=StartApp; the default test run leaves
 * it out): the question service stand-in, then the launcher activity, whose first-start sync is let
 * finish before the screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity, because the first start syncs with the service at once.
        QuestionService.start();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, so this test follows a change of launcher
        // activity, as long as that activity has cat_list.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();

        ListView categories = controller.get().findViewById(R.id.cat_list);
        // Waits for the sync, so the printed rows are the synced list and not an empty screen.
        Screens.await(() -> categories.getAdapter() != null);
        System.out.println(controller.get().getTitle());
        for (String row : Screens.rows(categories)) {
            System.out.println("  " + row);
        }
        controller.destroy();
    }
}
