/*
 * Wraps Android calls whose signatures changed across API levels. Each method picks the newer form
 * when LingoazeApp.isSdkAtLeast reports the device is at that level, and the deprecated form
 * otherwise.
 */
package com.ralderio.lingoaze;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Implementing Api level safety for Text Methods
 */
public class CompatTextUtils {
    @SuppressWarnings("deprecation")
    @ColorInt
    public static final int getColorCompat(Context context, @ColorRes int resId) {
        // Below M, a null context yields 0, a fully transparent color, instead of a lookup.
        if (LingoazeApp.isSdkAtLeast(Build.VERSION_CODES.M))
            return ContextCompat.getColor(context, resId);
        else
            return (context != null) ? context.getResources().getColor(resId) : 0;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Spanned fromHtmlCompat(String html) {
        // FROM_HTML_MODE_LEGACY keeps the result the same as the single-argument call used on
        // older devices.
        return LingoazeApp.isSdkAtLeast( Build.VERSION_CODES.N) ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(html);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Spanned fromHtmlWithHandlers(String html, Html.ImageGetter getter, Html.TagHandler tagHandler) {
        // Same choice as fromHtmlCompat, with the image getter and tag handler passed to either
        // overload.
        return LingoazeApp.isSdkAtLeast( Build.VERSION_CODES.N) ?
                Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, tagHandler) :
                Html.fromHtml(html, getter, tagHandler);
    }

    @TargetApi (Build.VERSION_CODES.M)
    public final static void setTextAppearanceCompat (TextView textView, Context context, int styleID) {

        // A null view is ignored; context is used only below M, where the old overload needs it.
        if (textView != null) {
            if (LingoazeApp.isSdkAtLeast( Build.VERSION_CODES.M))
                textView.setTextAppearance(styleID);
            else
                textView.setTextAppearance(context, styleID);
        }
    }

}
