/*
 * Drives the dictionary, favourites and revision lists through the sortable list page: filtering,
 * each sort mode, starring rows, the revision order and the help dialog's don't-show-again box.
 * Answers and stars are set directly on catalog words. The rows are read back from the adapter
 * through rows. The filter test waits with settle because filtering runs off the main thread,
 * while the other tests only idle the looper.
 */
package com.ralderio.lingoaze;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralderio.lingoaze.dialog.NewGameDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.FavoritesPage;
import com.ralderio.lingoaze.screens.Page;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTestBase {

    private Page page() {
        return navigation().getActivePage();
    }

    private QiView row(int index) {
        // A list view's children are its laid-out rows, so child 0 is the first row on screen.
        return (QiView) find(page(), ListView.class).get(0).getChildAt(index);
    }

    /** Waits for the filter, which works on a thread of its own. */
    private void settle() throws InterruptedException {
        // Twenty rounds, each a 20 ms sleep followed by a looper idle, give the filter thread
        // about 400 ms to post its result.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private void openDictionary() {
        start();
        cancel();
        drawer(R.id.nav_menu_dict);
        ok(); // the dictionary's help
    }

    @Test
    public void filterKeepsTheRowsThatMatchTheQuery() throws Exception {
        openDictionary();
        find(page(), FilterEditText.class).get(0).setText("ea");
        settle();
        List<Pairing> expected = new ArrayList<>();
        for (Pairing word : words().getAllWords())
            if (word.matchesQuery("ea"))
                expected.add(word);
        // The bounds make the check mean something: the query must match more than one word, and
        // fewer than 37.
        assertTrue(expected.size() > 1 && expected.size() < 37);
        assertEquals(expected, rows(page()));

        Spinner sort = find(page(), Spinner.class).get(0);
        sort.setSelection(3); // alphabetic
        settle();
        // Alphabetic order differs from file order here, which needs at least two matching rows
        // out of alphabetic order.
        assertNotEquals(expected, rows(page()));
        sort.setSelection(4); // unsorted: the filtered rows in file order again
        settle();
        assertEquals(expected, rows(page()));
    }

    @Test
    public void eachSortOrdersTheList() {
        openDictionary();
        // perro gets a wrong answer, gato a right one and mesa a star, so each sort below has a
        // known word to put at the top.
        word("perro").applyResult(false);
        word("gato").applyResult(true);
        word("mesa").setFavorite(true);
        Spinner sort = find(page(), Spinner.class).get(0);

        sort.setSelection(0); // rating: bad, mid, good, then unanswered
        idle();
        assertEquals(Arrays.asList(word("perro"), word("gato")), rows(page()).subList(0, 2));
        sort.setSelection(1); // last answer: wrong, right, then unanswered
        idle();
        assertEquals(Arrays.asList(word("perro"), word("gato")), rows(page()).subList(0, 2));
        sort.setSelection(2); // favourites first
        idle();
        assertEquals(word("mesa"), rows(page()).get(0));
        sort.setSelection(3); // alphabetic, by the asked side
        idle();
        List<Pairing> sorted = rows(page());
        assertEquals("apple", sorted.get(0).getFrontStrippedAnswer());
        // Checks each neighbouring pair of stripped front sides, ignoring case.
        for (int i = 1; i < sorted.size(); i++)
            assertTrue(sorted.get(i - 1).getFrontStrippedAnswer().compareToIgnoreCase(sorted.get(i).getFrontStrippedAnswer()) <= 0);
    }

    @Test
    public void favouritesPageHasNoFavouritesSort() {
        openDictionary();
        drawer(R.id.nav_menu_favs);
        // Four sort rows, one fewer than the dictionary's five, because FAVS is left out on the
        // favourites page.
        assertEquals(4, find(page(), Spinner.class).get(0).getAdapter().getCount());
    }

    @Test
    public void starAddsToFavouritesAndUnstarRemoves() {
        openDictionary();
        // The first dictionary row is perro, as the next check shows.
        row(0).getFavIcon().performClick();
        assertTrue(word("perro").isFavorite());

        drawer(R.id.nav_menu_favs);
        ok(); // the favourites' help
        assertTrue(page() instanceof FavoritesPage);
        assertEquals(Arrays.asList(word("perro")), rows(page()));
        // New Game opened from the favourites page selects the favourites list.
        assertEquals(Section.PageType.Favs, ((NewGameDialog) newGame()).getSelectedCat());
        cancel();

        row(0).getFavIcon().performClick();
        idle();
        // Unstarring on the favourites page refreshes it. The list empties, and the empty text,
        // which is child 1 of the page, becomes visible.
        assertEquals(0, rows(page()).size());
        TextView empty = (TextView) page().getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(empty.getText().toString().startsWith("No favourites yet"));
    }

    @Test
    public void revisionListsAnsweredWordsWeakestFirst() {
        start();
        ok();
        QuizQueue quiz = app().getProgress();
        List<Pairing> answered = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Of three answers, the second is right because the asked word itself is passed, and
            // the first and third are given as agua.
            Pairing asked = quiz.getCurrentItem();
            answered.add(asked);
            quiz.validateAnswer(i == 1 ? asked : word("agua"), "");
            quiz.nextItem();
        }
        drawer(R.id.nav_menu_revision);
        ok(); // end the game
        ok(); // the revision's help
        List<Pairing> rows = rows(page());
        assertEquals(new HashSet<>(answered), new HashSet<>(rows));
        // The one right answer is the strongest of the three, so it comes last, at row 2.
        assertEquals(answered.get(1), rows.get(2));
    }

    @Test
    public void helpShowsUntilDontShowAgainIsTicked() {
        openDictionary();
        drawer(R.id.nav_menu_game);
        ok();
        // The dictionary help shows again on a second visit, because it was only dismissed the
        // first time.
        drawer(R.id.nav_menu_dict);
        assertEquals("Dictionary", shadowOf(dialog()).getTitle().toString());
        find(dialog().getWindow().getDecorView(), CheckBox.class).get(0).performClick();
        ok();
        // The tick is stored under prefs_dsa_dlg_dict, so the next visit to the dictionary shows
        // no dialog.
        drawer(R.id.nav_menu_game);
        ok(); // the game page's help, not ticked
        drawer(R.id.nav_menu_dict);
        assertNull(dialog());
        assertTrue(Prefs.getPrefBool("prefs_dsa_dlg_dict", false));
    }
}
