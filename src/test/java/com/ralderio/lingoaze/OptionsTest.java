/*
 * Checks the options menu dialogs and the About and Help pages. Each option opens a dialog whose
 * radio buttons or checkboxes are reached with inDialog in view-tree order, and OK stores the
 * choice, checked here through Prefs or the app settings. texts joins every TextView under a page
 * so a test can search the page's wording.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.AboutPage;
import com.ralderio.lingoaze.screens.HelpPage;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OptionsTest extends AppTestBase {

    private void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    private static <T extends View> T inDialog(Class<T> type, int index) {
        return find(dialog().getWindow().getDecorView(), type).get(index);
    }

    private static String texts(View root) {
        StringBuilder all = new StringBuilder();
        // Each text ends with a newline, so two neighbouring texts cannot join into a false match.
        for (TextView text : find(root, TextView.class))
            all.append(text.getText()).append('\n');
        return all.toString();
    }

    @Test
    public void sourceLanguageFlipsTheQuestionSideAndStartsANewGame() {
        start();
        ok();
        Pairing asked = app().getProgress().getCurrentItem();
        // By default the front of a question is the word's secondary meaning.
        assertEquals(asked.getSecondaryMeaning(), asked.getFrontMeaning());

        menu(R.id.menu_source_lang);
        RadioButton spanish = inDialog(RadioButton.class, 0);
        assertEquals("Spanish", spanish.getText().toString());
        assertFalse(spanish.isChecked());
        // Choosing Spanish while a game runs asks whether to end the game. OK stores langTopIsSrc,
        // and a New Game dialog follows.
        spanish.performClick();
        ok();
        assertEquals("End the current game?", shadowOf(dialog()).getTitle().toString());
        ok();
        assertTrue(Prefs.getPrefBool("langTopIsSrc", false));
        ok(); // the New Game dialog that follows
        asked = app().getProgress().getCurrentItem();
        // After the switch, the front is the primary meaning.
        assertEquals(asked.getPrimaryMeaning(), asked.getFrontMeaning());
    }

    @Test
    public void audioLanguagePicksTheSpokenSide() {
        start();
        cancel();
        PronunciationPlayer player = app().getSound();
        // By default the primary word is spoken; radio button 1 switches to the other side, dog,
        // with language code en.
        assertEquals("perro", player.getPronounceableText(word("perro")));
        menu(R.id.menu_audio_lang);
        inDialog(RadioButton.class, 1).performClick();
        ok();
        assertEquals("dog", player.getPronounceableText(word("perro")));
        assertEquals("en", player.getLanguageCode());
    }

    @Test
    public void vibrationOffStopsItWhileExamplesStayOn() {
        start();
        cancel();
        menu(R.id.menu_vibration);
        // Vibration starts on, and one click turns it off.
        CheckBox box = inDialog(CheckBox.class, 0);
        assertTrue(box.isChecked());
        box.performClick();
        ok();
        newEasyGame();
        Pairing asked = app().getProgress().getCurrentItem();
        // Any word other than the asked one forces a wrong answer; gato is used when perro itself
        // is asked.
        Pairing other = asked == word("perro") ? word("gato") : word("perro");
        app().getProgress().validateAnswer(other, "");
        assertTrue(asked.isLastWrong());
        // A wrong answer vibrates when the setting is on, as QuizTest shows, so no vibration here
        // shows the switch took effect.
        assertFalse(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertTrue(app().getSettings().isExamplesOn());
    }

    @Test
    public void examplesOffHidesThemWhileVibrationStaysOn() {
        start();
        cancel();
        drawer(R.id.nav_menu_dict);
        ok(); // the dictionary's help
        ListView list = find(navigation().getActivePage(), ListView.class).get(0);
        // Scrolls so that row 4, pan, becomes the list's first child.
        list.setSelection(4);
        idle();
        QiView bread = (QiView) list.getChildAt(0);
        assertEquals(word("pan"), bread.getQi());
        assertEquals(View.VISIBLE, bread.getExamplesText().getVisibility());

        menu(R.id.menu_examples);
        inDialog(CheckBox.class, 0).performClick();
        ok();
        // Lets 1.5 seconds of looper time pass so any delayed update to the rows has run.
        idleFor(1500);
        assertEquals(View.GONE, bread.getExamplesText().getVisibility());
        assertFalse(app().getSettings().isExamplesOn());
        assertTrue(app().getSettings().isVibrationOn());
    }

    @Test
    public void aboutShowsPairAndVersionAndHelpShowsItsText() {
        start();
        cancel();
        drawer(R.id.nav_menu_about);
        assertTrue(navigation().getActivePage() instanceof AboutPage);
        String about = texts(navigation().getActivePage());
        // Passing the page text as the message prints it when the check fails.
        assertTrue(about, about.contains("English - Spanish"));
        assertTrue(about, about.contains("Version 2.4.5"));

        drawer(R.id.nav_menu_help);
        assertTrue(navigation().getActivePage() instanceof HelpPage);
        assertTrue(texts(navigation().getActivePage()).contains("Start a new game from the menu"));
    }
}
