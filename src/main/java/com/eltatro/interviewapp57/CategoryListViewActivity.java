/*
 * Lists question categories from the local database, and on start decides whether to refresh that
 * database from a web service. onCreate sets up the ad banner, the shared database manager and a
 * progress dialog. It then picks one of four paths from the stored sync flag and the network
 * state: sync, quit after a delay, ask the user, or show local data. syncDatabase uploads pending
 * moderation requests, downloads fresh categories and questions, and ends by filling the list
 * through setListAdapter. The static transactionManager is also read by the question screens.
 */
package com.eltatro.interviewapp57;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.eltatro.networkinterviewapp.database.TransactionManager;
import com.eltatro.networkinterviewapp.database.bo.Categories;
import com.eltatro.networkinterviewapp.database.bo.InterviewData;
import com.eltatro.networkinterviewapp.database.bo.ModerationRequests;
import com.eltatro.networkinterviewapp.utils.Constants;
import com.eltatro.networkinterviewapp.utils.HttpUtils;
import com.eltatro.networkinterviewapp.utils.PrefManager;
import com.eltatro.networkinterviewapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CategoryListViewActivity extends Activity {

    /**
     * Shared database access for this and the question screens. It is set in onCreate and is
     * closed and torn down in onDestroy, so those screens rely on this activity having been
     * created and not yet destroyed.
     */
    public static TransactionManager transactionManager = null;

    /**
     * Static so the sync task's callbacks can reach it; each onCreate replaces it with a dialog
     * for the newest instance.
     */
    private static ProgressDialog progressDialog;

    private ListView lv;
    private AdView adView;
    private LinearLayout adLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_listview);

        lv = (ListView) findViewById(R.id.cat_list);

        adLayout = (LinearLayout) findViewById(R.id.ads);

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        adLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        transactionManager = TransactionManager.getInstance(getApplicationContext());

        // Centering the title assumes the default title bar exists, with a FrameLayout parent
        // whose first child is the title TextView.
        View title = getWindow().findViewById(android.R.id.title);
        FrameLayout titlebar = (FrameLayout) title.getParent();
        // Set gravity center:
        TextView titleText = (TextView) titlebar.getChildAt(0);
        titleText.setGravity(Gravity.CENTER);

        setTitle("Computer Security");

        // Shows a horizontal bar on a 0 to 100 scale and cannot be cancelled while the database is
        // rewritten; syncDatabase moves it through 10, 60, 70 and 100.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Refreshing Database From Server");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);

        // Built up front but shown only after an earlier sync when a network is available: Yes
        // resyncs, No shows the local categories.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sync Database from Server ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                syncDatabase();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setListAdapter(transactionManager.getAllCategories());
            }
        });

        PrefManager prefManager = new PrefManager(this);
        boolean databaseSyncStatus = prefManager.getDatabaseSyncStatus();
        // A false flag means no sync has ever succeeded, so the local database has nothing to
        // show. Without a network the app toasts, sleeps Constants.EXIT_APPLICATION_AFTER
        // milliseconds on a separate thread, and then finishes, even if the sleep is interrupted.
        if (!databaseSyncStatus) {
            if (isNetworkConnected()) {
                syncDatabase();
            } else {
                final Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(Constants.EXIT_APPLICATION_AFTER);
                            finish();
                        } catch (Exception e) {
                            finish();
                        }
                    }
                };
                Toast.makeText(this, "Please make sure you are connected to internet and try again; Application quitting", Toast.LENGTH_LONG).show();
                thread.start();
            }
        } else {
            if (isNetworkConnected()) {
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                setListAdapter(transactionManager.getAllCategories());
            }
        }
    }

    /**
     * Runs the refresh off the UI thread. onPreExecute shows the dialog, doInBackground uploads,
     * downloads and updates the database, and onPostExecute reloads the list and hides the dialog.
     */
    private void syncDatabase() {
        new AsyncTask<Void, Integer, Void>() {
            String interviewDataJson;

            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... arg) {
                String moderationRequestsStr = "";

                List<ModerationRequests> moderationRequests = transactionManager.getAllModerationRequests();

                // Pending moderation requests go out as JSON; when there are none, the parameter
                // is still sent as an empty string.
                if (moderationRequests != null && !moderationRequests.isEmpty()) {
                    moderationRequestsStr = Utils.objectToJSON(new String[0], moderationRequests);
                }

                publishProgress(10);

                ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("applicationCategoryId", String.valueOf(Constants.APPLICATION_KEY)));
                postParameters.add(new BasicNameValuePair("moderationRequests", moderationRequestsStr));

                Log.i(" request is ", "" + postParameters);
                // One POST carries both the upload and the download, and its response body is
                // parsed as InterviewData JSON.
                interviewDataJson = HttpUtils.httpPostRequest("http://interviewapps.example/ws/qans/interview_data", postParameters);

                publishProgress(60);

                InterviewData interviewData = Utils.jsonToObject(interviewDataJson, InterviewData.class);
                publishProgress(70);

                // A null parse result skips the refresh and leaves the sync flag unset, so the
                // next start takes the never-synced path again.
                if (interviewData != null) {
                    transactionManager.refreshDataFromServer(interviewData.getCategoryList(), interviewData.getQuestionList());
                    new PrefManager(CategoryListViewActivity.this).setDatabaseSyncStatus();
                } else {
                    Log.i("question doesn't access ", "from server");
                }

                publishProgress(100);

                return null;
            }

            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                progressDialog.setProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs whether or not the refresh succeeded, so after a failure the list shows
                // whatever categories the database already held.
                setListAdapter(transactionManager.getAllCategories());
                progressDialog.dismiss();
            }
        }.execute();
    }

    /**
     * ArrayAdapter fills categoryRowTextView from each item's toString. A click opens
     * QuestionListViewActivity with the category's id and type as the extras that activity reads.
     */
    private void setListAdapter(final List<Categories> categoryList) {

        ArrayAdapter<Categories> adapter = new ArrayAdapter<Categories>(this, R.layout.category_row, R.id.categoryRowTextView, categoryList);

        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Categories selectedCategory = (Categories) parent.getAdapter().getItem(position);

                Intent questionListViewActivity = new Intent(getApplicationContext(), QuestionListViewActivity.class);
                questionListViewActivity.putExtra("categoryId", selectedCategory.getCategoryId());
                questionListViewActivity.putExtra("categoryType", selectedCategory.getCategoryType());
                startActivity(questionListViewActivity);
            }
        });
    }

    /**
     * Returns true when an active network exists and is connected or connecting;
     * getActiveNetworkInfo gives null when there is none.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
        transactionManager.close();
        TransactionManager.destroy();
    }
}
