package com.ralderio.lingoaze;

import android.widget.FrameLayout;

import com.ralderio.lingoaze.dialog.DialogCallback;
import com.ralderio.lingoaze.dialog.MessageDialog;
import com.ralderio.lingoaze.dialog.NewGameDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;
import com.ralderio.lingoaze.screens.Page;
import com.ralderio.lingoaze.screens.QuestionPage;

/**
 * The main view: the pages are stacked children, and only the active one is visible.
 */
public class LgViewMain extends FrameLayout {

    private LgActivityMain activity;
    private NavigationManager navigation;
    private NewGameDialog levelHelper;

    public LgViewMain(LgActivityMain activity) {
        super(activity);
        this.activity = activity;
        this.navigation = new NavigationManager(this);
    }

    public LingoazeApp getManager() {
        return LingoazeApp.getInstance();
    }

    public LgActivityMain getActivity() {
        return activity;
    }

    public NavigationManager getNavigation() {
        return navigation;
    }

    /**
     * Refreshes the buy page's buttons and the active page, as after a purchase.
     */
    public void initViews() {
        navigation.refreshBuy();
        navigation.refreshPage();
    }

    public void refreshViews() {
        initViews();
    }

    /**
     * Null until the New Game dialog is first shown: the dialog's own adapters ask for it while it
     * is being built.
     */
    public NewGameDialog getLevelHelper() {
        return levelHelper;
    }

    /**
     * A new game on the active page's list, or the locked-list notice; with no page yet, as at the
     * start, the dialog opens on its default.
     */
    public void openNewGame() {
        if (navigation.getActivePage() != null)
            navigation.reloadCurrent();
        else
            showLevel(null, 0);
    }

    public void showLevel(Page page, int index) {
        if (levelHelper == null)
            levelHelper = new NewGameDialog(getManager(), getContext());
        levelHelper.showFor(page, index, true);
    }

    public QuestionPage getLevelInfo() {
        return navigation.getQuestionPage();
    }

    public void resetProgress() {
        getLevelInfo().getProgressView().refresh();
    }

    /**
     * Tells that the page's list at this index is locked, and offers the buy page.
     */
    public void showFeatureUnavailable(int pageId, int index) {
        MessageDialog.showMessage(navigation.getPageTitle(pageId),
                getManager().getFeatures().getFeatureWarning(pageId, index),
                R.string.page_name_buy, R.string.cancel, -1, getContext(), new DialogCallback() {
                    @Override
                    public void onPositive() {
                        navigation.showBuy();
                    }
                });
    }

    public void notifyActivity() {
        activity.supportInvalidateOptionsMenu();
    }

    public void setSelectedEntry(QiView view, boolean wasFav) {
        navigation.notifyWord(view, wasFav);
    }

    /**
     * Stars the word, for the context menu of the select mode; false when it was starred already.
     */
    public boolean addWord(Pairing word) {
        if (word == null || word.isFavorite())
            return false;
        word.setFavorite(true);
        navigation.notifyWord(null, false);
        return true;
    }
}
