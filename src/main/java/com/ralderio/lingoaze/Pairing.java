/*
 * Joins one entry's word info with its two language sides and its answer statistics, and presents
 * them as a quiz card. isReversed, read from the word info's flag, decides which side is the front
 * (question) and which is the back. Each front/back getter picks the primary or secondary side
 * from that, and the format methods build small HTML strings from those getters, with article mode
 * changing what is shown. checkAnswer judges an answer with matchesSide and then updates the
 * shared Stat through applyResult; counts, accuracy level and last mark are read back from that
 * Stat, giving zero or None when it is absent.
 */
package com.ralderio.lingoaze;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Pairing {

    /**
     * getCategoryIds, isReversed and isFlagged return empty or false when this is null; isSameWord
     * needs it set.
     */
    private Entry wordInfo = null;

    /**
     * One of the two language sides; when isReversed is true the secondary side becomes the front.
     */
    private QuizItem primarySide = null;

    private QuizItem secondarySide = null;
    /**
     * Shared answer statistics; each counter, mark and favorite method is a no-op or returns 0,
     * None or false while this is null.
     */
    private Stat progress = null;

    /**
     * Rating bucket from accuracyLevel: None when never asked, otherwise chosen by comparing
     * accuracyRatio against plus or minus 0.33.
     */
    public enum Accuracy {
        None,
        Bad,
        Mid,
        Good
    }

    public Pairing(Entry wordInfo, QuizItem primarySide, QuizItem secondarySide, Stat progress) {
        this.wordInfo = wordInfo;
        this.primarySide = primarySide;
        this.secondarySide = secondarySide;
        this.progress = progress;
    }

    public String getCategoryIds() {
        return getWordInfo() != null ? getWordInfo().getCategories() : "";
    }

    /**
     * Each primary and secondary getter here returns an empty string when its side is null, so the
     * format methods can join strings without null checks.
     */
    private String getPrimaryHeadword() {
        return getPrimarySide() != null ? getPrimarySide().labelText(): "";
    }

    private String getPrimaryArticle() {
        return getPrimarySide() != null ? getPrimarySide().getArticle(): "";
    }

    private String getPrimaryStrippedAnswer() {
        return getPrimarySide() != null ? getPrimarySide().strippedAnswer(): "";
    }

    private String getPrimaryStrippedFullAnswer() {
        return getPrimarySide() != null ? getPrimarySide().strippedFullAnswer(): "";
    }

    private String getPrimaryNote() {
        return getPrimarySide() != null ? getPrimarySide().alternativesText(): "";
    }

    private String getSecondaryHeadword() {
        return getSecondarySide() != null ? getSecondarySide().labelText(): "";
    }

    private String getSecondaryArticle() {
        return getSecondarySide() != null ? getSecondarySide().getArticle(): "";
    }

    private String getSecondaryStrippedAnswer() {
        return getSecondarySide() != null ? getSecondarySide().strippedAnswer(): "";
    }

    private String getSecondaryStrippedFullAnswer() {
        return getSecondarySide() != null ? getSecondarySide().strippedFullAnswer(): "";
    }

    private String getSecondaryNote() {
        return getSecondarySide() != null ? getSecondarySide().alternativesText(): "";
    }

    public String getPrimaryMeaning() {
        return getPrimarySide() != null ? getPrimarySide().getAnswer(): "";
    }
    public String getSecondaryMeaning() {
        return getSecondarySide() != null ? getSecondarySide().getAnswer(): "";
    }

    /**
     * Same choice as the front getters: the secondary side when reversed, the primary otherwise.
     */
    public QuizItem getQuestionSide() {
        return isReversed() ? getSecondarySide(): getPrimarySide();
    }

    public QuizItem getAnswerSide() {
        return isReversed() ? getPrimarySide(): getSecondarySide();
    }

    public String examplesHtml() {

        String sides1 = getQuestionSide().examplesHtml();
        String sides2 = getAnswerSide().examplesHtml();

        // The break goes in only when both parts are not empty. Otherwise the two are joined directly.
        if (StringUtils.isNotEmpty(sides1) && StringUtils.isNotEmpty(sides2))
            return sides1 + "<br>" + sides2;

        return sides1 + sides2;
    }

    /**
     * False for null and for this same object, so an item never counts as a repeat of itself;
     * other cases are decided by the word infos' sharesWith. This pairing's word info must be set.
     */
    public boolean isSameWord(Pairing qi)
    {
        return qi != null && qi != this && getWordInfo().sharesWith(qi.getWordInfo());
    }

    /**
     * Parses the comma-separated category ids. For "3, x,-2,7" the tokens are trimmed to 3, x, -2
     * and 7; x fails to parse and is logged, -2 is dropped as negative, and the result is [3, 7].
     * StringUtils.split skips empty tokens, so ",," yields nothing.
     */
    public List<Integer> getCategoryIdList() {

        List<Integer> idList = new ArrayList<Integer>();

        String ids = getCategoryIds();

        String[] idStrings = StringUtils.split(ids, ",");

        int intValue;

        // StringUtils.split returns null for null input, so this check keeps the loop away from a
        // null array.
        if (ids != null)
            for (String id: idStrings) {

                id = StringUtils.trimToEmpty(id);

                // -1 marks a failed parse so the check below drops it.
                intValue = -1;

                try {

                    intValue = Integer.parseInt(id);

                }
                catch (NumberFormatException ex) {

                    LingoazeApp.logError("couldnt parse int in LgQi cats: " + id);
                }

                 if (intValue >= 0)
                     idList.add(intValue);
            }

        return idList;
    }

    /**
     * True when word info exists and is not flagged; a null word info means not reversed.
     */
    public boolean isReversed() {
        return getWordInfo() != null && !getWordInfo().isFlagged();
    }

    public QuizItem getSecondarySide() {
        return secondarySide;
    }
    public QuizItem getPrimarySide() {
        return primarySide;
    }

    public Stat getProgress() {
        return progress;
    }

    public Entry getWordInfo() {
        return wordInfo;
    }

    public int correctCount() {
        return getProgress() != null ? getProgress().getTimesRight(): 0;
    }

    public int totalCount() {
        return getProgress() != null ? getProgress().getTimesAsked(): 0;
    }

    /**
     * Derived rather than stored: times asked minus times right.
     */
    public int wrongCount() {
        return totalCount() - correctCount();
    }

    /**
     * Net score per question, (right - wrong) / asked, which stays between -1 and 1 when right
     * never exceeds asked. 5 asked with 4 right gives (4 - 1) / 5 = 0.6; 0 asked gives 0.
     */
    float accuracyRatio() {
        return totalCount() == 0 ? 0 : (correctCount() - wrongCount()) / (float) totalCount();
    }

    public void setLastCorrect(boolean correct) {
        if (getProgress() != null)
            getProgress().setResult((correct));
    }

    public void setFavorite(boolean positive) {
        if (getProgress() != null)
            getProgress().setPositive(positive);
    }

    /**
     * 3 asked with 1 right gives -1/3, about -0.333, which is below -0.33, so Bad. 3 asked with 2
     * right gives about 0.333, so Good. 2 asked with 1 right gives 0, so Mid.
     */
    Accuracy accuracyLevel() {
        return totalCount() == 0 ? Accuracy.None:
                accuracyRatio() < -0.33 ? Accuracy.Bad:
                        accuracyRatio() > 0.33? Accuracy.Good: Accuracy.Mid;
    }

    public Stat.Mark getLastAnswer() {
        return getProgress() != null ? getProgress().getMark(): Stat.Mark.None;
    }

    public boolean isFavorite() {
        return getProgress() != null ? getProgress().isPositive(): false;
    }

    public boolean isLastCorrect() {
        return getLastAnswer() == Stat.Mark.Correct;
    }

    /**
     * True for any recorded mark other than Correct.
     */
    public boolean isLastWrong() {
        return hasBeenAnswered() && !isLastCorrect();
    }

    public boolean hasBeenAnswered() {
        return getLastAnswer() != Stat.Mark.None;
    }

    public void recordRight() {

        if (getProgress() != null)
            getProgress().incrementRight();
    }

    public void recordAsked() {

        if (getProgress() != null)
            getProgress().incrementAsked();
    }

    /**
     * Calls toString directly on both sides and on the progress, so all three must be non-null.
     */
    public String describe() {
        return
                getPrimarySide().toString()
                + " -- "
                + getSecondarySide().toString()
                + " -- "
                + getProgress().toString();
    }

    /**
     * True when the word info has categories; this differs from the word info's own isFlagged,
     * which isReversed uses.
     */
    public boolean isFlagged() {
        return getWordInfo() != null ? getWordInfo().hasCategories(): false;
    }

    /**
     * Builds the question face: an optional front article in small italics, the front meaning,
     * then headword and note in small italics. Outside article mode, with article "el", meaning
     * "perro" and no headword or note, it yields "<i><small>el </small></i> perro<i><small>
     * </small> </i>".
     */
    public String formatFront () {

        String text = getFrontMeaning();

        // The article is left off the front in article mode.
        String instructionText = !LanguagePairManager.isArticleMode() && hasFrontArticle() ? getFrontArticle() + " ": "";

        String noteText = hasNote() ? " (" + currentNote() + ")": " ";

       return "<i><small>" + instructionText + "</small></i> " + text
                + "<i><small>" + (hasHeadword() ? (" " + getFrontHeadword()): "") + noteText + "</small> </i>"
       ;
    }

    /**
     * Returns a string only in article mode. It shows the back article, meaning, headword and
     * visible note, but whether the article and headword appear is decided by hasFrontArticle and
     * hasHeadword, which read the front side.
     */
    public String formatReview() {

       if (!LanguagePairManager.isArticleMode())
           return "";

        String text = getBackMeaning();

        String instructionText = hasFrontArticle() ? getBackArticle() + " ": "";

        return "<i><small>" + instructionText + "</small></i> " + text
                + "<i><small>" + (hasHeadword() ? (" " + getBackHeadword()): "")
                + (hasVisibleNote() ? " (" + visibleNote() + ")": " ")

                + "</small> </i>"
       ;
    }

    /**
     * One list row: the back article, a non-breaking space, the back meaning, then the visible
     * note in parentheses when it is not blank.
     */
    public String formatListRow() {

        String text = hasBackArticle() ? getBackArticle() + " ": "";

        return "<i><small>"
                + (text)
                + "</small></i>  &nbsp;"
                + getBackMeaning()
                + (hasVisibleNote() ? " <i><small> (" + visibleNote() + ") </small> </i>": " ");
    }

    /**
     * Front meaning in bold after an optional front article. Headword and the note in parentheses
     * follow in small italics, and the headword is added even when blank.
     */
    public String formatAnswerCard() {

        String text = getFrontMeaning();
        String headword = getFrontHeadword();
        String note = currentNote();

        note = hasNote() ? "(" + note + ")" : "";

        String pron = hasFrontArticle() ? ("<i><small>" + getFrontArticle() + "</small></i> "): "";
        return pron + "<b>" + text + "</b>" + "<small> <i>" + headword + " " + note + "</i></small>";
    }

    /**
     * Back-side counterpart of formatAnswerCard, without bold and using the visible note.
     */
    public String formatDetail() {

        String text = getBackMeaning();
        String headword = getBackHeadword();
        String note = visibleNote();

        String hintText = hasBackArticle() ? "<i><small>" + getBackArticle() + "</small></i> " : "";

        String n = hasVisibleNote() ? "(" + note + ")": "";
        return hintText + text + "<i> " + headword + " " + n + "</i>";
    }

    public String getFrontHeadword() {
        return isReversed() ? getSecondaryHeadword(): getPrimaryHeadword();
    }

    public String getFrontArticle() {
        return isReversed() ? getSecondaryArticle(): getPrimaryArticle();
    }

    public String getFrontMeaning() {
        return isReversed() ? getSecondaryMeaning(): getPrimaryMeaning();
    }

    public String getFrontStrippedAnswer() {
        return isReversed() ? getSecondaryStrippedAnswer(): getPrimaryStrippedAnswer();
    }

    public String getFrontStrippedFullAnswer() {
        return isReversed() ? getSecondaryStrippedFullAnswer(): getPrimaryStrippedFullAnswer();
    }

    /**
     * currentNote is the front side's note and visibleNote is the back side's.
     */
    public String currentNote() {
        return isReversed() ? getSecondaryNote(): getPrimaryNote();
    }

    public boolean hasNote() {return StringUtils.isNotBlank(currentNote());}

    public String visibleNote() {
        return isReversed() ? getPrimaryNote(): getSecondaryNote();
    }

    public boolean hasVisibleNote() {return StringUtils.isNotBlank(visibleNote());}

    public String getBackStrippedFullAnswer() {
        return isReversed() ? getPrimaryStrippedFullAnswer(): getSecondaryStrippedFullAnswer();
    }

    public String getBackHeadword() {
        return isReversed() ? getPrimaryHeadword(): getSecondaryHeadword();
    }

    public String getBackArticle() {
        return isReversed() ? getPrimaryArticle(): getSecondaryArticle();
    }

    public String getBackMeaning() {
        return isReversed() ? getPrimaryMeaning(): getSecondaryMeaning();
    }

    public String getBackStrippedAnswer() {
        return isReversed() ? getPrimaryStrippedAnswer(): getSecondaryStrippedAnswer();
    }

    public boolean hasFrontArticle() {
        return StringUtils.isNotBlank(getFrontArticle());
    }

    public boolean hasHeadword() { return StringUtils.isNotBlank(getFrontHeadword()); }

    public boolean hasBackArticle() {
        return StringUtils.isNotBlank(getBackArticle());
    }

    public boolean matchesQuery(String query) {

        // The query goes through the primary side's stripAccents and then the secondary's, so both
        // sides' rules apply before matching.
        String a1 = getPrimarySide().stripAccents(query);
        String a2 = getSecondarySide().stripAccents(a1);

        // && binds tighter than ||, so the front full answer is compared only when there is an
        // article, while the front answer is compared either way. Both sides must be set for the
        // stripAccents calls.
        return  hasFrontArticle() && StringUtils.containsIgnoreCase(getFrontStrippedFullAnswer(), a2)
                || StringUtils.containsIgnoreCase(getFrontStrippedAnswer(), a2);
    }

    /**
     * Outside article mode an answer counts as right only when qi is this very item, and the typed
     * answer is ignored. In article mode qi is ignored and the answer is checked against the front
     * article.
     */
    public boolean matchesSide(Pairing qi, String answer) {

        return
                !LanguagePairManager.isArticleMode()
                        ? qi == this
                        : StringUtils.equalsIgnoreCase(getFrontArticle(), answer)
        ;
    }

    /**
     * Judges the answer and records it in the same call, so calling it twice counts two attempts.
     */
    public boolean checkAnswer(Pairing qi, String ans) {

        boolean right = matchesSide(qi, ans);

        applyResult(right);

        return right;
    }

    /**
     * The last mark is set before the counters. recordRight runs only for a right answer, and
     * recordAsked for every answer, right or wrong.
     */
    public void applyResult(boolean right) {

        setLastCorrect(right);

        if (right)
            recordRight();

        recordAsked();
    }
}
