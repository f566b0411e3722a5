/*
 * Holds one example pair parsed from "first (:) second" and shows it in the order the course
 * chooses. When the course has categories the first part is the prompt; otherwise the second part
 * is.
 */
package com.ralderio.lingoaze;

import org.apache.commons.lang3.StringUtils;

public class Example {

    private String first = "";
    private String second = "";
    QuizItem item = null;

    public Example(QuizItem item, String text) {
        this.item = item;
        String[] parts = StringUtils.splitByWholeSeparator(text, "(:)");
        // Any other count leaves both parts empty, so isValid fails and QuizItem drops the
        // example.
        if (parts.length != 2) {
            LingoazeApp.logError("expecting 2 Example strings but got " + parts.length + " in " + text);
            return;
        }
        first = StringUtils.trimToEmpty(parts[0]);
        second = StringUtils.trimToEmpty(parts[1]);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getPrompt() {
        return isReversed() ? getFirst() : getSecond();
    }

    public String getResponse() {
        return isReversed() ? getSecond() : getFirst();
    }

    protected boolean isReversed() {
        return item != null ? item.isCourseFlagged() : false;
    }

    public boolean isValid() {
        return StringUtils.isNotEmpty(getFirst()) && StringUtils.isNotEmpty(getSecond());
    }

    public String toHtml() {
        if (!isValid())
            return "";
        return "<strong> " + getPrompt() + " </strong> <br> <i> " + getResponse() + "</i>";
    }

    @Override
    public String toString() {
        if (!isValid())
            return "";
        // An invalid example serializes to an empty string. Otherwise the output matches the
        // format the constructor parses.
        return getFirst() + " (:) " + getSecond();
    }

}
