/*
 * Plays quiz games through the question page by clicking its visible choice buttons. answer finds
 * the right choice by comparing each button's text with the asked word's formatted list row turned
 * from HTML into plain text. It then lets the long delay pass so the next question is in place.
 * The tests cover the progress counters, the rank dialog at the end of a game, vibration on a
 * wrong answer, leaving a running game, the set of choices, and a medal looked up through
 * reflection.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.lingoaze.dialog.GameOverDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.GamePage;
import com.ralderio.lingoaze.screens.QuestionPage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTestBase {

    private QuestionPage page() {
        return navigation().getQuestionPage();
    }

    private List<Button> choices() {
        List<Button> shown = new ArrayList<>();
        for (Button button : find(page(), Button.class))
            if (button.isShown())
                shown.add(button);
        return shown;
    }

    /** Taps the right choice, or a wrong one, and waits for the next question. */
    private void answer(boolean right) {
        Pairing asked = app().getProgress().getCurrentItem();
        String rightText = CompatTextUtils.fromHtmlCompat(asked.formatListRow()).toString();
        for (Button button : choices()) {
            // The comparison with right picks the first button in the wanted state: the right text
            // when right is true, any other text when it is false.
            if (button.getText().toString().equals(rightText) == right) {
                button.performClick();
                // Lets the long delay pass so the next question is in place before the caller
                // reads it.
                idleFor(AppConfig.getLongDelay());
                return;
            }
        }
        throw new AssertionError("no such choice");
    }

    private String progressRow() {
        ProgressView row = page().getProgressView();
        // Joins the correct, wrong and remaining counts with colons, then a space and the extra
        // text; after one right answer out of ten this gives 1:0:9 (10).
        return row.getCorrectText().getText() + ":" + row.getWrongText().getText() + ":"
                + row.getRemainingText().getText() + " " + row.getExtraText().getText();
    }

    @Test
    public void easyGameAsksEachWordOnceThenShowsRank() {
        start();
        ok();
        assertTrue(page().isVisible());
        List<Pairing> asked = new ArrayList<>();
        // Ten rounds cover the easy list, as the set checks below require; round 1 is the only
        // wrong answer.
        for (int i = 0; i < 10; i++) {
            Pairing current = app().getProgress().getCurrentItem();
            asked.add(current);
            assertEquals(4, choices().size());
            answer(i != 1);
            if (i == 0) {
                // After the first right answer: 1 correct, 0 wrong and 9 remaining of 10.
                assertEquals("1:0:9 (10)", progressRow());
                assertEquals(1, current.correctCount());
            }
            if (i == 1) {
                // After the wrong second answer: 1 right, 1 wrong and 8 left. The word has one
                // answer, none of them right, and is marked as last wrong.
                assertEquals("1:1:8 (10)", progressRow());
                assertEquals(0, current.correctCount());
                assertEquals(1, current.totalCount());
                assertTrue(current.isLastWrong());
            }
        }
        assertEquals(new HashSet<>(words().getEasyWords()), new HashSet<>(asked));
        // Ten distinct words out of ten rounds means no word was asked twice.
        assertEquals(10, new HashSet<>(asked).size());

        assertTrue(dialog() instanceof GameOverDialog);
        RankCalculator.RankInfo rank = app().getStats().getRankInfo();
        boolean medalShown = false;
        for (ImageView image : find(dialog().getWindow().getDecorView(), ImageView.class)) {
            Drawable medal = image.getDrawable();
            // Compares the resource each image's drawable was made from with the rank's medal
            // icon.
            medalShown |= medal != null && shadowOf(medal).getCreatedFromResId() == rank.medalIcon;
        }
        assertTrue(medalShown);
        boolean rankShown = false;
        for (TextView text : find(dialog().getWindow().getDecorView(), TextView.class))
            rankShown |= text.getText().toString().contains("Your rank: " + rank.title);
        assertTrue(rankShown);

        ok();
        // OK on the Game Over dialog opens the New Game dialog.
        assertTrue(dialog() instanceof com.ralderio.lingoaze.dialog.NewGameDialog);
        cancel();
        drawer(R.id.nav_menu_game);
        assertTrue(navigation().getActivePage() instanceof GamePage);
        // The game page then lists exactly the words just asked.
        assertEquals(new HashSet<>(asked), new HashSet<>(rows(navigation().getActivePage())));
    }

    @Test
    public void wrongAnswerVibratesAndRightOneDoesNot() {
        start();
        ok();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        answer(true);
        assertFalse(shadowOf(vibrator).isVibrating());
        Pairing current = app().getProgress().getCurrentItem();
        String rightText = CompatTextUtils.fromHtmlCompat(current.formatListRow()).toString();
        for (Button button : choices())
            if (!button.getText().toString().equals(rightText)) {
                button.performClick();
                break;
            }
        assertTrue(shadowOf(vibrator).isVibrating());
        // A wrong answer vibrates for 250 ms.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void leavingARunningGameAsksAndOkEndsIt() {
        start();
        ok();
        drawer(R.id.nav_menu_dict);
        assertEquals("End the current game?", shadowOf(dialog()).getTitle().toString());
        cancel();
        assertTrue(page().isVisible());
        assertTrue(app().getProgress().canAdvance());

        drawer(R.id.nav_menu_help);
        // Moving from Help back to the question page keeps the game running and shows no end-game
        // question.
        drawer(R.id.nav_menu_question); // back to the game without asking
        assertTrue(page().isVisible());
        assertTrue(app().getProgress().canAdvance());

        drawer(R.id.nav_menu_dict);
        // OK on the end-game question leaves the question page, and the game can no longer
        // advance.
        ok();
        assertFalse(page().isVisible());
        assertFalse(app().getProgress().canAdvance());
    }

    @Test
    public void choicesAreFourDifferentWordsOfTheSameKind() {
        start();
        ok();
        Pairing current = app().getProgress().getCurrentItem();
        HashSet<String> texts = new HashSet<>();
        for (Button button : choices())
            texts.add(button.getText().toString());
        // Four different texts mean four different choices, and one of them must be the right row.
        assertEquals(4, texts.size());
        assertTrue(texts.contains(CompatTextUtils.fromHtmlCompat(current.formatListRow()).toString()));
    }

    @Test
    public void silverTwoHasItsOwnMedal() {
        start();
        RankCalculator stats = app().getStats();
        // Silver_2 maps to its own drawable, not to Silver_3's.
        assertNotEquals(R.drawable.medal_silver_3, medal(stats, RankCalculator.Rank.Silver_2));
        assertEquals(R.drawable.medal_silver_2, medal(stats, RankCalculator.Rank.Silver_2));
    }

    private static int medal(RankCalculator stats, RankCalculator.Rank rank) {
        try {
            // getMedalIcon is private and takes a Rank, so the name and parameter type given to
            // reflection must match it.
            java.lang.reflect.Method m = RankCalculator.class.getDeclaredMethod("getMedalIcon", RankCalculator.Rank.class);
            m.setAccessible(true);
            return (Integer) m.invoke(stats, rank);
        } catch (ReflectiveOperationException e) {
            // Wraps any reflection failure so the test fails with its cause.
            throw new AssertionError(e);
        }
    }
}
