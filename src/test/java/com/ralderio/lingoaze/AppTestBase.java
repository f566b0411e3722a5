/*
 * Gives the UI tests one way to start the main activity and step it forward. Each action runs the
 * main looper with idle, so dialogs and page changes settle before the next assertion. The helpers
 * reach the app singleton, its word catalog and its navigation, open drawer items by menu id, and
 * answer the latest dialog by its buttons. rows reads what a sortable list page shows at the
 * moment, and find walks a view tree for every view of one type.
 */
package com.ralderio.lingoaze;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.Page;
import com.ralderio.lingoaze.screens.SortableListPage;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and drives it through its drawer, menus and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<LgActivityMain> controller;
    protected LgActivityMain activity;

    /**
     * Runs before every test in each subclass, because the shared instance still holds the
     * progress the previous test left.
     */
    @Before
    public void endGameOfEarlierTest() {
        // LingoazeApp lives as long as the process, here the test run.
        LingoazeApp.getInstance().getProgress().setLocked(true);
    }

    protected LgActivityMain start() {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // posted work, so the dialog the tests answer first is already showing.
        controller = Robolectric.buildActivity(LgActivityMain.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static LingoazeApp app() {
        return LingoazeApp.getInstance();
    }

    protected static WordCatalog words() {
        return app().getCatalog();
    }

    protected NavigationManager navigation() {
        return app().getMainView().getNavigation();
    }

    protected void drawer(int menuId) {
        // Runs the item's action as a tap in the navigation drawer would, without opening the
        // drawer.
        activity.getNavigationView().getMenu().performIdentifierAction(menuId, 0);
        idle();
    }

    protected static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one is dismissed. The cast fails for a
        // dialog that is not an AlertDialog.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static String message() {
        // Throws when no dialog is showing, because dialog() then returns null.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    protected static void ok() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    protected static void cancel() {
        press(DialogInterface.BUTTON_NEGATIVE);
    }

    protected static void pick(AlertDialog list, int row) {
        ListView view = list.getListView();
        // Builds a row view only to pass it to the click; the id argument repeats the row
        // position.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
        idle();
    }

    /** Opens New Game from the options menu: its dialog, or the active list's locked notice. */
    protected AlertDialog newGame() {
        shadowOf(activity).clickMenuItem(R.id.menu_new_game);
        idle();
        return dialog();
    }

    /** Starts a game on the Easy level, the New Game dialog's first choice, from the menu. */
    protected void newEasyGame() {
        newGame();
        ok();
    }

    /** The row that the New Game dialog's level spinner shows. */
    protected static int newGameLevel() {
        // Index 1: the level spinner is the second Spinner met in the depth-first walk of the
        // dialog.
        return find(dialog().getWindow().getDecorView(), Spinner.class).get(1).getSelectedItemPosition();
    }

    protected static List<Pairing> rows(Page page) {
        // Works only for pages that extend SortableListPage. It returns the adapter's current rows
        // after filtering and sorting, not the page's source list.
        QuizAdapter adapter = ((SortableListPage) page).getAdapter();
        List<Pairing> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add(adapter.getItem(i));
        return rows;
    }

    protected static Pairing word(String spanish) {
        // Compares the whole primary meaning exactly and returns the first match.
        for (Pairing word : words().getAllWords())
            if (word.getPrimaryMeaning().equals(spanish))
                return word;
        throw new AssertionError("no word " + spanish);
    }

    /**
     * Depth-first, with a parent before its children, so the index a caller passes follows the
     * layout order.
     */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
