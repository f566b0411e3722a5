package com.ralderio.lingoaze;

import org.apache.a.a.d;

/**
 * Splits s into the text between the marks and the rest of s. outer drops the whole marked span
 * only when d.a rejects inner; otherwise outer stays s.
 */
public class DelimitedText {
    public String inner, outer;
    public static DelimitedText extract (String openMark, String closeMark, String s) {
        DelimitedText result = new DelimitedText();
        result.outer = s;
        result.inner = d.a(s, openMark, closeMark);
        if (!d.a ((CharSequence) result.inner)) {
            result.outer = d.c (s, openMark + result.inner + closeMark);
        }
        return  result;
    }
}
