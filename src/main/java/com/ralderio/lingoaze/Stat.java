/*
 * Stores and formats the answer statistics of one pairing. Entry creates one Stat for each
 * source-target combination, either parsed from a saved group or fresh. toString writes the same
 * four-field format that the parsing constructor reads.
 */
package com.ralderio.lingoaze;

import org.apache.commons.lang3.StringUtils;

/**
 * Per-pairing statistics, serialised as "positive,mark,right,asked"; e.g. "+,-,3,4" is positive,
 * last marked incorrect, 3 right of 4 answers.
 */
public class Stat {

    /**
     * The owning entry; null for records made by the no-argument constructor.
     */
    private Entry entry;
    private boolean positive = false;

    public enum Mark {None, Correct, InCorrect}

    private Mark mark = Mark.None;
    private int timesRight = 0;
    private int timesAsked = 0;

    public Stat(Entry entry) {
        this.entry = entry;
    }

    public Stat(Entry entry, String statStr) {
        this.entry = entry;
        String[] parts = StringUtils.split(statStr, ",");
        // Only exactly four comma-separated fields are read. StringUtils.split drops empty fields,
        // so "+,,3,4" has three fields and all defaults are kept. Non-numeric counts make
        // Integer.parseInt throw NumberFormatException.
        if (parts.length == 4) {
            positive = parts[0].trim().equals("+");

            String stringMark = parts[1].trim();
            // Any mark text other than "+" or "-", such as "0", means no mark.
            mark = Mark.None;
            if (stringMark.equals("+")) mark = Mark.Correct;
            else if (stringMark.equals("-")) mark = Mark.InCorrect;

            timesRight = Integer.parseInt(parts[2].trim());
            timesAsked = Integer.parseInt(parts[3].trim());
        }
    }

    public Stat() {

    }

    public void setMark(Mark mark) {
        this.mark = mark;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public boolean isPositive() {
        return positive;
    }

    public Mark getMark() {
        return mark;
    }

    /**
     * Sets only the mark; the right and asked counters are changed separately.
     */
    public void setResult(boolean success) {
        setMark(success ? Mark.Correct : Mark.InCorrect);
    }

    public int getTimesRight() {
        return timesRight;
    }

    public int getTimesAsked() {
        return timesAsked;
    }

    public void incrementRight() {
        timesRight++;
    }

    public void incrementAsked() {
        timesAsked++;
    }

    protected String formatRight() {
        return Integer.toString(getTimesRight());
    }

    protected String formatAsked() {
        return Integer.toString(getTimesAsked());
    }

    protected String formatPositive() {
        return isPositive() ? "+" : "-";
    }

    protected String formatMark() {
        // None is written as "0", which the parser reads back as None.
        String s = "0";
        switch (getMark()) {
            case Correct:
                s = "+";
                break;
            case InCorrect:
                s = "-";
                break;
        }
        return s;
    }

    @Override
    public String toString() {
        // Example: positive, marked correct, 5 right of 7 gives "+,+,5,7".
        return formatPositive() + "," + formatMark() + "," + formatRight() + "," + formatAsked();
    }
}
