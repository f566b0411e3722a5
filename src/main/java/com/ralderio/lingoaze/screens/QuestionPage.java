package com.ralderio.lingoaze.screens;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.lingoaze.AppConfig;
import com.ralderio.lingoaze.CompatTextUtils;
import com.ralderio.lingoaze.LingoazeApp;
import com.ralderio.lingoaze.ProgressView;
import com.ralderio.lingoaze.Pairing;
import com.ralderio.lingoaze.dialog.DialogCallback;
import com.ralderio.lingoaze.dialog.GameOverDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The quiz screen: the progress row, the question, and a choice of answers. A tap records the
 * answer, shows the right one, and moves on after a short delay.
 */
public class QuestionPage extends Page {

	private static final int CHOICE_COUNT = 4;

	private ProgressView progressView;
	private TextView questionText;
	private ImageView markIcon;
	private TextView answerText;
	private List<Button> choiceButtons = new ArrayList<Button>();
	private List<Pairing> choices = new ArrayList<Pairing>();
	private Handler handler = new Handler();

	public QuestionPage(LingoazeApp host, int position, String title, Context context)
	{
		super(host, position, title, context);
		progressView = new ProgressView(host, context);
		addView(progressView);

		questionText = new TextView(context);
		questionText.setGravity(Gravity.CENTER);
		questionText.setPadding(20, 40, 20, 40);
		CompatTextUtils.setTextAppearanceCompat(questionText, context, android.R.style.TextAppearance_Large);
		addView(questionText);

		LinearLayout resultRow = new LinearLayout(context);
		resultRow.setGravity(Gravity.CENTER);
		resultRow.setPadding(20, 20, 20, 20);
		markIcon = new ImageView(context);
		resultRow.addView(markIcon);
		answerText = new TextView(context);
		answerText.setPadding(20, 0, 0, 0);
		resultRow.addView(answerText);
		addView(resultRow);

		for (int i = 0; i < CHOICE_COUNT; i++) {
			final int index = i;
			Button button = new Button(context);
			button.setAllCaps(false);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onChoice(index);
				}
			});
			choiceButtons.add(button);
			addView(button);
		}
		showQuestion(null);
	}

	public ProgressView getProgressView() {
		return progressView;
	}

	/**
	 * Shows the first question of a new game, bringing this page to the front.
	 */
	public void setInitQuestion(Pairing first) {
		handler.removeCallbacksAndMessages(null);
		showQuestion(first);
		if (!isVisible() && getActivity() != null)
			getActivity().getNavigation().selectPage(getPosition(), -1);
	}

	/**
	 * The game's own page: going back to it does not end the game.
	 */
	@Override
	public boolean isWide() {
		return true;
	}

	@Override
	public void onShow() {
		super.onShow();
		if (getDataStore() != null && !getDataStore().canAdvance() && getActivity() != null)
			getActivity().openNewGame();
	}

	/**
	 * The choices are the item and up to three other words that may stand beside it
	 * (isSameWord), in random order.
	 */
	private void showQuestion(Pairing item) {
		markIcon.setImageDrawable(null);
		answerText.setText("");
		choices.clear();
		questionText.setText(item != null ? CompatTextUtils.fromHtmlCompat(item.formatFront()) : "");
		if (item != null) {
			ArrayList<Pairing> others = new ArrayList<Pairing>();
			for (Pairing word : getVocabulary().getAllWords()) {
				if (item.isSameWord(word))
					others.add(word);
			}
			Collections.shuffle(others);
			choices.add(item);
			choices.addAll(others.subList(0, Math.min(CHOICE_COUNT - 1, others.size())));
			Collections.shuffle(choices);
		}
		for (int i = 0; i < CHOICE_COUNT; i++) {
			Button button = choiceButtons.get(i);
			button.setEnabled(true);
			button.setVisibility(i < choices.size() ? VISIBLE : GONE);
			if (i < choices.size())
				button.setText(CompatTextUtils.fromHtmlCompat(choices.get(i).formatListRow()));
		}
	}

	private void onChoice(int index) {
		final Pairing asked = getDataStore().validateAnswer(choices.get(index), "");
		if (asked == null)
			return;
		for (Button button : choiceButtons)
			button.setEnabled(false);
		boolean right = asked.isLastCorrect();
		markIcon.setImageResource(right ? R.drawable.qi_right : R.drawable.qi_wrong);
		answerText.setText(CompatTextUtils.fromHtmlCompat(asked.formatAnswerCard() + " &nbsp;=&nbsp; " + asked.formatDetail()));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNext();
			}
		}, right ? AppConfig.getShortDelay() : AppConfig.getLongDelay());
	}

	private void showNext() {
		Pairing next = getDataStore().nextItem();
		progressView.refresh();
		if (next != null) {
			showQuestion(next);
		} else {
			GameOverDialog.showGameOver(getHost(), LingoazeApp.getString(R.string.game_over),
					LingoazeApp.format(R.string.game_over_score, getDataStore().getMarkedCount(), getDataStore().getItemCount()),
					LingoazeApp.getString(R.string.ok), "", "", getContext(), new DialogCallback() {
						@Override
						public void onPositive() {
							getActivity().openNewGame();
						}
					});
		}
	}
}
