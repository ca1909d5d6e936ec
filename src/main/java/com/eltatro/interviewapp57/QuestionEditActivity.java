/*
 * Form that proposes a new question or an improved version of an existing one, and sends it to a
 * web service for moderation instead of writing it locally. onCreate reads the questionId extra,
 * where 0 means a new question, fills the category spinner from the shared database manager, and
 * pre-fills the fields for an existing question. The submit handler validates the input, then
 * posts every field from a background task. A null response keeps the form open; any other
 * response closes it.
 */
package com.eltatro.interviewapp57;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltatro.networkinterviewapp.database.bo.Categories;
import com.eltatro.networkinterviewapp.database.bo.Questions;
import com.eltatro.networkinterviewapp.utils.Constants;
import com.eltatro.networkinterviewapp.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QuestionEditActivity extends Activity {

    /**
     * Static so the submit task's callbacks can show and dismiss it; each onCreate replaces it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_edit);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");

        // 0 is both the default and the marker for adding. Any positive id switches the screen to
        // improving, which changes the title, pre-fills the form and relaxes validation.
        final Long questionId = getIntent().getLongExtra("questionId", 0L);
        // The spinner and the submit task's category-id lookup share this list, so spinner
        // positions equal list indexes.
        final List<Categories> categoryList = CategoryListViewActivity.transactionManager.getAllCategories();

        View title = getWindow().findViewById(android.R.id.title);
        FrameLayout titlebar = (FrameLayout) title.getParent();
        // Set gravity center:
        TextView titleText = (TextView) titlebar.getChildAt(0);
        titleText.setGravity(Gravity.CENTER);

        if (questionId == 0) {
            setTitle("Add Question");
        } else {
            setTitle("Improve Question");
        }

        final TextView editQuestion = (TextView) findViewById(R.id.editQuestion);
        final TextView editAnswer1 = (TextView) findViewById(R.id.editAnswer1);
        final TextView editAnswer2 = (TextView) findViewById(R.id.editAnswer2);
        final TextView editAnswer3 = (TextView) findViewById(R.id.editAnswer3);
        final TextView editAnswer4 = (TextView) findViewById(R.id.editAnswer4);
        final TextView editAnswer5 = (TextView) findViewById(R.id.editAnswer5);

        final Spinner editCategory = (Spinner) findViewById(R.id.editCategory);

        Button submitButton = (Button) findViewById(R.id.submit);
        ArrayAdapter<Categories> spinnerArrayAdapter = new ArrayAdapter<Categories>(this, android.R.layout.simple_spinner_dropdown_item, categoryList);

        editCategory.setAdapter(spinnerArrayAdapter);

        // Pre-fill the form when improving an existing question
        if (questionId > 0) {
            Questions question = CategoryListViewActivity.transactionManager.getQestionById(questionId);
            if (question != null) {
                // Only non-empty stored values are copied, so empty fields keep the layout's
                // initial text.
                if (question.getQuestion() != null && !question.getQuestion().equals("")) {
                    editQuestion.setText(question.getQuestion());
                }

                if (question.getAnswer1() != null && !question.getAnswer1().equals("")) {
                    editAnswer1.setText(question.getAnswer1());
                }

                if (question.getAnswer2() != null && !question.getAnswer2().equals("")) {
                    editAnswer2.setText(question.getAnswer2());
                }

                if (question.getAnswer3() != null && !question.getAnswer3().equals("")) {
                    editAnswer3.setText(question.getAnswer3());
                }

                if (question.getAnswer4() != null && !question.getAnswer4().equals("")) {
                    editAnswer4.setText(question.getAnswer4());
                }

                if (question.getAnswer5() != null && !question.getAnswer5().equals("")) {
                    editAnswer5.setText(question.getAnswer5());
                }

                // Finds the spinner position of the question's category by matching category
                // types. For example, if the type matches the third entry, count reaches 2 and row
                // 2 is selected. With no match, or no stored category, the spinner stays on its
                // first entry.
                int count = 0;
                Categories questionCategory = CategoryListViewActivity.transactionManager.getCategoryById(question.getCategoryId());
                if (questionCategory != null) {
                    for (Categories categories : categoryList) {
                        if (categories.getCategoryType().equals(questionCategory.getCategoryType())) {
                            editCategory.setSelection(count);
                            break;
                        }
                        count++;
                    }
                }

            }
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // One centered toast per click is reused for every message; each failed check
                // shows it and returns before any network work.
                final Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // The views are looked up again here. Name and email exist only in this handler.
                final TextView editName = (TextView) findViewById(R.id.editName);
                final TextView editEmail = (TextView) findViewById(R.id.editEmail);
                final TextView editQuestion = (TextView) findViewById(R.id.editQuestion);
                final TextView editAnswer1 = (TextView) findViewById(R.id.editAnswer1);
                final TextView editAnswer2 = (TextView) findViewById(R.id.editAnswer2);
                final TextView editAnswer3 = (TextView) findViewById(R.id.editAnswer3);
                final TextView editAnswer4 = (TextView) findViewById(R.id.editAnswer4);
                final TextView editAnswer5 = (TextView) findViewById(R.id.editAnswer5);

                final Spinner editCategory = (Spinner) findViewById(R.id.editCategory);

                // Name and email are required both when adding and when improving; the email must
                // also pass isValidEmail.
                if (editName.getText().toString() == null || editName.getText().toString().equals("")) {
                    toast.setText("Please enter Name");
                    toast.show();
                    return;
                }
                if (editEmail.getText().toString() == null || editEmail.getText().toString().equals("")) {
                    toast.setText("Please enter Email");
                    toast.show();
                    return;
                }
                if (!isValidEmail(editEmail.getText().toString())) {
                    toast.setText("Please enter valid Email");
                    toast.show();
                    return;
                }

                // These checks apply only to new questions; an improvement may leave the question,
                // answers and category unchanged.
                if (questionId <= 0) {
                    if (editQuestion.getText().toString() == null || editQuestion.getText().toString().equals("")) {
                        toast.setText("Please enter question statement");
                        toast.show();
                        return;
                    }
                    if (editAnswer1.getText().toString() == null || editAnswer1.getText().toString().equals("")) {
                        toast.setText("Please provide at least one answer");
                        toast.show();
                        return;
                    }
                    // ArrayAdapter item ids equal positions, so this rejects the spinner's first
                    // entry. With three categories, only positions 1 and 2 pass.
                    if (editCategory.getSelectedItemId() == 0) {
                        toast.setText("Please select a valid category");
                        toast.show();
                        return;
                    }
                }

                new AsyncTask<Void, Integer, Void>() {
                    String response;

                    @Override
                    protected void onPreExecute() {
                        progressDialog.show();
                    }

                    @Override
                    protected Void doInBackground(Void... arg) {
                        long categoryId = 0;
                        // Recovers the category id by comparing the selected item's string form
                        // with each category type. If several match, the last one wins; if none
                        // match, 0 is sent.
                        String categoryType = editCategory.getSelectedItem().toString();

                        for (Categories category : categoryList) {
                            if (category.getCategoryType().equals(categoryType)) {
                                categoryId = category.getCategoryId();
                            }
                        }

                        // All fields are posted, including empty answers, and questionId goes out
                        // as 0 for a new question.
                        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                        postParameters.add(new BasicNameValuePair("questionId", String.valueOf(questionId)));
                        postParameters.add(new BasicNameValuePair("question", editQuestion.getText().toString()));
                        postParameters.add(new BasicNameValuePair("answer1", editAnswer1.getText().toString()));
                        postParameters.add(new BasicNameValuePair("answer2", editAnswer2.getText().toString()));
                        postParameters.add(new BasicNameValuePair("answer3", editAnswer3.getText().toString()));
                        postParameters.add(new BasicNameValuePair("answer4", editAnswer4.getText().toString()));
                        postParameters.add(new BasicNameValuePair("answer5", editAnswer5.getText().toString()));
                        postParameters.add(new BasicNameValuePair("categoryId", String.valueOf(categoryId)));
                        postParameters.add(new BasicNameValuePair("moderationName", editName.getText().toString()));
                        postParameters.add(new BasicNameValuePair("moderationEmail", editEmail.getText().toString()));
                        postParameters.add(new BasicNameValuePair("applicationCategoryId", String.valueOf(Constants.APPLICATION_KEY)));

                        // Only whether this response is null is used later; its content is never
                        // read.
                        response = HttpUtils.httpPostRequest("http://interviewapps.example/ws/qans/request_moderation", postParameters);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        progressDialog.dismiss();
                        // On a null response the form keeps its input so the user can resubmit.
                        if (response == null) {
                            toast.setText("Request not sent, please try again");
                            toast.show();
                            return;
                        }
                        toast.setText("Request added for Moderation");
                        toast.show();
                        QuestionEditActivity.this.finish();
                    }
                }.execute();

            }
        });
    }

    /**
     * Returns false for null. Otherwise the whole input must match Patterns.EMAIL_ADDRESS, so for
     * example text with a leading space fails.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

}
