/*
 * Reads and writes the app's options in one private SharedPreferences file, always reached through
 * the app singleton's Application, with each write committed synchronously. The version, data-file
 * version and top-language flags are each kept as a stored copy of a current value. The
 * is...Migrated checks compare the two, and the migrate methods overwrite the stored copy only
 * when they differ. applyTopLangFlag must run before migrateLangTopFlag, because once the copy is
 * migrated the two agree and it does nothing. An instance only holds the app so that the
 * language-audio flag can take its default from the settings.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    LingoazeApp app;
    Prefs (LingoazeApp app) {this.app = app;}

    /**
     * True when the stored flag (false if never written) equals the current hasCategories setting,
     * which counts as true when the app or its settings are absent.
     */
    private static boolean isTopLangMigrated() {
        return isEqualBool(getTopIsSrc(), getTopIsSrcSetting());
    }


    private static boolean isVersionMigrated() {
        return isEqualInt (getVersionCode(), getCurrentVersionCode());
    }
    /**
     * A missing key reads as -1, so on first run the stored version code differs from any current
     * code other than -1 and migration is reported as needed.
     */
    private static int getPrefInt(String key) {
        SharedPreferences prefs = LingoazeApp.getInstance().getApplication().getSharedPreferences(Prefs.getPrefsFileName(), Context.MODE_PRIVATE);
        return prefs.getInt(key, -1);
    }

    private static void putPrefInt(String key, int value) {
        SharedPreferences.Editor editor = LingoazeApp.getInstance().getApplication().getSharedPreferences(getPrefsFileName(), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public static void putPrefBool(String key, boolean value) {
        SharedPreferences.Editor editor = LingoazeApp.getInstance().getApplication().getSharedPreferences(getPrefsFileName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static void setVibrateOnWrong(boolean vibrate) {
        putPrefBool(getVibrateOnWrongKey(), vibrate);
    }
    private static boolean isEqualInt(int pref, int configValue) {
        return pref == configValue;
    }
    private static boolean isEqualBool(boolean pref, boolean configValue) {
        return pref == configValue;
    }
    public static void setShowExamples(boolean show) {
        putPrefBool(getShowExamplesKey(), show);
    }
    public static boolean getPrefBool(String key, boolean def) {
        SharedPreferences prefs = LingoazeApp.getInstance().getApplication().getSharedPreferences(getPrefsFileName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, def);
    }
    public static void setLangAudioIsSrc(boolean isSrc) {
        putPrefBool(getLangAudioKey(), isSrc);
    }
    public static boolean getVibrateOnWrong() {
        return getPrefBool(getVibrateOnWrongKey(), true);
    }
    public static void setWroteFileIntXor(boolean isWrote) {
        putPrefBool("wroteFileIntXor", isWrote);
    }
    public static boolean getShowExamples() {
        return getPrefBool(getShowExamplesKey(), true);
    }
    public static boolean needsVersionMigration() {
        return !isVersionMigrated();
    }
    public static boolean isWroteFileIntXor() {
        return getPrefBool("wroteFileIntXor", false);
    }
    /**
     * Acts only when the stored flag and the setting differ and the app and its settings exist:
     * the stored flag becomes the active pair and the main view starts a new game.
     */
    public static void applyTopLangFlag() {
        if (!isTopLangMigrated() && LingoazeApp.getInstance() != null
                && LingoazeApp.getInstance().getSettings() != null) {
            LingoazeApp.getInstance().getSettings().setPairActive(getTopIsSrc());
            LingoazeApp.getInstance().getMainView().openNewGame();
        }
    }
    /**
     * The data-file version is the schema version from AppConfig; migrateIntFileVersion stores it
     * under its own key so that a later schema change shows up in isIntFileVersionCurrent.
     */
    public static int getIntFileVersion() {
        return AppConfig.getSchemaVersion();
    }
    public static boolean isIntFileVersionCurrent() {
        return isEqualInt(getIntFileVersionPref(), getIntFileVersion());
    }

    public static void migrateLangTopFlag() {
        if (!isTopLangMigrated()) {
            putPrefBool(getTopIsSrcKey(), getTopIsSrcSetting());
        }
    }
    public static void migrateVersionCode() {
        if (!isVersionMigrated()) {
            putPrefInt(getVersionCodeKey(), getCurrentVersionCode());
        }
    }
    public static void migrateIntFileVersion() {
        if (!isIntFileVersionCurrent()) {
            putPrefInt(getIntFileVersionKey(), getIntFileVersion());
        }
    }
    /**
     * Default for the audio flag: the settings' shouldAskGender value, or true when this instance
     * has no app or the app has no settings.
     */
    private boolean isPrefEnabled() {
        return getSettings() != null ? getSettings().shouldAskGender() : true;
    }


    private static String getVibrateOnWrongKey() {
        return "LgPrefsKey_VibratePhoneOnWrongAnswers";
    }
    private static String getShowExamplesKey() {
        return "LgPrefsKey_ShowExamples";
    }
    private static String getLangAudioKey() {
        return "LgPrefsKey_LangAudioIsSrc";
    }
    private static String getPrefsFileName() {
        return "MyLingoPrefs";
    }
    private static String getVersionCodeKey() {
        return "prevVerCode";
    }
    private static String getIntFileVersionKey() {return "prevIntFileVer";}
    private static String getTopIsSrcKey() {
        return "langTopIsSrc";
    }
    private static boolean getTopIsSrc() {
        return getPrefBool(getTopIsSrcKey(), false);
    }
    private static int getVersionCode() {
        return getPrefInt(getVersionCodeKey());
    }
    private static int getIntFileVersionPref() {
        return getPrefInt(getIntFileVersionKey());
    }
    private static boolean getTopIsSrcSetting() {
        return LingoazeApp.getInstance() != null && LingoazeApp.getInstance().getSettings() != null ?
                LingoazeApp.getInstance().getSettings().hasCategories() : true;
    }
    private static int getCurrentVersionCode() {
        return AppConfig.getVersionCode();
    }
    LingoazeApp getApp() {return this.app;}
    LanguagePairManager getSettings() {
        return getApp() != null ? getApp().getSettings() : null;
    }
    /**
     * The stored value wins; the settings-derived default applies only while the key has never
     * been written.
     */
    public boolean isLangAudioSrc() {
        return getPrefBool(getLangAudioKey(), this.isPrefEnabled());
    }

}
