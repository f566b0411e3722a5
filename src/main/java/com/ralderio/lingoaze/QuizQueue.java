package com.ralderio.lingoaze;

import android.content.Context;
import android.os.Vibrator;

import com.ralderio.lingoaze.screens.QuestionPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds the items of one quiz round and the index of the question currently being asked.
 */
public class QuizQueue {
    private ArrayList<Pairing> items; // die Spiel-Items
    /**
     * Items before position count as passed. After a full run position equals the item count.
     */
    protected int position = 0;
    // flag if answers are to be ignored
    boolean locked = false;
    protected LingoazeApp controller;

    // ───────────────────────────────── ctor ─────────────────────────────────
    QuizQueue(LingoazeApp lingoazeApp) {
        this.controller = lingoazeApp;

    }


    /**
     * Items whose last answer was wrong come first, then items answered correctly or never
     * answered. Each group is shuffled and then stably sorted by accuracyRatio in ascending order,
     * so items with equal ratios stay in random order. Null items are dropped.
     */
    static ArrayList<Pairing> orderItems(ArrayList<Pairing> items) {
        ArrayList<Pairing> lastWrong = new ArrayList<Pairing>();
        ArrayList<Pairing> others = new ArrayList<Pairing>();
        for (Pairing item : items) {
            if (item != null) {
                if (item.isLastCorrect() || !item.hasBeenAnswered()) {
                    others.add(item);
                } else {
                    lastWrong.add(item);
                }
            }
        }
        lastWrong = sortByWeight(shuffleItems(lastWrong));
        others = sortByWeight(shuffleItems(others));
        ArrayList<Pairing> out = new ArrayList<Pairing>();
        out.addAll(lastWrong);
        out.addAll(others);
        return out;
    }

    /**
     * Shuffle the items in a given list of game items.
     *
     * @param items List of items to be shuffled
     * @return the Shuffled list of items
     */
    public static ArrayList<Pairing> shuffleItems(
            ArrayList<Pairing> items) {
        // The list is shuffled in place, so the caller's list changes and the same object is
        // returned.
        Collections.shuffle(items);
        return items;
    }

    /**
     * Sort the items in the provided list by accuracy ratio.
     *
     * @param items list of items to be sorted
     * @return the list of sorted items
     */

    static ArrayList<Pairing> sortByWeight(ArrayList<Pairing> items) {
        // Sorting is done in place. Nulls sort first, and Float.compare puts NaN after every other
        // value.
        Collections.sort(items, new Comparator<Pairing>() {
            @Override
            public int compare(Pairing item1, Pairing item2)  // (lhs ist vor rhs)
            {
                if (item1 == null && item2 == null) return 0;
                if (item1 == null) return -1;
                if (item2 == null) return 1;
                return Float.compare(item1.accuracyRatio(), item2.accuracyRatio());
            }
        });
        return items;
    }

    /**
     * @param items the items to set
     */
    private void setItems(ArrayList<Pairing> items) {
        this.items = items;
    }

    /**
     * @return the controller
     */
    public LingoazeApp getController() {
        return controller;
    }

    /**
     * Check the user's answer against the current item and vibrate if it is wrong.
     *
     * @param chosenItem   The Pairing (Word pair) to control the answer checking
     * @param answerText User's typed answer word
     * @return the current item, or null if the answer was not checked
     */
    public Pairing validateAnswer(Pairing chosenItem, String answerText) {
        Pairing currentItem = null;
        boolean isValidInput = true;
        // check answer, but only if there is a question and answer
        boolean articles = LanguagePairManager.isArticleMode();
        // && binds tighter than ||. In vocab mode the item must be non-null and the text may be
        // blank; in article mode the text must be non-blank and the item may be null.
        isValidInput = !articles && chosenItem != null || articles
                && !AppUtils.isBlank(answerText);
        if (isValidInput && !isLocked()) {
            currentItem = getCurrentItem();
            // Without a current item, correct is false, so the device vibrates and null is
            // returned.
            boolean correct = currentItem != null
                    && currentItem.checkAnswer(chosenItem, answerText);
            if (!correct) {
                vibrateIfEnabled();
            }
        }
        return currentItem;
    }

    /**
     * @param pos the position to set
     */
    protected void setPosition(int pos) {
        this.position = pos;
    }

    public void loadItems(ArrayList<Pairing> items, boolean isPair) {
        ArrayList<Pairing> shufflelist;
        Pairing first;
        int count;
        setPosition(0);
        setLocked(false);
        // orderItems drops nulls. shuffleItems keeps them and reorders the caller's list in place.
        shufflelist = isPair ? orderItems(items) : shuffleItems(items);
        // At most 10000 items are used; for example, 12000 items give the first 10000 after
        // ordering. The sublist is copied, so later changes to shufflelist do not reach the quiz.
        count = Math.min(shufflelist.size(), 10000);
        ArrayList<Pairing> quiz;
        quiz = new ArrayList<Pairing>(shufflelist.subList(0, count));
        setItems(quiz);

        // first question display
        QuestionPage qDisplay = getDisplay();
        if (qDisplay != null) {
            // An empty quiz passes null as the first question.
            first = quiz.size() > 0 ? quiz.get(0) : null;
            qDisplay.setInitQuestion(first);

        }


        LgViewMain mainView = getView();
        if (mainView != null) {
            mainView.resetProgress();
        }
    }

    /**
     * @param isLocked the locked to set
     */
    void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    // ── Screen-Accessoren ────────────────────────────────────────────────────
    public LanguagePairManager getOptions() {
        return getController() != null ? getController().getSettings() : null;
    }

    public Pairing getItem(int index) {
        // Returns null for an out-of-range index or when items are unset, and never throws.
        return getItems() != null && index >= 0 && index < getItems().size()
                ? getItems().get(index) : null;
    }

    public LgViewMain getView() {
        return getController() != null ? getController().getMainView() : null;
    }

    public LgActivityMain getActivity() {
        return getController() != null ? getController()
                .getMainActivity() : null;
    }

    /**
     * @return the qVocabDisplay
     */
    public QuestionPage getDisplay() {
        return getView() != null ? getView().getLevelInfo() : null;
    }

    /**
     * @return the items
     */
    public ArrayList<Pairing> getItems() {
        return items;

    }

    /**
     * @return the locked
     */
    boolean isLocked() {
        return locked;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return number of items
     */
    public int getItemCount() {
        return getItems() != null ? getItems().size() : 0;

    }

    /**
     * @return the PassedCount
     */
    protected int getPassedCount() {
        return getPassedItems() != null ? getPassedItems().size() : 0;
    }

    /**
     * @return the MarkedCount
     */
    public int getMarkedCount() {
        return getMarkedItems() != null ? getMarkedItems().size() : 0;
    }

    /**
     * @return the passed count without the marked ones
     */
    protected int getUnmarkedPassed() {
        // For example, position 5 with 3 items whose last answer was correct gives 2.
        return getPassedCount() - getMarkedCount();

    }

    /**
     * @return Count of Items left to be passed
     */
    protected int getRemaining() {
        // For example, 10 items at position 4 gives 6.
        return getItemCount() - getPassedCount();
    }

    protected void advance() {
        position = position + 1;
    }

    public boolean canAdvance() {
        return !isLocked() && hasCurrent();
    }

    /**
     * @return true if still more questions in this level
     */
    protected boolean hasCurrent() {
        // False once position reaches the item count, and false before any items are loaded.
        return getPosition() >= 0 && getPosition() < getItemCount();

    }

    // Helppers

    /**
     * @return the MarkedItems
     */
    protected ArrayList<Pairing> getMarkedItems() {
        ArrayList<Pairing> items = new ArrayList<Pairing>();
        Pairing item;
        // Only items before the current position are counted.
        for (int index = 0; index < getPosition(); index++) {
            item = getItem(index);
            if (item != null && item.isLastCorrect()) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * @return the PassedItems
     */
    public ArrayList<Pairing> getPassedItems() {
        ArrayList<Pairing> items = new ArrayList<Pairing>();
        for (int index = 0; index < getPosition(); index++) {
            items.add(getItem(index));
        }
        return items;
    }

    /**
     * Get the Pairing currently being asked.
     *
     * @return: The Pairing being displayed.
     */
    public Pairing getCurrentItem() {
        return getPosition() < 0 ? null : getItem(getPosition());
    }

    /**
     * Get the next Pairing to be asked.
     *
     * @return: The Pairing to be displayed.
     */
    public Pairing nextItem() {
        Pairing item = null;
        // position only moves while there is a current item, so it stops at the item count. For
        // example, with 3 items at position 2, the call moves to 3 and returns null; later calls
        // change nothing.
        if (hasCurrent()) {
            advance();
            item = getCurrentItem();
        }
        return item;
    }

    void vibrateIfEnabled() {
        if (getOptions() != null && getOptions().isVibrationOn()) {
            Vibrator v = (Vibrator) getActivity().getSystemService(
                    Context.VIBRATOR_SERVICE);
            // The duration is in milliseconds.
            v.vibrate(250);
        }
    }


}
