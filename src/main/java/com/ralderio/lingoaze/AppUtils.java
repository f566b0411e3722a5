/*
 * Static helpers used across the app: screen-size and density conversions read from the
 * application context, a delimiter splitter that returns a TextSegment, Base64 and repeating-key
 * XOR encoding with a fixed default key, and string helpers. replaceEach substitutes several
 * search strings in one left-to-right pass, always taking the earliest match at each position, so
 * replaced text is never scanned again.
 */
package com.ralderio.lingoaze;

import android.content.Context;
import android.graphics.Point;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

/**
 * Application utilities
 */
public class AppUtils {
    /**
     * Result of splitAround: outer is the text with the delimited part removed, and inner is the
     * text between the delimiters, left null when no pair was found.
     */
    public static class TextSegment {
        String outer;
        String inner;
    }

    // Converts a percentage of the screen width into pixels
    public static int percentOfScreenWidth(float percent) {
        // E.g. a 1080-pixel-wide screen at 50 percent gives 540; without a context the width is 0,
        // and so is the result.
        return Math.round(getScreenWidth() * percent / 100.0F);
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: density 1.5 and 7
        // dp give 10.5 + 0.5, which is cast to 11.
        return (int) (LgApplication.getAppContext().getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    private static int getScreenWidth() {
        return getScreenSize().x;
    }

    /**
     * Falls back to a 0 by 0 point when no application context or display metrics are available.
     */
    private static Point getScreenSize() {
        Point size = new Point();
        Context context = LgApplication.getAppContext();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (metrics != null) {
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                size = new Point(width, height);
            }
        }
        return size;
    }

    /**
     * Removes the first openDelim and the first closeDelim after it: ab(cd)ef with ( and ) gives
     * outer abef and inner cd. Without both delimiters, outer is the whole segment and inner stays
     * null.
     */
    static TextSegment splitAround(String segment, String openDelim, String closeDelim) {
        TextSegment result = new TextSegment();
        result.outer = segment;
        if (segment.contains(openDelim) && segment.contains(closeDelim)) {
            int openPos = segment.indexOf(openDelim);
            // Searching from openPos means closePos is either at or after the open, or -1. So the
            // warning branch below runs only when closeDelim appears solely before openDelim, and
            // the segment is left unchanged.
            int closePos = segment.indexOf (closeDelim, openPos);

            if (openPos > closePos) {
                LingoazeApp.logError (" .. Warning .. found close delim before open : " + closeDelim + " before " + openDelim + " in "+segment);
            }
            else {
                String before = StringUtils.left(segment, openPos);
                String inner = StringUtils.mid(segment, openPos + openDelim.length(), closePos - openPos - openDelim.length());
                String after = StringUtils.right(segment, segment.length() - closePos - closeDelim.length());
                result.inner = inner;
                result.outer = before + after;
            }
        }

        return result;
    }

    // -------- Begin encryption related code --------------------------
    public static String getCipherKey() {
        return "12" + "lingo" + "3";
    }

    public static String encodeBase64(String value) {
        String result = "";
        try {
            result = Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        }
        catch (UnsupportedEncodingException noSupport) {
            // Is not going to happen
        }
        return result;
    }

    /**
     * Invalid Base64 is swallowed and gives an empty string; the decoded bytes become text in the
     * platform default charset.
     */
    public static String decodeBase64(String text) {
        byte data[] = {};
        try {
            data = Base64.decode(text, Base64.DEFAULT);
        }
        catch (IllegalArgumentException incString) { }
        return new String(data);
    }

    public static String encodeWithDefaultKey(String text) {
        return encodeXorBase64(text, getCipherKey());
    }

    /**
     * Each UTF-8 byte of the text is XORed with the key byte at the same position modulo the key
     * length, then Base64 encoded without line breaks. Because XOR undoes itself, decodeXorBase64
     * with the same key returns the original text.
     */
    public static String encodeXorBase64(String text, String key) {
        String result = "";
        try {
            byte[] xorResult = xorBytes(text.getBytes("UTF-8"), key.getBytes("UTF-8"));
            byte[] bytes     = new String(xorResult, "UTF-8").getBytes("UTF-8");
            result = Base64.encodeToString(xorResult, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            result = encodeBase64(text);
        }
        return result;
    }

    private static byte[] xorBytes(byte[] msg, byte[] key) {
        byte ret[] = new byte[msg.length];
        // The key repeats: with a 3-byte key, message byte 4 uses key byte 1, since 4 % 3 is 1.
        for (int i = 0; i < msg.length; i++) ret[i] = (byte) (msg[i] ^ key[i % key.length]);
        return ret;
    }

    public static String decodeWithDefaultKey(String text) {
        return decodeXorBase64(text, getCipherKey());
    }

    public static String decodeXorBase64(String text, String key) {
        String result="";
        try {
            // Unlike decodeBase64, malformed Base64 here is not caught, so
            // IllegalArgumentException reaches the caller.
            byte bytes[] = Base64.decode(text, Base64.DEFAULT);
            byte[] xorResult = xorBytes(bytes, key.getBytes("UTF-8"));
            result = new String(xorResult, "UTF-8");
        } catch (UnsupportedEncodingException noSupp) {
            result = decodeBase64(text);
        }
        return result;
    }
    // ----------  End Encryption Methods -----------

    // Lines/lineSeparator
    // ---------------------------------------------------------------------------


    static String lineSeparator() { return System.getProperty("line.separator"); }

    /**
     * Returns the text before the first separator: a-b-c with - gives a. Null or empty input gives
     * an empty string, and a missing or empty separator returns the input whole.
     */
    public static String substringBefore(String str, String separator)
    {
        if (str == null || str.length() == 0) {
            return "";
        }
        if (separator == null || separator.isEmpty()) {
            return str;
        }
        final int pos = str.indexOf(separator);
        if (pos == -1) {
            return str;
        }
        return str.substring(0, pos);
    }

    public static String reverse(String segment) {
        // StringBuffer.reverse keeps surrogate pairs in order, so characters outside the basic
        // plane survive the reversal.
        StringBuffer buffer = new StringBuffer (segment);
         buffer.reverse();
        return buffer.toString();
    }

    static boolean isBlank(final String str) {
        return StringUtils.isBlank(str);
    }

    public static String replaceEach(final String text, final String[] searchList, final String[] replacementList) {
        // Passing repeat as false makes this a single pass: replacement text is never searched
        // again.
        return replaceEachInternal(text, searchList, replacementList, false, 0);
    }

    private static String replaceEachInternal(final String text, final String[] searchList, final String[] replacementList, final boolean repeat, final int timeToLive) {
        // Null or blank text, including whitespace only, comes back untouched. Because this
        // happens before the length check, mismatched arrays go unreported for such text.
        if (text == null || AppUtils.isBlank(text) || searchList == null ||
                searchList.length == 0 || replacementList == null || replacementList.length == 0) {
            return text;
        }

        // if recursing, this shouldn't be less than 0
        if (timeToLive < 0) {
            throw new IllegalStateException("Aborting to protect against StackOverflowError - " +
                    "output of one loop is the input of another");
        }

        final int searchLength = searchList.length;
        final int replacementLength = replacementList.length;

        // make sure lengths are ok, these need to be equal
        if (searchLength != replacementLength) {
            throw new IllegalArgumentException("Search and Replace array lengths don't match: "
                    + searchLength
                    + " vs "
                    + replacementLength);
        }

        // keep track of which still have matches
        final boolean[] noMoreMatchesForReplIndex = new boolean[searchLength];

        // index on index that the match was found
        int textIndex = -1;
        int replaceIndex = -1;
        int tempIndex;

        // index of replace array that will replace the search string found
        // NOTE: logic duplicated below START
        for (int i = 0; i < searchLength; i++) {
            if (noMoreMatchesForReplIndex[i] || searchList[i] == null ||
                    isBlank(searchList[i]) || replacementList[i] == null) {
                continue;
            }
            tempIndex = text.indexOf(searchList[i]);

            // see if we need to keep searching for this
            if (tempIndex == -1) {
                // A search string missing from start onward can never reappear later, because
                // start only moves forward; the flag skips it in every later scan.
                noMoreMatchesForReplIndex[i] = true;
            } else {
                // Strict less-than makes the lower index win a tie: with searches b and bc
                // matching at the same spot, b is the one replaced.
                if (textIndex == -1 || tempIndex < textIndex) {
                    textIndex = tempIndex;
                    replaceIndex = i;
                }
            }
        }
        // NOTE: logic mostly below END

        // no search strings found, we are done
        if (textIndex == -1) {
            return text;
        }

        int start = 0;

        // get a good guess on the size of the result buffer so it doesn't have to double if it goes over a bit
        int increase = 0;

        // count the replacement text elements that are larger than their corresponding text being replaced
        for (int i = 0; i < searchList.length; i++) {
            if (searchList[i] == null || replacementList[i] == null) {
                continue;
            }
            // Each search string whose replacement is longer adds three times the growth to the
            // capacity guess. E.g. a replaced by xyz adds 6, but for a 20-character text the
            // length/5 cap cuts the total to 4.
            final int greater = replacementList[i].length() - searchList[i].length();
            if (greater > 0) {
                increase += 3 * greater; // assume 3 matches
            }
        }
        // have upper-bound at 20% increase, then let Java take over
        increase = Math.min(increase, text.length() / 5);

        final StringBuilder buf = new StringBuilder(text.length() + increase);

        while (textIndex != -1) {

            // Copies the untouched text between the end of the previous match and this match.
            for (int i = start; i < textIndex; i++) {
                buf.append(text.charAt(i));
            }
            buf.append(replacementList[replaceIndex]);

            // Resuming after the matched search string, not after the replacement, is what keeps
            // replacements from being rescanned.
            start = textIndex + searchList[replaceIndex].length();

            textIndex = -1;
            replaceIndex = -1;
            // find the next earliest match
            // NOTE: logic mostly duplicated above START
            for (int i = 0; i < searchLength; i++) {
                if (noMoreMatchesForReplIndex[i] || searchList[i] == null ||
                        isBlank(searchList[i]) || replacementList[i] == null) {
                    continue;
                }
                tempIndex = text.indexOf(searchList[i], start);

                // see if we need to keep searching for this
                if (tempIndex == -1) {
                    noMoreMatchesForReplIndex[i] = true;
                } else {
                    if (textIndex == -1 || tempIndex < textIndex) {
                        textIndex = tempIndex;
                        replaceIndex = i;
                    }
                }
            }
            // NOTE: logic duplicated above END

        }
        final int textLength = text.length();
        // Appends whatever follows the last match.
        for (int i = start; i < textLength; i++) {
            buf.append(text.charAt(i));
        }
        final String result = buf.toString();
        if (!repeat) {
            return result;
        }

        return replaceEachInternal(result, searchList, replacementList, repeat, timeToLive - 1);
    }

}
