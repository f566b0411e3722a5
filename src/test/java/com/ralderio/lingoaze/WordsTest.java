/*
 * Drives the activity through the drawer and dialogs to check how loaded words reach the screens:
 * the dictionary, the level and category pickers with their locked rows, the New Game dialog after
 * a pick, answers and favorites kept across a restart, and the four-level split. Each test begins
 * with start(); cancel() and ok() close the dialog on top, and rows() reads a page's items.
 */
package com.ralderio.lingoaze;

import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.ListAdapter;

import com.ralderio.lingoaze.dialog.NewGameDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.LevelsPage;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WordsTest extends AppTestBase {

    @Test
    public void dictionaryHoldsEveryEntrysWords() {
        start();
        // Closes the New Game dialog that opens at start so the drawer can be reached.
        cancel();
        drawer(R.id.nav_menu_dict);
        // 36 entries, one of them with two Spanish items.
        assertEquals(37, rows(navigation().getActivePage()).size());
        assertEquals("buenos días", rows(navigation().getActivePage()).get(25).getPrimaryMeaning());
    }

    @Test
    public void levelPickerListsFourLevelsAndEasyListsItsWords() {
        start();
        cancel();
        drawer(R.id.nav_menu_levels);
        ok(); // the levels help, shown once
        AlertDialog picker = dialog();
        ListAdapter rows = picker.getListView().getAdapter();
        assertEquals(4, rows.getCount());
        assertEquals("Easy", ((LevelsAdapter) rows).getLevelEntry(0).getLabel());
        assertTrue(rows.isEnabled(0));
        // With no level pack owned only Easy is enabled, and the Expert row's display label adds
        // the needs-a-pack note to its plain label.
        assertFalse(rows.isEnabled(1) || rows.isEnabled(2) || rows.isEnabled(3));
        assertEquals("Expert (This list needs a level pack.)", ((LevelsAdapter) rows).getLevelEntry(3).getDisplayLabel());

        // A favorite set before the pick must not change the Easy page, which is exactly the first
        // ten words.
        word("gato").setFavorite(true);
        pick(picker, 0);
        assertTrue(navigation().getActivePage() instanceof LevelsPage);
        assertEquals("Easy", activity.getSupportActionBar().getTitle().toString());
        assertEquals(words().getEasyWords(), rows(navigation().getActivePage()));
        assertEquals(words().getAllWords().subList(0, 10), words().getEasyWords());
        Menu drawer = activity.getNavigationView().getMenu();
        for (int i = 0; i < drawer.size(); i++)
            assertFalse(drawer.getItem(i).getTitle().toString(), drawer.getItem(i).isChecked());

        // After leaving the level page, the New Game dialog must offer the level list at Easy,
        // level 0.
        cancel();
        assertEquals(Section.PageType.Lev, ((NewGameDialog) newGame()).getSelectedCat());
        assertEquals(0, newGameLevel());
    }

    @Test
    public void categoryPickerListsLabelsWithFourUpLocked() {
        start();
        cancel();
        drawer(R.id.nav_menu_cats);
        ok();
        ListAdapter rows = dialog().getListView().getAdapter();
        // Six categories are listed; rows 0 to 3 are enabled and rows 4 and 5 are locked.
        assertEquals(6, rows.getCount());
        assertEquals("Animals", ((LevelsAdapter) rows).getLevelEntry(0).getLabel());
        for (int i = 0; i < 6; i++)
            assertEquals("row " + i, i < 4, rows.isEnabled(i));
        pick(dialog(), 1);
        assertEquals("Food", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList(word("pan"), word("manzana"), word("queso"), word("leche")),
                rows(navigation().getActivePage()));
        // This pair's New Game offers no categories: it opens on Easy, not on the locked Mid.
        assertEquals(Section.PageType.Lev, ((NewGameDialog) dialog()).getSelectedCat());
        assertEquals(0, newGameLevel());
        ok();
        // ok() starts the game, whose current item must come from the Easy words.
        assertTrue(words().getEasyWords().contains(app().getProgress().getCurrentItem()));
    }

    @Test
    public void answersAndStarsSurviveARestart() {
        start();
        ok();
        Pairing asked = app().getProgress().getCurrentItem();
        String spanish = asked.getPrimaryMeaning();
        // After the restart the asked word shows one answer, counted correct, so this empty answer
        // is recorded as correct here.
        app().getProgress().validateAnswer(asked, "");
        word("gato").setFavorite(true);
        // Runs the activity through pause, stop and destroy before start() builds a new one, so
        // the checks below read only state that survived.
        controller.pause().stop().destroy();

        start();
        assertEquals(37, words().countAll());
        assertEquals(1, word(spanish).correctCount());
        assertEquals(1, word(spanish).totalCount());
        assertTrue(word("gato").isFavorite());
        assertFalse(word("perro").isFavorite());
    }

    @Test
    public void wordsSplitIntoNearEqualLevelsInFileOrder() {
        start();
        // 37 words split as 10, 9, 9, 9, with the extra word going to Easy; levels follow word
        // order, so hermano opens Mid and agua ends Expert.
        assertEquals(Arrays.asList(10, 9, 9, 9), Arrays.asList(words().getEasyWords().size(),
                words().getMidWords().size(), words().getHardWords().size(), words().getExpertWords().size()));
        assertEquals(word("hermano"), words().getMidWords().get(0));
        assertEquals(word("agua"), words().getExpertWords().get(8));
    }
}
