/*
 * Lists the questions of one category, chosen by the categoryId and categoryType extras, under a
 * banner ad. The rows come from the database manager shared through CategoryListViewActivity.
 * Tapping a row opens QuestionViewActivity with the category, the question's id and its list
 * position.
 */
package com.eltatro.interviewapp57;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.eltatro.networkinterviewapp.database.bo.Questions;

import java.util.List;

public class QuestionListViewActivity extends ListActivity {
	
 private Long categoryId;
 private String categoryType;
 private AdView adView;
 private LinearLayout adLayout;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staticimages_list);
     
        adLayout=(LinearLayout)findViewById(R.id.ad_layout);
		//*****************Ads****************************************
		adView= new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
        
        // Relies on the default title bar, with a FrameLayout parent whose first child is the
        // title TextView.
        View title = getWindow().findViewById(android.R.id.title);
        FrameLayout titlebar = (FrameLayout) title.getParent();
        // Set gravity center:
        TextView titleText = (TextView) titlebar.getChildAt(0);
        titleText.setGravity(Gravity.CENTER);
        
        categoryType=getIntent().getStringExtra("categoryType");
        // When the extra is missing, 0 is used and passed on as the category id for the query.
        categoryId=getIntent().getLongExtra("categoryId", 0);
        setTitle(categoryType);
        
        setListAdapter(CategoryListViewActivity.transactionManager.getAllQuestionsByCateogry(categoryId));
    }  
	
	/**
	 * Overload taking a question list: it wraps the list in an ArrayAdapter, which fills each row
	 * from toString, and hands that adapter to ListActivity's own setListAdapter.
	 */
	private void setListAdapter(List<Questions> questionList) {
		ArrayAdapter<Questions> adapter = new ArrayAdapter<Questions>(this, R.layout.question_row, R.id.questionRowTextView,questionList);
        setListAdapter(adapter);
        
        ListView lv=getListView();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,long id) {

            	Questions selectedQuestion = (Questions) parent.getAdapter().getItem(position);
              
                Intent questionViewActivity=new Intent(getApplicationContext(),QuestionViewActivity.class);
                questionViewActivity.putExtra("categoryId", categoryId);
                questionViewActivity.putExtra("categoryType", categoryType);
                questionViewActivity.putExtra("questionId", selectedQuestion.getQuestionId());
                // position is the tapped row's index in this list, sent alongside the question id.
                questionViewActivity.putExtra("questionPosition", position);
                startActivity(questionViewActivity);
            }
      });
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
}
