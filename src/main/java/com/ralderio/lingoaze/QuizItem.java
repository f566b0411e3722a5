/*
 * Parses one answer text into its parts and answers questions about them. The constructor peels
 * off four delimited blocks in turn: label <( )>, alternatives <: :>, hints <{ }> and examples <<[
 * ]>>. Each block is taken from what the previous step left, and the remainder becomes the answer.
 * The article is looked up from the label through the language of the owning side, and accent
 * stripping uses the same language. matches compares two items across entries, and toString writes
 * the blocks back in a form the constructor can read again.
 */
package com.ralderio.lingoaze;

import com.ralderio.lingoaze.languages.Language;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class QuizItem {

    /**
     * Back link used to reach the language. A null side gives no language, so the article stays
     * empty and stripping leaves text unchanged.
     */
    private EntrySide side;

    private String article = "";
    private String label = "";
    private String answer = "";
    private ArrayList<String> alternatives = new ArrayList<>();
    private String rawText = "";

    private ArrayList<String> hints = new ArrayList<>();
    private ArrayList<Example> examples = new ArrayList<>();

    // text is an answer with optional parts: <( label )>, <: alternatives :>, <{ hints }>, <<[ examples ]>>

    public QuizItem(EntrySide side, String text) {
        if (LingoazeApp.isDebug())
            rawText = text;

        this.side = side;
        DelimitedText tag = DelimitedText.extract("<(", ")>", text);
        label = tag.inner;
        // The article is the language's one for the label. It is never parsed from the
        // text itself.
        article = getLanguage() != null ? getLanguage().getArticle(label) : "";

        // Each extraction runs on the outer text of the previous one, so after the four steps the
        // outer text holds only the answer.
        DelimitedText alts = DelimitedText.extract("<:", ":>", tag.outer);
        String altsStr = alts.inner;

        DelimitedText hints = DelimitedText.extract("<{", "}>", alts.outer);
        String hintsStr = hints.inner;

        DelimitedText examples = DelimitedText.extract("<<[", "]>>", hints.outer);
        String examplesStr = examples.inner;

        answer = examples.outer;
        // Trimming happens after the lookup: the language sees the label as given, and the stored
        // article and answer carry no surrounding spaces.
        article = StringUtils.trimToEmpty(article);
        answer = StringUtils.trimToEmpty(answer);

        if (StringUtils.isNotBlank(altsStr)) {
            // Alternatives are split on the whole "(.)", not a bare dot, so answers containing
            // dots stay intact. Blank pieces are skipped, and hints below are split on "(;)" the
            // same way.
            String[] altsArray = StringUtils.splitByWholeSeparator(altsStr, "(.)");
            for (String s : altsArray) {
                s = StringUtils.trimToEmpty(s);
                if (StringUtils.isNotBlank(s))
                    alternatives.add(s);
            }
        }

        if (StringUtils.isNotBlank(hintsStr)) {
            String[] hintsArray = StringUtils.splitByWholeSeparator(hintsStr, "(;)");
            for (String s : hintsArray) {
                s = StringUtils.trimToEmpty(s);
                if (StringUtils.isNotBlank(s))
                    this.hints.add(s);
            }
        }

        if (StringUtils.isNotBlank(examplesStr)) {
            // Examples are split on "(::)", and Example splits each piece on "(:)". Pieces without
            // exactly two parts are discarded.
            String[] examplesArray = StringUtils.splitByWholeSeparator(examplesStr, "(::)");
            for (String s : examplesArray) {
                Example example = new Example(this, s);
                if (example.isValid())
                    this.examples.add(example);
            }
        }
    }

    private Language getLanguage() {
        return side != null ? side.getLanguage() : null;
    }

    public EntrySide getSide() {
        return side;
    }

    public String stripAccents(String str) {
        return getLanguage() != null ? getLanguage().stripAccents(str) : str;
    }


    /**
     * Example: take items from entries that both lack tags and hints, with no hints on this item.
     * Comparing "Hund" against "Katze" gives true, but "Hund" against "hund" gives false, because
     * answers equal when case is ignored do not count.
     */
    public boolean matches(QuizItem anotherItem) {
        if (anotherItem == null) return false;

        // both entries should agree on having tags and on having hints
        if (getEntry().hasTags() && !anotherItem.getEntry().hasTags()) return false;
        if (!getEntry().hasTags() && anotherItem.getEntry().hasTags()) return false;
        if (getEntry().hasHints() && !anotherItem.getEntry().hasHints()) return false;
        if (!getEntry().hasHints() && anotherItem.getEntry().hasHints()) return false;

        // a hint of this item found in the other item's answer rules out a match
        for (String h : getHints()) {
            if (anotherItem.matchesLabel(h)) {
                return false;
            }
        }

        // the other item needs an answer, and it has to differ from this one
        return StringUtils.isNotBlank(anotherItem.getAnswer())
                && !StringUtils.equalsIgnoreCase(getAnswer(), anotherItem.getAnswer());
    }

    public String getLabel() {
        return label;
    }

    public boolean matchesLabel(String str) {
        // A trimmed, case-sensitive substring test against the answer with its article, so a hint
        // can match the article as well as the answer text.
        str = StringUtils.trimToEmpty(str);
        return StringUtils.contains(fullAnswer(), str);
    }

    public String getArticle() {
        return article;
    }

    public String getAnswer() {
        return answer;
    }

    public ArrayList<String> getAlternatives() {
        return alternatives;
    }

    public ArrayList<String> getHints() {
        return hints;
    }

    public ArrayList<Example> getExamples() {
        return examples;
    }


    public LanguagePairManager getCourse() {
        // Reached through the app singleton rather than the side chain, so it does not depend on
        // side.
        return LingoazeApp.getInstance() != null ? LingoazeApp.getInstance().getSettings() : null;
    }

    public Entry getEntry() {
        return getSide().getEntry();
    }

    /**
     * Example uses this to decide which of its two parts is the prompt.
     */
    public boolean isCourseFlagged() {
        return getCourse() != null ? getCourse().hasCategories() : false;
    }


    public String alternativesText() {
        ArrayList<String> strs = getAlternatives();
        // Joined with ", " for display, unlike the "(.)" separator toString writes.
        return !strs.isEmpty() ? StringUtils.join(strs, ", ") : "";
    }

    public String labelText() {
        String result = "";
        Language t = getLanguage();
        if (t != null) {
            // A gender prefix is used only for languages without articles. Without a language the
            // result is empty.
            result = t.hasArticles() ? "" : Language.genderPrefix(getLabel());
        }
        return result;
    }

    /**
     * E.g. article "der" and answer "Hund" give "der Hund". An empty article leaves the
     * answer alone.
     */
    public String fullAnswer() {
        String result = getAnswer();
        if (!StringUtils.isBlank(getArticle())) {
            result = getArticle() + " " + result;
        }
        return result;
    }

    public String strippedFullAnswer() {
        // Accents are removed by the side's language; without a language the text is returned
        // unchanged.
        return stripAccents(fullAnswer());
    }


    public String strippedAnswer() {
        return stripAccents(getAnswer());
    }

    public boolean hasAnswer() {
        return StringUtils.isNotBlank(getAnswer());
    }

    /**
     * Tests the article derived from the label, while hasLabel() tests the label itself.
     */
    public boolean hasArticle() {
        return StringUtils.isNotBlank(getArticle());
    }


    public boolean hasLabel() {
        return StringUtils.isNotBlank(getLabel());
    }

    public String examplesHtml() {
        ArrayList<Example> ex = getExamples();
        ArrayList<String> strs = new ArrayList<>();
        if (!ex.isEmpty()) {
            for (Example example : ex) {
                strs.add(example.toHtml());
            }
        }
        // The constructor keeps only valid examples, so each piece joined here is non-empty HTML.
        return strs.isEmpty() ? "" : StringUtils.join(strs, " <br> ");
    }


    @Override
    public String toString() {
        // The article is not written out, since parsing derives it again from the label.
        String mainStr = getAnswer();

        String tagStr = getLabel();
        if (StringUtils.isNotBlank(tagStr))
            mainStr = "<(" + tagStr + ")> " + mainStr;

        // append alternatives
        ArrayList<String> alternatives = getAlternatives();

        // Alternatives and hints were trimmed and filtered during parsing, so joining them with
        // padded separators gives back the same lists when read again.
        String alts = !alternatives.isEmpty() ? " <: " + StringUtils.join(alternatives, " (.) ") + " :> " : "";
        mainStr = mainStr + alts;

        // append hints
        ArrayList<String> hints = getHints();
        String hintsStr = !hints.isEmpty() ? " <{ " + StringUtils.join(hints, " (;) ") + " }> " : "";
        mainStr += hintsStr;

        // append examples
        ArrayList<Example> exampleObjects = getExamples();
        ArrayList<String> examples = new ArrayList<>();
        if (!exampleObjects.isEmpty()) {
            for (Example e : exampleObjects) {
                examples.add(e.toString());
            }
        }
        String examplesStr = examples.isEmpty() ? "" : " <<[ " + StringUtils.join(examples, " (::) ") + " ]>> ";
        mainStr += examplesStr;

        // Trimming removes the padding left at either end when a block is absent or comes last.
        return StringUtils.trim( mainStr );
    }


}
