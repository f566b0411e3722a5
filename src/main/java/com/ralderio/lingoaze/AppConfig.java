/*
 * Static settings read across the app: fixed limits, flags and version data, two delays that
 * depend on article mode, an accent color resolved through the main activity, and a mode tag built
 * from the current language pair and mode.
 */
package com.ralderio.lingoaze;

import android.support.annotation.ColorInt;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

/**
 * Configuration values of the app
 */
public class AppConfig {
    LingoazeApp host;
    AppConfig(LingoazeApp runner) {
        host = runner;
    }
    public static int   getDefaultLimit()
    { return 100; }

    /**
     * Article mode shortens both delays: 250 and 750 instead of 350 and 1250.
     */
    public static int getShortDelay() {return LanguagePairManager.isArticleMode() ? 250 : 350; }
    public static int getLongDelay()  { return LanguagePairManager.isArticleMode() ? 750 : 1250; }
    public static boolean  isDebugEnabled() { return false; }

    public static boolean  isReleaseBuild() { return true; }

    public static int getVersionCode() { return 245; }
    public static String getVersionName() { return "2.4.5"; }
    public static String getBuildSuffix() { return ""; }

    public static int getSchemaVersion() { return 2; }
    public static boolean isSupported() {
        if (!isReleaseBuild()) {
        }
        return true;
    }

    public static boolean isAudioEnabled() {
        return true;
    }

    /**
     * The color is looked up against the main activity; CompatTextUtils.getColorCompat gives 0
     * below API M when that activity is null.
     */
    public static @ColorInt
    int getAccentColor() { return CompatTextUtils.getColorCompat (LingoazeApp.getInstance().getMainActivity(), R.color.colorLingoBlue
    ); }

    public String getModeTag() {
        String tag = "";
        // Irish is tested before German, so it wins if both hold; e.g. a German pair in article
        // mode gives _DirStd-Art, and any other pair in vocabulary mode gives _Voc.
        if ( LanguagePairManager.isIrishPair()) tag = "DirRev-"; else
        if (LanguagePairManager.isGermanPair()) tag = "DirStd-";

        return "_" + tag + (LanguagePairManager.isArticleMode() ?  "Art" : "Voc");
    }
}
