/*
 * Starts the activity and checks the first screen: the bar reads Quiz, the drawer names Dictionary
 * and Levels with the question item checked, 37 words are loaded, and the New Game dialog shown at
 * start has the level list selected.
 */
package com.ralderio.lingoaze;

import android.view.Menu;

import com.ralderio.lingoaze.dialog.NewGameDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsQuizWithDrawerWordsAndNewGameDialog() {
        start();
        assertEquals("Quiz", activity.getSupportActionBar().getTitle().toString());
        Menu drawer = activity.getNavigationView().getMenu();
        assertEquals("Dictionary", drawer.findItem(R.id.nav_menu_dict).getTitle().toString());
        assertEquals("Levels", drawer.findItem(R.id.nav_menu_levels).getTitle().toString());
        assertTrue(drawer.findItem(R.id.nav_menu_question).isChecked());
        assertEquals(37, words().countAll());
        assertEquals(Section.PageType.Lev, ((NewGameDialog) dialog()).getSelectedCat());
    }
}
