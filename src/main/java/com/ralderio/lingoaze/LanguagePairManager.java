/*
 * Keeps the active language pair and opens the settings dialogs for audio language, source
 * language, vibration and examples. The static checks all read the fixed pair code and mode, so
 * pair and mode tests are constant for this build. The constructor builds the pair, and building
 * it also stores a key in LanguagePair's shared current-pair value, which getPairLabel reads back.
 * Dialog OK handlers write choices to Prefs or swap the pair, then call an optional callback. The
 * source-language dialog first asks for confirmation, and locks the quiz, when a quiz can still
 * advance.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.widget.CheckBox;

import com.ralderio.lingoaze.billing.LicenseKeys;
import com.ralderio.lingoaze.languages.EnglishLanguage;
import com.ralderio.lingoaze.languages.FrenchLanguage;
import com.ralderio.lingoaze.languages.GermanLanguage;
import com.ralderio.lingoaze.languages.IrishLanguage;
import com.ralderio.lingoaze.languages.Language;
import com.ralderio.lingoaze.languages.LanguagePair;
import com.ralderio.lingoaze.languages.LatinLanguage;
import com.ralderio.lingoaze.languages.SpanishLanguage;
import com.ralderio.lingoaze.dialog.DialogCallback;
import com.ralderio.lingoaze.dialog.HelpDialog;
import com.ralderio.lingoaze.dialog.MessageDialog;
import com.ralderio.lingoaze.free.en_es_myvocab.R;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the current language pair and shows the option dialogs for
 * audio language, source language, vibration and examples.
 **/

public class LanguagePairManager {
    /**
     * Source of the main view (for dialog contexts), the quiz queue and the preferences; the
     * getters that use it return null or a default when it is null.
     */
    protected LingoazeApp controller;
    LanguagePair pair;


    LanguagePairManager(LingoazeApp lingoazeApp) {
        this.controller = lingoazeApp;

        // Builds the pair from the fixed code "en_es", so pair holds Spanish first and English
        // second; an unknown code would leave it null.
        pair = createPair(getPairCode());
    }


    /**
     * Gibt true zurück, wenn das aktuelle Sprachpaar Irisch ist.
     */
    public static boolean isIrish() {
        return isIrishPair();
    }

    public static boolean isOtherPair() {
        // True when the code holds neither "fr" nor "es"; with "en_es" this is always false.
        return !isFrenchPair()
                && !isSpanishPair();
    }

    /**
     * Gibt true zurück, wenn das aktuelle Sprachpaar Irisch ist.
     */
    public static boolean isIrishPair() {
        // Substring test on the pair code, so "en_ga" matches; "en_es" contains no "ga" and gives
        // false.
        return StringUtils.contains(getPairCode(), "ga");
    }

    /**
     * Gibt true zurück, wenn das aktuelle Sprachpaar Deutsch ist.
     */
    public static boolean isGermanPair() {
        // Substring match: "en_de" and "de_la" both contain "de", so either pair counts as German
        // here.
        return StringUtils.contains(getPairCode(), "de");
    }

    /**
     * Gibt true zurück, wenn das aktuelle Sprachpaar Latein ist.
     */
    public static boolean isLatinPair() {
        // "de_la" matches through its "la" part; "en_es" does not.
        return StringUtils.contains(getPairCode(), "la");
    }

    /**
     * Gibt true zurück, wenn das aktuelle Sprachpaar Spanisch ist.
     */
    public static boolean isSpanishPair() {
        // True for the fixed code "en_es", so Spanish-specific branches always run in this build.
        return StringUtils.contains(getPairCode(), "es");
    }

    /**
     * Gibt true zurück, wenn das aktuelle Sprachpaar Französisch ist.
     */
    public static boolean isFrenchPair() {
        return StringUtils.contains(getPairCode(), "fr");
    }

    public static boolean isArticleMode() {
        // getMode always returns "vocab", so this is false and article-only branches never run.
        return getMode().equals("articles");
    }

    public static boolean isVocabMode() {
        return getMode().equals("vocab");
    }


    public static String getPairCode() {
        return "en_es";
    }

    public static String getMode() {
        return "vocab";
    }

    public static String getPairLabel() {
        // Returns whatever createPair last passed to LanguagePair.setCurrentPair, so its value
        // depends on createPair having run first.
        return LanguagePair.getCurrentPair();
    }

    public static boolean isVocabOnly() {
        return isVocabMode();
    }

    /**
     * get the source language data
     *
     * @return the language data or null if not initialised
     */
    Language getSourceData() {
        // The first language of the pair is treated as the source, so for "en_es" this is Spanish.
        return getPair() != null ? getPair().getFirstLanguage()
                : null;
    }

    /**
     * get the target language data
     *
     * @return the language data or null if not initialised
     */
    Language getTargetData() {
        return getPair() != null ? getPair().getSecondLanguage()
                : null;
    }

    /**
     * @return source lang Name
     */
    String getSourceLabel() {
        return getPair() != null ? getPair().getFirstName() : "";
    }

    /**
     * @return target lang name
     */
    String getTargetLabel() {
        return getPair() != null ? getPair().getSecondName() : "";
    }

    /**
     * @return the quizgame
     */
    public QuizQueue getQuiz() {
        return getController() != null ? getController().getProgress()
                : null;
    }

    boolean isQuizRunning() {
        // Counts as running only when the quiz exists, is not locked and its position is still
        // within its items.
        return getQuiz() != null ? getQuiz().canAdvance() : false;
    }

    void showAudioLangDialog() {
        Context context = getController().getMainView()
                .getContext();
        // The help button shows the help title and text set on the next two lines; the body
        // message is empty because the choice view fills the dialog.
        HelpDialog dialog = new HelpDialog(
                LingoazeApp.getString(R.string.pickAudioLang_Title), "",
                LingoazeApp.getString(R.string.ok),
                LingoazeApp.getString(R.string.cancel),
                LingoazeApp.getString(R.string.help), context);
        dialog.setDialogTitle(LingoazeApp.getString(R.string.pickAudioLang_HelpTitle));
        dialog.setHelpText(LingoazeApp.getString(R.string.pickAudioLang_HelpMesg));

        // The choice view starts from the stored audio setting, with the first option checked when
        // audio uses the source language.
        final DirectionChoiceView choice = new DirectionChoiceView(
                this, context, isSourceFirst());
        dialog.setView(choice);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onPositive() {
                // update setting in prefs
                applyAudioChoice(choice);
            }
        });
        dialog.show();
    }


    public boolean isPairReady() {
        // Ready means a pair exists and is in its swapped state, which enablePair sets and
        // disablePair clears.
        return getPair() != null && getPair().isSwapped();
    }

    // ── Screen-Layout ───────────────────────────────────────────────────────

    public String getTitle() {
        // Appends the localized gender label in parentheses only in article mode, so in vocab mode
        // the title is the bare pair name.
        return (getPair() != null ? getPair().getPairName() : "")
                + (isArticleMode() ? " (" + LingoazeApp.getString(R.string.gender) + ")"
                : "");
    }

    public boolean shouldAskGender() {
        // Stays true when either language is missing.
        boolean result = true;
        if (getTargetData() != null && getSourceData() != null) {
            if (LanguagePairManager.isIrishPair()) {
                getSourceData().isIrish();
            }
            // Only in German article mode does the answer depend on whether the source is German;
            // otherwise it is false when the source language matches the device language code,
            // e.g. source Spanish on an "es" device.
            if (LanguagePairManager.isGermanPair()
                    && LanguagePairManager.isArticleMode()) {
                result = getSourceData().isGerman();
            } else {
                // Locale.getLanguage gives a lowercase ISO code such as "en" or "es" for
                // matchesCode to compare.
                String lang = Locale.getDefault().getLanguage();
                if (getSourceData().matchesCode(lang)) {
                    result = false;
                }
            }
        }
        return result;
    }

    public LanguagePair createPair(String pairname) {
        LanguagePair pair = null;
        // Each case fixes which language comes first, the app icon, and the key stored as the
        // current pair; any other code returns null and leaves the current pair unchanged.
        switch (pairname) {
            case "en_de":
                pair = new LanguagePair(this, new EnglishLanguage(),
                        new GermanLanguage(), true, R.drawable.app_icon_en_de);
                // For German the key depends on mode; the other pairs store an empty string in
                // article mode and a LicenseKeys value in vocab mode.
                LanguagePair.setCurrentPair(isArticleMode() ? LicenseKeys.getEncodedKeyB() : LicenseKeys.getEncodedKeyC());
                break;
            case "en_ga":
                pair = new LanguagePair(this, new IrishLanguage(),
                        new EnglishLanguage(), true,
                        R.drawable.app_icon_en_ga);
                LanguagePair.setCurrentPair(isArticleMode() ? "" : LicenseKeys.getEncodedKeyD());
                break;
            case "en_es":
                pair = new LanguagePair(this, new SpanishLanguage(),
                        new EnglishLanguage(), true,
                        R.drawable.app_icon_en_es);
                // With the fixed vocab mode this stores LicenseKeys.getEncodedKeyF as the current
                // pair.
                LanguagePair.setCurrentPair(isArticleMode() ? "" : LicenseKeys.getEncodedKeyF());
                break;
            case "en_fr":
                pair = new LanguagePair(this, new FrenchLanguage(),
                        new EnglishLanguage(), true,
                        R.drawable.app_icon_en_fr);
                LanguagePair.setCurrentPair(isArticleMode() ? "" : LicenseKeys.getEncodedKeyE());
                break;
            case "de_la":
                pair = new LanguagePair(this, new GermanLanguage(),
                        new LatinLanguage(), true, R.drawable.app_icon_de_la);
                LanguagePair.setCurrentPair(isArticleMode() ? "" : LicenseKeys.getPlaceholderKey());
                break;
        }
        return pair;
    }

    /**
     * @return the controller
     */
    public LingoazeApp getController() {
        return controller;
    }

    void showVibrationDialog(DialogCallback callback) {
        Context context = getController().getMainView()
                .getContext();
        MessageDialog dialog = new MessageDialog(
                LingoazeApp.getString(R.string.showVibration_Title), "",
                LingoazeApp.getString(R.string.ok),
                LingoazeApp.getString(R.string.cancel), context);
        // The checkbox takes the dialog's own context so it is styled with the dialog's theme.
        final CheckBox box = new CheckBox(dialog.getContext());
        box.setText(LingoazeApp.getString(R.string.showVibration_checkbox));
        boolean flagVibration = isVibrationOn();
        // Seeded from the stored preference so the dialog opens showing the current setting.
        box.setChecked(flagVibration);
        dialog.setView(box);

        // Copied to a final local so the anonymous listener can reach it.
        final DialogCallback callback2 = callback;
        dialog.setListener(new DialogCallback() {
            @Override
            public void onPositive() {
                // The preference is written only on OK; cancel keeps the old value and skips the
                // caller's callback.
                setVibration(box.isChecked());
                if (callback2 != null)
                    callback2.onPositive();
            }
        });

        dialog.show();
    }

    void applyAudioChoice(DirectionChoiceView choice) {
        // With no choice view the audio defaults to the source language.
        boolean yes = choice != null ? choice.isFirstChecked() : true;
        setLangAudioIsSrc(yes);
    }

    void applyPairChoice(DirectionChoiceView choice, DialogCallback callback) {
        // Checking the first option swaps the pair; any other state, or a null view, restores the
        // unswapped order, and the callback runs in both cases.
        if (choice != null && choice.isFirstChecked()) {
            enablePair();
        } else {
            disablePair();
        }
        if (callback != null)
            callback.onPositive();
    }

    void setShowExamples(boolean yes) {
        Prefs.setShowExamples(yes);
    }

    public LgViewMain getView() {
        return getController() != null ? getController().getMainView()
                : null;
    }

    void setVibration(boolean yes) {
        Prefs.setVibrateOnWrong(yes);
    }

    void showExamplesDialog(DialogCallback callback) {
        Context context = getController().getMainView()
                .getContext();
        HelpDialog dialog = new HelpDialog(LingoazeApp.getString(R.string.showEgs_Title),
                "", LingoazeApp.getString(R.string.ok),
                LingoazeApp.getString(R.string.cancel),
                LingoazeApp.getString(R.string.help), context);
        dialog.setDialogTitle(LingoazeApp.getString(R.string.showEgs_HelpTitle));
        dialog.setHelpText(LingoazeApp.getString(R.string.showEgs_HelpMesg));
        // Same pattern as the vibration dialog, but with a help button and the show-examples
        // preference.
        final CheckBox box = new CheckBox(dialog.getContext());
        box.setText(LingoazeApp.getString(R.string.showEgs_checkbox));
        boolean flagExamples = isExamplesOn();
        box.setChecked(flagExamples);
        dialog.setView(box);

        final DialogCallback callback2 = callback;
        dialog.setListener(new DialogCallback() {
            @Override
            public void onPositive() {
                // Stores the checkbox state on OK, then notifies the caller if one was given.
                setShowExamples(box.isChecked());
                if (callback2 != null)
                    callback2.onPositive();
            }
        });

        dialog.show();
    }

    /**
     * @param yes the langAudioSrc to set
     */
    void setLangAudioIsSrc(boolean yes) {
        Prefs.setLangAudioIsSrc(yes);
    }

    /**
     * @return the preferences
     */
    public Prefs getPrefs() {
        return getController() != null
                ? getController().getPrefs() : null;
    }

    /**
     * Method showSourceLangDialog.
     */
    void showSourceLangDialog(DialogCallback callback) {
        Context context = getController().getMainView()
                .getContext();
        HelpDialog dialog = new HelpDialog(LingoazeApp.getString(R.string.pickSrcLang_Title),
                "", LingoazeApp.getString(R.string.ok),
                LingoazeApp.getString(R.string.cancel),
                LingoazeApp.getString(R.string.help), context);
        dialog.setDialogTitle(LingoazeApp.getString(R.string.pickSrcLang_HelpTitle));
        dialog.setHelpText(LingoazeApp.getString(R.string.pickSrcLang_HelpMesg));

        // The view starts checked on the first option when the pair's current order has the first
        // language first.
        final DirectionChoiceView choice = new DirectionChoiceView(
                this, context, hasCategories());
        dialog.setView(choice);

        final DialogCallback callback2 = callback;
        dialog.setListener(new DialogCallback() {
            @Override
            public void onPositive() {
                // warn user if advancing may discard data
                Context context = getView() != null ? getView()
                        .getContext() : null;
                // A confirmation dialog appears only while the quiz can still advance; a finished
                // or locked quiz applies the choice at once.
                if (isQuizRunning()) {
                    new MessageDialog(
                            LingoazeApp.getString(R.string.end_curr_game),
                            LingoazeApp.getString(R.string.switch_screens_warn),
                            LingoazeApp.getString(R.string.ok),
                            LingoazeApp.getString(R.string.cancel), context) {
                        @Override
                        public void notifyPositive() {
                            if (getQuiz() != null) {
                                // Locking makes the quiz ignore further answers before the pair
                                // order changes under it.
                                getQuiz().setLocked(true);
                            }
                            applyPairChoice(choice, callback2);
                        }

                    }.show();
                } else {
                    // update setting in prefs
                    applyPairChoice(choice, callback2);
                }
            }
        });
        dialog.show();
    }

    public void setPairActive(boolean value) {
        if (value)
            enablePair();
        else
            disablePair();
    }

    public boolean isExamplesOn() {
        return Prefs.getShowExamples();
    }

    public boolean isVibrationOn() {
        return Prefs.getVibrateOnWrong();
    }

    // ── Sprach Pair ────────────────────────────────────────────────────

    public boolean isSourceFirst() {
        // Without preferences the audio setting defaults to the source language.
        return getPrefs() != null ? getPrefs().isLangAudioSrc()
                : true;
    }

    String getDataName() {
        // Returns the code of the language used for audio: the source's when isSourceFirst is
        // true, else the target's.
        return isSourceFirst() ? getSourceData().getCode()
                : getTargetData().getCode();
    }

    LanguagePair getPair() {
        return pair;
    }


    public String getPairTitle() {
        return getPair() != null ? getPair().getCurrentArticle() : "";
    }

    public String getPairSubtitle() {
        return getPair() != null ? getPair().getCurrentSecondArticle() : "";
    }

    public String getPairIconName() {
        return getPair() != null ? getPair().getCurrentThirdArticle() : "";
    }

    public boolean hasGenderSupport() {
        return getPair() != null ? getPair().hasThirdArticle() : false;
    }

    public int getCategoryNamesRes() {
        int names = -1;
        // Despite its name, this flag is true in vocab mode and selects the _voc array; false
        // selects _art.
        boolean articles = LanguagePairManager.isVocabMode();
        // With the fixed code "en_es" and vocab mode this returns R.array.cat_names_en_es_voc; an
        // unknown code returns -1.
        switch (getPairCode()) {
            case "en_de":
                names = (articles) ? R.array.cat_names_en_de_voc
                        : R.array.cat_names_en_de_art;
                break;
            case "en_ga":
                names = (articles) ? R.array.cat_names_en_ga_voc
                        : R.array.cat_names_en_ga_art;
                break;
            case "en_es":
                names = (articles) ? R.array.cat_names_en_es_voc
                        : R.array.cat_names_en_es_art;
                break;
            case "en_fr":
                names = (articles) ? R.array.cat_names_en_fr_voc
                        : R.array.cat_names_en_fr_art;
                break;
            case "de_la":
                names = (articles) ? R.array.cat_names_de_la_voc
                        : R.array.cat_names_de_la_art;
                break;
        }
        return names;
    }

    public boolean hasCategories() {
        // Reads the pair's current order, so it must be called after the constructor has built a
        // pair.
        return getPair().isCurrentFirst();
    }

    void enablePair() {
        if (getPair() != null)
            getPair().swap();
    }

    void disablePair() {
        if (getPair() != null)
            getPair().unswap();
    }

}
