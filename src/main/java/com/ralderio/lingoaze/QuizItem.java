package com.ralderio.lingoaze;

import com.ralderio.lingoaze.languages.Language;

import java.util.ArrayList;

import org.apache.a.a.d;

public class QuizItem {

    private EntrySide side;

    private String translation = "";
    private String label = "";
    private String answer = "";
    private ArrayList<String> alternatives = new ArrayList<>();
    private String rawText = "";

    private ArrayList<String> hints = new ArrayList<>();
    private ArrayList<Example> examples = new ArrayList<>();

    // text is an answer with optional parts: <( label )>, <: alternatives :>, <{ hints }>, <<[ examples ]>>

    public QuizItem(EntrySide side, String text) {
        if (LingoApp.isDebug())
            rawText = text;

        this.side = side;
        // The parts are removed in a fixed order: label, alternatives, hints, examples. Whatever
        // remains is the answer.
        TagSegment tag = TagSegment.extract("<(", ")>", text);
        label = tag.inner;
        // The translation is the language's article for the label. It is never parsed from the
        // text itself.
        translation = getTranslator() != null ? getTranslator().getArticle(label) : "";

        TagSegment alts = TagSegment.extract("<:", ":>", tag.outer);
        String altsStr = alts.inner;

        TagSegment hints = TagSegment.extract("<{", "}>", alts.outer);
        String hintsStr = hints.inner;

        TagSegment examples = TagSegment.extract("<<[", "]>>", hints.outer);
        String examplesStr = examples.inner;

        answer = examples.outer;
        translation = d.a(translation);
        answer = d.a(answer);

        if (d.b((CharSequence) altsStr)) {
            // Alternatives are separated by "(.)", hints by "(;)" and examples by "(::)". Empty
            // alternatives and hints are dropped, and examples are kept only if isValid().
            String[] altsArray = d.b(altsStr, "(.)");
            for (String s : altsArray) {
                s = d.a(s);
                if (d.b((CharSequence) s))
                    alternatives.add(s);
            }
        }

        if (d.b((CharSequence) hintsStr)) {
            String[] hintsArray = d.b(hintsStr, "(;)");
            for (String s : hintsArray) {
                s = d.a(s);
                if (d.b((CharSequence) s))
                    this.hints.add(s);
            }
        }

        if (d.b((CharSequence) examplesStr)) {
            String[] examplesArray = d.b(examplesStr, "(::)");
            for (String s : examplesArray) {
                Example example = new Example(this, s);
                if (example.isValid())
                    this.examples.add(example);
            }
        }
    }

    private Language getTranslator() {
        return side != null ? side.getTranslator() : null;
    }

    public EntrySide getSide() {
        return side;
    }

    public String translate(String str) {
        return getTranslator() != null ? getTranslator().stripAccents(str) : str;
    }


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
        return d.b((CharSequence) anotherItem.getAnswer())
                && !d.b((CharSequence) getAnswer(), (CharSequence) anotherItem.getAnswer());
    }

    public String getLabel() {
        return label;
    }

    /**
     * Compared against fullAnswer(), so the article is included.
     */
    public boolean matchesLabel(String str) {
        str = d.a(str);
        return d.d(fullAnswer(), str);
    }

    public String getTranslation() {
        return translation;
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


    public Course getCourse() {
        // Reaches the course through the app instance rather than through side and entry.
        return LingoApp.getInstance() != null ? LingoApp.getInstance().getSettings() : null;
    }

    public Entry getEntry() {
        return getSide().getEntry();
    }

    public boolean isCourseFlagged() {
        return getCourse() != null ? getCourse().hasCategories() : false;
    }


    public String alternativesText() {
        ArrayList<String> strs = getAlternatives();
        return !strs.isEmpty() ? d.a(strs, ", ") : "";
    }

    public String labelText() {
        String result = "";
        Language t = getTranslator();
        if (t != null) {
            // A gender prefix is used only for languages without articles. Without a translator
            // the result is empty.
            result = t.hasArticles() ? "" : Language.genderPrefix(getLabel());
        }
        return result;
    }

    /**
     * E.g. translation "der" and answer "Hund" give "der Hund". An empty translation leaves the
     * answer alone.
     */
    public String fullAnswer() {
        String result = getAnswer();
        if (!d.a((CharSequence) getTranslation())) {
            result = getTranslation() + " " + result;
        }
        return result;
    }

    public String translatedFullAnswer() {
        return translate(fullAnswer());
    }


    public String translatedAnswer() {
        return translate(getAnswer());
    }

    public boolean hasAnswer() {
        return d.b((CharSequence) getAnswer());
    }

    /**
     * Tests the article derived from the label, while hasTranslation() tests the label itself.
     */
    public boolean hasLabel() {
        return d.b((CharSequence) getTranslation());
    }


    public boolean hasTranslation() {
        return d.b((CharSequence) getLabel());
    }

    public String examplesHtml() {
        ArrayList<Example> ex = getExamples();
        ArrayList<String> strs = new ArrayList<>();
        if (!ex.isEmpty()) {
            for (Example example : ex) {
                strs.add(example.toHtml());
            }
        }
        String result = strs.isEmpty() ? "" : d.a(strs, " <br> ");
        return result;
    }


    @Override
    public String toString() {
        // The translation is not written out, since parsing derives it again from the label.
        String mainStr = getAnswer();

        String tagStr = getLabel();
        if (d.b((CharSequence) tagStr))
            mainStr = "<(" + tagStr + ")> " + mainStr;

        // append alternatives
        ArrayList<String> alternatives = getAlternatives();

        String alts = !alternatives.isEmpty() ? " <: " + d.a(alternatives, " (.) ") + " :> " : "";
        mainStr = mainStr + alts;

        // append hints
        ArrayList<String> hints = getHints();
        String hintsStr = !hints.isEmpty() ? " <{ " + d.a(hints, " (;) ") + " }> " : "";
        mainStr += hintsStr;

        // append examples
        ArrayList<Example> exampleObjects = getExamples();
        ArrayList<String> examples = new ArrayList<>();
        if (!exampleObjects.isEmpty()) {
            for (Example e : exampleObjects) {
                examples.add(e.toString());
            }
        }
        String examplesStr = examples.isEmpty() ? "" : " <<[ " + d.a(examples, " (::) ") + " ]>> ";
        mainStr += examplesStr;

        return d.b( mainStr );
    }


}
