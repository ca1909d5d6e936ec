/*
 * Drives the category screen under Robolectric against the question service on the loopback
 * address, which is started once for the class. The tests cover the first-start sync online and
 * offline, the sync prompt on later starts, and the posting of stored moderation requests. Each
 * test builds the activity with setup(), then uses Screens.await until the background sync sets
 * the list adapter before reading rows. The list has no adapter until that work finishes. The sync
 * flag in PrefManager decides whether a start syncs at once or asks first.
 */
package com.eltatro.interviewapp57;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.eltatro.networkinterviewapp.database.TransactionManager;
import com.eltatro.networkinterviewapp.database.bo.Categories;
import com.eltatro.networkinterviewapp.database.bo.ModerationRequests;
import com.eltatro.networkinterviewapp.utils.Constants;
import com.eltatro.networkinterviewapp.utils.PrefManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import questionservice.QuestionService;

@RunWith(RobolectricTestRunner.class)
public class CategoryListViewActivityTest {

    /**
     * Rows expected after a sync from the service, in list order; the first and the last test
     * compare against it, and so does the final part of the third.
     */
    private static final List<String> SERVICE_ROWS =
            Arrays.asList("All Category Questions", "Cryptography", "Network Security", "Web Security");

    /**
     * Runs once for the class; start() returns at once if the server already listens, so other
     * test classes can call it too.
     */
    @BeforeClass
    public static void startService() throws Exception {
        QuestionService.start();
    }

    /**
     * On a first start a progress dialog appears at once and stays up until the sync ends;
     * afterwards the list holds the service rows, the dialog is gone and the sync flag is set.
     */
    @Test
    public void firstStartOnlineSyncsAndListsTheServiceCategories() throws Exception {
        ActivityController<CategoryListViewActivity> controller =
                Robolectric.buildActivity(CategoryListViewActivity.class).setup();
        // Read right after setup and before await runs the main looper, so this is the dialog
        // opened during create.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Refreshing Database From Server", shadowOf(progress).getMessage().toString());

        ListView list = controller.get().findViewById(R.id.cat_list);
        Screens.await(() -> list.getAdapter() != null);
        assertEquals(SERVICE_ROWS, Screens.rows(list));
        assertFalse(progress.isShowing());
        assertTrue(new PrefManager(controller.get()).getDatabaseSyncStatus());
        controller.destroy();
    }

    /**
     * Offline on a first start, the screen warns by toast and finishes only after a delay, so it
     * must not be finishing straight after setup.
     */
    @Test
    public void firstStartOfflineWarnsAndQuitsAfterFiveSeconds() throws Exception {
        Screens.setOnline(false);
        ActivityController<CategoryListViewActivity> controller =
                Robolectric.buildActivity(CategoryListViewActivity.class).setup();
        CategoryListViewActivity activity = controller.get();

        assertEquals("Please make sure you are connected to internet and try again; Application quitting",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Polls every 100 ms for up to 10 s of wall time against a five-second delay, leaving a
        // margin for slow runs.
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /**
     * Marks the app as synced and stores a category the service lacks, so the rows tell stored
     * data from served data. Declining the prompt shows the stored row, an offline start shows no
     * prompt and the stored row, and accepting the prompt replaces it with the service rows.
     */
    @Test
    public void laterStartAsksOnlineAndListsStoredDataOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PrefManager(app).setDatabaseSyncStatus();
        TransactionManager.getInstance(app).addCategory(new Categories(7L, "Stored Only", Constants.APPLICATION_KEY, null, null));
        List<String> stored = Collections.singletonList("Stored Only");

        ActivityController<CategoryListViewActivity> controller = answerSyncDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(stored, Screens.rows(controller.get().findViewById(R.id.cat_list)));
        controller.destroy();

        // Clears the last alert so that the null check below sees only dialogs from the next
        // start.
        ShadowAlertDialog.reset();
        Screens.setOnline(false);
        controller = Robolectric.buildActivity(CategoryListViewActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(stored, Screens.rows(controller.get().findViewById(R.id.cat_list)));
        controller.destroy();

        Screens.setOnline(true);
        controller = answerSyncDialog(DialogInterface.BUTTON_POSITIVE);
        ListView list = controller.get().findViewById(R.id.cat_list);
        Screens.await(() -> list.getAdapter() != null);
        assertEquals(SERVICE_ROWS, Screens.rows(list));
        controller.destroy();
    }

    /**
     * Queues a moderation request before the screen starts; the first-start sync must post it to
     * the service and then empty the stored queue.
     */
    @Test
    public void storedModerationRequestsArePostedWithTheNextSyncThenCleared() throws Exception {
        TransactionManager transactionManager = TransactionManager.getInstance(RuntimeEnvironment.getApplication());
        transactionManager.addModerationRequest(new ModerationRequests(4L, 12L, "What is a salt?", "Random data mixed into a hash.",
                null, null, null, null, 1L, "Ann", "ann@mail.example", Constants.APPLICATION_KEY, null, null));
        // RECORDED is static and keeps entries from earlier tests, so this index is where this
        // test's first post will land.
        int before = QuestionService.RECORDED.size();

        ActivityController<CategoryListViewActivity> controller =
                Robolectric.buildActivity(CategoryListViewActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.cat_list);
        Screens.await(() -> list.getAdapter() != null);

        // The service turns every field of a posted request into a string, hence questionId 12 is
        // read back as "12".
        Map<String, String> posted = QuestionService.RECORDED.get(before);
        assertEquals("12", posted.get("questionId"));
        assertEquals("What is a salt?", posted.get("question"));
        assertEquals("ann@mail.example", posted.get("moderationEmail"));
        assertTrue(transactionManager.getAllModerationRequests().isEmpty());
        controller.destroy();
    }

    /**
     * Builds the screen, checks the sync prompt and presses the given button. It then runs what
     * the click posted to the main looper. A sync started by the click may still be running, which
     * is why the accepting caller waits for the adapter afterwards.
     */
    private static ActivityController<CategoryListViewActivity> answerSyncDialog(int button) {
        ActivityController<CategoryListViewActivity> controller =
                Robolectric.buildActivity(CategoryListViewActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sync Database from Server ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }
}
