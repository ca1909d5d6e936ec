/*
 * Shows the questions of one category as swipeable pages, with a banner ad below them. onCreate
 * reads the category id from the launching intent and loads its questions through
 * CategoryListViewActivity.transactionManager. It stores their count in NUM_VIEWS and hands them
 * to the inner AwesomePagerAdapter, which builds one scrollable page per question with reveal
 * toggles for up to five answers. Prev and Next move the pager with wrap-around. The add button
 * and each page's edit button open QuestionEditActivity only while a network is available. The
 * questions list and NUM_VIEWS are shared by the activity and the adapter, and both must be filled
 * before the adapter is attached.
 */
package com.eltatro.interviewapp57;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.eltatro.networkinterviewapp.database.bo.Questions;

import java.util.List;

public class QuestionViewActivity extends Activity {
    /**
     * The answer toggles compare a button's current text with SHOW_ANSWER to decide whether to
     * reveal or clear, so these strings also serve as the toggle state.
     */
    private static final String SHOW_ANSWER = "Show Answer";
    private static final String HIDE_ANSWER = "Hide Answer";
    /**
     * Static, so every instance of the activity shares it; onCreate overwrites it with the loaded
     * question count before the adapter reads it through getCount.
     */
    private static int NUM_VIEWS = 0;

    private AwesomePagerAdapter awesomeAdapter;
    private ViewPager awesomePager;

    /**
     * Filled once in onCreate and then indexed by pager position in instantiateItem and in the
     * answer and edit click handlers.
     */
    List<Questions> questions = null;
    private AdView adView;
    LinearLayout adLayout;


	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Centers the window title by reaching into the title bar: android.R.id.title must sit
		// inside a FrameLayout whose first child is a TextView, or these casts throw
		// ClassCastException.
		View titleView = getWindow().findViewById(android.R.id.title);
		FrameLayout parent = (FrameLayout) titleView.getParent();
		TextView child = (TextView) parent.getChildAt(0);
		child.setGravity(Gravity.CENTER);
		setTitle(getIntent().getStringExtra("categoryType"));
		setContentView(R.layout.staticimages);
		
		LinearLayout homeLayout=(LinearLayout)findViewById(R.id.home_layout);
		// The pager layout is inflated separately and appended to home_layout, so the pager and
		// button ids can only be found after this addView.
		View view=View.inflate(this, R.layout.question_view_pager, null);
		homeLayout.addView(view);
		//Adview integration
		adLayout=(LinearLayout)findViewById(R.id.ad_layout);
		
		//Generating adview
		
		adView= new AdView(this);
		// The banner is created in code and attached to ad_layout before loadAd; onDestroy
		// releases it.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		adLayout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());

		// If the categoryId extra is missing, 0 is used and passed to the query unchanged.
		final Long categoryId = getIntent().getLongExtra("categoryId", 0l);
		questions = CategoryListViewActivity.transactionManager.getAllQuestionsByCateogry(categoryId);
		// Must run before setAdapter, because the adapter reports NUM_VIEWS as its page count.
		NUM_VIEWS = questions.size();

		awesomeAdapter = new AwesomePagerAdapter();
		awesomePager = (ViewPager)findViewById(R.id.questionViewPager);
		awesomePager.setAdapter(awesomeAdapter);

		final Button btnAddQues = (Button) findViewById(R.id.btnAddQues);
		btnAddQues.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkConnected()) {
					Intent questionEditActivity = new Intent(getApplicationContext(), QuestionEditActivity.class);
					// The add button sends questionId 0, whereas each page's edit button sends
					// that page's own question id.
					questionEditActivity.putExtra("questionId", 0);
					startActivity(questionEditActivity);
				} else {
					Toast.makeText(getBaseContext(), "You need internet connectivity to use this feature", Toast.LENGTH_LONG).show();
				}
			}
		});

		final Button btnPrev = (Button) findViewById(R.id.btnPrev);
		btnPrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps around: with 5 questions, Prev on page 0 jumps to page 4.
				if (awesomePager.getCurrentItem() == 0) {
					awesomePager.setCurrentItem(NUM_VIEWS - 1);
				} else {
					awesomePager.setCurrentItem(awesomePager.getCurrentItem() - 1);
				}
			}
		});

		Button btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps the other way: with 5 questions, Next on page 4 returns to page 0.
				if (awesomePager.getCurrentItem() == NUM_VIEWS - 1) {
					awesomePager.setCurrentItem(0);
				} else {
					awesomePager.setCurrentItem(awesomePager.getCurrentItem()+1);
				}
			}
		});

		// Applied after the adapter is set, so the pager already knows its page count; if the
		// extra is missing, page 0 opens.
		final int questionPosition = getIntent().getIntExtra("questionPosition", 0);
		awesomePager.setCurrentItem(questionPosition);
	}

	@Override
	protected void onDestroy() {
		// The ad view is destroyed before the activity's own teardown runs.
		adView.destroy();
		super.onDestroy();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// comes first; a connection still being set up also counts.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Builds pages directly from the enclosing activity's questions list and NUM_VIEWS; each page
	 * object is the inflated ScrollView itself, and no adapter state is saved or restored.
	 */
	private class AwesomePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return NUM_VIEWS;
		}

		@Override
		public Object instantiateItem(ViewGroup collection, final int position) {
            final ScrollView questionScrollView = (ScrollView)View.inflate(getBaseContext(),
                    R.layout.question_view, null);

			TextView title = (TextView) questionScrollView.findViewById(R.id.title);
			// Positions are 0-based, so position 2 of 10 questions shows "Question 3/10".
			title.setText("Question " + (position+1) + "/" + NUM_VIEWS);

			TextView question = (TextView) questionScrollView.findViewById(R.id.question);
			question.setText(questions.get(position).getQuestion());

			final Button showAnswer1 = (Button) questionScrollView.findViewById(R.id.showAnswer1);
			// If an answer slot is null or empty, its button is hidden; otherwise the button
			// toggles the answer text in and out of the matching TextView. The first click reveals
			// the answer only if the button's layout text equals SHOW_ANSWER; any other starting
			// text makes the first click just set it to SHOW_ANSWER. Answers 2 to 5 repeat the
			// same pattern.
			if (questions.get(position).getAnswer1() != null && !questions.get(position).getAnswer1().equals(""))
				showAnswer1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showAnswer1.getText().equals(SHOW_ANSWER)) {
							TextView answer1 = (TextView) questionScrollView.findViewById(R.id.answer1);
							answer1.setText(questions.get(position).getAnswer1());
							showAnswer1.setText(HIDE_ANSWER);
						} else {
							TextView answer1 = (TextView) questionScrollView.findViewById(R.id.answer1);
							answer1.setText("");
							showAnswer1.setText(SHOW_ANSWER);
						}
					}
				});
			else
				showAnswer1.setVisibility(View.GONE);

			final Button showAnswer2 = (Button) questionScrollView.findViewById(R.id.showAnswer2);
			if (questions.get(position).getAnswer2() != null && !questions.get(position).getAnswer2().equals(""))
				showAnswer2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showAnswer2.getText().equals(SHOW_ANSWER)) {
							TextView answer2 = (TextView) questionScrollView.findViewById(R.id.answer2);
							answer2.setText(questions.get(position).getAnswer2());
							showAnswer2.setText(HIDE_ANSWER);
						} else {
							TextView answer2 = (TextView) questionScrollView.findViewById(R.id.answer2);
							answer2.setText("");
							showAnswer2.setText(SHOW_ANSWER);
						}
					}
				});
			else
				showAnswer2.setVisibility(View.GONE);

			final Button showAnswer3 = (Button) questionScrollView.findViewById(R.id.showAnswer3);
			if (questions.get(position).getAnswer3() != null && !questions.get(position).getAnswer3().equals(""))
				showAnswer3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showAnswer3.getText().equals(SHOW_ANSWER)) {
							TextView answer3 = (TextView) questionScrollView.findViewById(R.id.answer3);
							answer3.setText(questions.get(position).getAnswer3());
							showAnswer3.setText(HIDE_ANSWER);
						} else {
							TextView answer3 = (TextView) questionScrollView.findViewById(R.id.answer3);
							answer3.setText("");
							showAnswer3.setText(SHOW_ANSWER);
						}
					}
				});
			else
				showAnswer3.setVisibility(View.GONE);

			final Button showAnswer4 = (Button) questionScrollView.findViewById(R.id.showAnswer4);
			if (questions.get(position).getAnswer4() != null && !questions.get(position).getAnswer4().equals(""))
				showAnswer4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showAnswer4.getText().equals(SHOW_ANSWER)) {
							TextView answer4 = (TextView) questionScrollView.findViewById(R.id.answer4);
							answer4.setText(questions.get(position).getAnswer4());
							showAnswer4.setText(HIDE_ANSWER);
						} else {
							TextView answer4 = (TextView) questionScrollView.findViewById(R.id.answer4);
							answer4.setText("");
							showAnswer4.setText(SHOW_ANSWER);
						}
					}
				});
			else
				showAnswer4.setVisibility(View.GONE);


			final Button showAnswer5 = (Button) questionScrollView.findViewById(R.id.showAnswer5);
			if (questions.get(position).getAnswer5() != null && !questions.get(position).getAnswer5().equals(""))
				showAnswer5.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showAnswer5.getText().equals(SHOW_ANSWER)) {
							TextView answer5 = (TextView) questionScrollView.findViewById(R.id.answer5);
							answer5.setText(questions.get(position).getAnswer5());
							showAnswer5.setText(HIDE_ANSWER);
						} else {
							TextView answer5 = (TextView) questionScrollView.findViewById(R.id.answer5);
							answer5.setText("");
							showAnswer5.setText(SHOW_ANSWER);
						}
					}
				});
			else
				showAnswer5.setVisibility(View.GONE);

			final Button editAnswer = (Button) questionScrollView.findViewById(R.id.editAnswer);
			editAnswer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isNetworkConnected()) {
						Intent questionEditActivity = new Intent(getApplicationContext(), QuestionEditActivity.class);
						questionEditActivity.putExtra("questionId", questions.get(position).getQuestionId());
						startActivity(questionEditActivity);
					} else {
						Toast.makeText(getBaseContext(), "You need internet connectivity to use this feature", Toast.LENGTH_LONG).show();
					}
				}
			});

			// The page is added to the pager at index 0, and the same view is returned because
			// isViewFromObject compares by identity.
			collection.addView(questionScrollView, 0);
			return questionScrollView;
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			// Removing the view discards any revealed answers; if the page is needed again,
			// instantiateItem rebuilds it from the layout.
			collection.removeView((ScrollView) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(ViewGroup arg0) {}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
		public Parcelable saveState() {
			// Returning null here, together with the empty restoreState, means the adapter keeps
			// nothing across recreation; the starting page comes from the questionPosition extra
			// instead.
			return null;
		}

		@Override
		public void startUpdate(ViewGroup arg0) {}

	}
}
