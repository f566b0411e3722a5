package com.ralderio.lingoaze;

import org.apache.commons.lang3.StringUtils;

/**
 * Splits s into the text between the marks and the rest of s. outer drops the whole marked span
 * only when inner is not blank; otherwise outer stays s.
 */
public class DelimitedText {
    public String inner, outer;
    public static DelimitedText extract (String openMark, String closeMark, String s) {
        DelimitedText result = new DelimitedText();
        result.outer = s;
        result.inner = StringUtils.substringBetween(s, openMark, closeMark);
        if (!StringUtils.isBlank (result.inner)) {
            result.outer = StringUtils.remove (s, openMark + result.inner + closeMark);
        }
        return  result;
    }
}
