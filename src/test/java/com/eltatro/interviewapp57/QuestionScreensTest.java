/*
 * Walks the app's screens one Intent at a time: each helper clicks in one activity, takes the
 * Intent that click started, checks its target class and builds that activity from it, so every
 * screen gets exactly the extras the one before it sent. Before each test the category screen
 * syncs from the service on the loopback address, and its list is awaited. After each test every
 * screen built is destroyed, newest first. Posts from adding or improving a question are read back
 * from QuestionService.RECORDED at the index the list had before the click.
 */
package com.eltatro.interviewapp57;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import questionservice.QuestionService;

/** Browse, read, add and improve, each screen built from the Intent that the one before it started. */
@RunWith(RobolectricTestRunner.class)
public class QuestionScreensTest {

    /**
     * Every controller built during a test, in the order opened, so closeScreens can destroy them
     * all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    private CategoryListViewActivity categories;

    @BeforeClass
    public static void startService() throws Exception {
        QuestionService.start();
    }

    @Before
    public void syncFromTheService() throws Exception {
        ActivityController<CategoryListViewActivity> controller =
                Robolectric.buildActivity(CategoryListViewActivity.class).setup();
        opened.add(controller);
        categories = controller.get();
        ListView list = categories.findViewById(R.id.cat_list);
        Screens.await(() -> list.getAdapter() != null);
    }

    @After
    public void closeScreens() {
        // Reversed so that each screen is destroyed before the screen that started it.
        Collections.reverse(opened);
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    @Test
    public void browseListsTheQuestionsOfTheTappedCategory() {
        // Row 2 of the synced list is Network Security; row 0, the all-categories entry, lists the
        // six questions of every category.
        QuestionListViewActivity networkSecurity = openCategory(2);
        assertEquals("Network Security", networkSecurity.getTitle());
        assertEquals(Arrays.asList("What does a firewall do?", "What is a man-in-the-middle attack?"),
                Screens.rows(networkSecurity.getListView()));

        assertEquals(6, openCategory(0).getListView().getCount());
    }

    @Test
    public void readPagesThroughTheQuestionsAndTogglesAnswers() {
        // Category row 3 is Web Security and question row 1 its second question, so the pager
        // opens on index 1, titled Question 2/2.
        QuestionViewActivity reader = openQuestion(3, 1);
        ViewPager pager = reader.findViewById(R.id.questionViewPager);
        assertEquals(1, pager.getCurrentItem());
        // Pages are found by their title text among the pager's child views, not by child index.
        View page = page(pager, "Question 2/2");
        assertEquals("What is cross-site scripting?", text(page, R.id.question));

        // The button toggles: the first click fills the answer and relabels itself Hide Answer,
        // and the second click empties the answer and restores Show Answer.
        Button show = page.findViewById(R.id.showAnswer1);
        show.performClick();
        assertEquals("An attacker gets a page to run script in another user's browser.", text(page, R.id.answer1));
        assertEquals("Hide Answer", show.getText().toString());
        show.performClick();
        assertEquals("", text(page, R.id.answer1));
        assertEquals("Show Answer", show.getText().toString());

        // With two pages, Next from the last page wraps to index 0 and Prev from the first wraps
        // back to index 1.
        reader.findViewById(R.id.btnNext).performClick();
        assertEquals(0, pager.getCurrentItem());
        page = page(pager, "Question 1/2");
        // The first question has a second answer but no third, so only the second show button is
        // visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.showAnswer2).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.showAnswer3).getVisibility());

        reader.findViewById(R.id.btnPrev).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void addPostsANewQuestionForModeration() throws Exception {
        // Offline, the add button only shows a toast and starts no activity.
        QuestionViewActivity reader = openQuestion(1, 0);
        Screens.setOnline(false);
        reader.findViewById(R.id.btnAddQues).performClick();
        assertEquals("You need internet connectivity to use this feature", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reader).getNextStartedActivity());

        Screens.setOnline(true);
        reader.findViewById(R.id.btnAddQues).performClick();
        QuestionEditActivity form = open(QuestionEditActivity.class, reader);
        assertEquals("Add Question", form.getTitle());
        fill(form, R.id.editName, "Ann");
        fill(form, R.id.editEmail, "ann@mail.example");
        fill(form, R.id.editQuestion, "What is a salt?");
        fill(form, R.id.editAnswer1, "Random data mixed into a hash.");
        ((Spinner) form.findViewById(R.id.editCategory)).setSelection(2);

        // With the server stopped the post fails: the form must show a toast and stay open. The
        // finally block restarts the server even if an assertion fails, so later tests can reach
        // it.
        QuestionService.stop();
        try {
            form.findViewById(R.id.submit).performClick();
            Screens.await(() -> "Request not sent, please try again".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(form.isFinishing());
        } finally {
            QuestionService.start();
        }

        // The second submit reaches the service; a new question posts questionId 0, and spinner
        // position 2 posts categoryId 2.
        Map<String, String> posted = submit(form);
        assertEquals("0", posted.get("questionId"));
        assertEquals("2", posted.get("categoryId"));
        assertEquals("What is a salt?", posted.get("question"));
        assertEquals("Ann", posted.get("moderationName"));
        assertEquals("Request added for Moderation", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void improvePrefillsTheQuestionAndPostsItsId() throws Exception {
        // Editing page 2/2 of Web Security opens the form already filled with that question's
        // text, fifth answer and category; submitting posts its id 32 and category 3.
        QuestionViewActivity reader = openQuestion(3, 1);
        page(reader.findViewById(R.id.questionViewPager), "Question 2/2").findViewById(R.id.editAnswer).performClick();
        QuestionEditActivity form = open(QuestionEditActivity.class, reader);
        assertEquals("Improve Question", form.getTitle());
        assertEquals("What is cross-site scripting?", text(form.getWindow().getDecorView(), R.id.editQuestion));
        assertEquals("Input validation alone is not enough.", text(form.getWindow().getDecorView(), R.id.editAnswer5));
        assertEquals("Web Security", ((Spinner) form.findViewById(R.id.editCategory)).getSelectedItem().toString());

        fill(form, R.id.editName, "Ann");
        fill(form, R.id.editEmail, "ann@mail.example");
        Map<String, String> posted = submit(form);
        assertEquals("32", posted.get("questionId"));
        assertEquals("3", posted.get("categoryId"));
    }

    @Test
    public void addFormRefusesAMissingNameAnInvalidEmailAndNoCategory() {
        QuestionViewActivity reader = openQuestion(1, 0);
        reader.findViewById(R.id.btnAddQues).performClick();
        QuestionEditActivity form = open(QuestionEditActivity.class, reader);
        int recorded = QuestionService.RECORDED.size();
        View submit = form.findViewById(R.id.submit);

        submit.performClick();
        assertEquals("Please enter Name", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.editName, "Ann");
        fill(form, R.id.editEmail, "ann-at-mail");
        submit.performClick();
        assertEquals("Please enter valid Email", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.editEmail, "ann@mail.example");
        fill(form, R.id.editQuestion, "What is a salt?");
        fill(form, R.id.editAnswer1, "Random data mixed into a hash.");
        submit.performClick();
        assertEquals("Please select a valid category", ShadowToast.getTextOfLatestToast());

        assertFalse(form.isFinishing());
        assertEquals(recorded, QuestionService.RECORDED.size());
    }

    /**
     * performItemClick with a null view still fires the list's item listener with that position
     * and id.
     */
    private QuestionListViewActivity openCategory(int row) {
        ListView list = categories.findViewById(R.id.cat_list);
        list.performItemClick(null, row, row);
        return open(QuestionListViewActivity.class, categories);
    }

    private QuestionViewActivity openQuestion(int categoryRow, int questionRow) {
        QuestionListViewActivity questions = openCategory(categoryRow);
        questions.getListView().performItemClick(null, questionRow, questionRow);
        return open(QuestionViewActivity.class, questions);
    }

    /**
     * getNextStartedActivity also removes the Intent from the activity's queue, so each Intent is
     * opened only once; if nothing was started it returns null and the component lookup throws.
     */
    private <T extends Activity> T open(Class<T> screen, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Submits the form, waits for its post to reach the service and for the form to close. */
    private static Map<String, String> submit(QuestionEditActivity form) throws Exception {
        // The count before the click is the index where this post will land in RECORDED.
        int recorded = QuestionService.RECORDED.size();
        form.findViewById(R.id.submit).performClick();
        // The form finishes only after a successful post, as the failing-service case shows, so
        // finishing marks the post as recorded.
        Screens.await(() -> form.isFinishing());
        return QuestionService.RECORDED.get(recorded);
    }

    /**
     * Looks only at the pager's current child views and throws if none has the given title.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.equals(text(pager.getChildAt(i), R.id.title))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * The cast also takes buttons and edit fields, since both are TextView subclasses.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, which is enough for the form to read the field
     * on submit.
     */
    private static void fill(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }
}
