/*
 * Draws quiz progress as a horizontal bar above a centred row of counters. The row shows the
 * correct count in green, the wrong count in red and the remaining count in grey, separated by
 * colons, followed by the total in parentheses. refresh pulls the counts from the app's QuizQueue
 * and passes them to update, which fills the text views and sets the bar's range, primary progress
 * and secondary progress. All child views are built in the constructor and only their contents
 * change afterwards.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

public class ProgressView extends LinearLayout {

	private ProgressBar progressBar;
	private TextView correctText;
	private TextView separatorText;
	private TextView wrongText;
	private TextView separatorText2;
	private TextView remainingText;
	private TextView spacerText;
	private TextView extraText;
	
	protected LingoazeApp app;

	public ProgressView(LingoazeApp lgman, Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		
		this.app = lgman;
		progressBar = new ProgressBar(context, 
				null, android.R.attr.progressBarStyleHorizontal);
		addView(progressBar);
		// One params object is shared by the bar and the text row, so both get the same side
		// margins.
		LinearLayout.LayoutParams params = 
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);

		// The side margin is 8% of the screen width, and the top and bottom margins are 10 pixels.
		int wd = AppUtils.percentOfScreenWidth(8.0F);
		params.setMargins(wd, 10, wd, 10);

		progressBar.setLayoutParams(params);
		progressBar.setProgressDrawable(
				ContextCompat.getDrawable(context, 
						R.drawable.custom_progress_bar_drawable));
		
		LinearLayout textRow = new LinearLayout(context);
	    textRow.setOrientation(LinearLayout.HORIZONTAL);
	    textRow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
	    textRow.setLayoutParams(params);
		
		addView(textRow);
		
		correctText = new TextView(context);
		textRow.addView(correctText);
		correctText.setTextColor(Color.rgb(0, 200, 0));
		
		separatorText = new TextView(context);
		textRow.addView(separatorText);
		separatorText.setText(" : ");
		
		wrongText = new TextView(context);
		textRow.addView(wrongText);
		wrongText.setTextColor(Color.rgb(255, 100, 100));

		separatorText2 = new TextView(context);
		textRow.addView(separatorText2);
		separatorText2.setText(" : ");

		remainingText = new TextView(context);
		textRow.addView(remainingText);
		remainingText.setTextColor(Color.rgb(150, 150, 150));

		spacerText = new TextView(context);
		textRow.addView(spacerText);
		spacerText.setText("    ");

		extraText = new TextView(context);
		textRow.addView(extraText);
	}

	ProgressBar getProgressBar() {
		return progressBar;
	}

	public void update(int allItems, int items, int correct, int wrong, int remaining) {
		// Does nothing when the app has no quiz queue, even though the counts are passed in.
		if(getProgress()!=null) {
			getCorrectText().setText(String.valueOf(correct));
			getWrongText().setText(String.valueOf(wrong));
			getRemainingText().setText(String.valueOf(remaining));
			getExtraText().setText("(" + String.valueOf(allItems) + ")");
			// The bar spans every item. The primary fill counts correct answers and the secondary
			// fill counts items already passed. For example, 20 items, 8 passed and 5 correct give
			// a range of 20, a primary of 5 and a secondary of 8.
			getProgressBar().setMax(allItems);
			getProgressBar().setProgress(correct);
			getProgressBar().setSecondaryProgress(items);
		}
	}

	TextView getCorrectText() {
		return correctText;
	}

	TextView getWrongText() {
		return wrongText;
	}

	TextView getRemainingText() {
		return remainingText;
	}

	TextView getExtraText() {
		return extraText;
	}
	
	public LingoazeApp getApp() {
		return app;
	}
	
	public QuizQueue getProgress() {
		return getApp()!=null ? getApp().getProgress() : null;
	}

	public void refresh() {
		QuizQueue quiz = getProgress();
		if(quiz!=null) {
			int items = quiz.getItemCount();
			int passed = quiz.getPassedCount();
			int correct = quiz.getMarkedCount();
			int wrong = quiz.getUnmarkedPassed();
			int remaining = quiz.getRemaining();
			// The argument order differs from the local names: the item count becomes allItems and
			// the passed count becomes items.
			update(items, passed, correct, wrong, remaining);
		}
	}
	
}
