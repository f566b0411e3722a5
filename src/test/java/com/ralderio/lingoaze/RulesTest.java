/*
 * Checks the parsing and text rules under the word store without going through screens. An Entry
 * line is read into pairings with article, alternatives, hints, examples, categories and stats,
 * and is written back unchanged. Lines are coded and decoded with the default key, splitAround
 * lifts out a marked span, answer results drive counts, accuracy and QuizQueue ordering, and
 * LevelManager guards level indices. Most tests call start() from AppTestBase first so that app()
 * and words() are ready; the splitAround test uses only static helpers and skips it.
 */
package com.ralderio.lingoaze;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules that loading, saving, levelling and ordering the words rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void entryLineRoundTripsWithItsParts() {
        start();
        // Each marker pair holds one part: <(nf)> gives casa the article "la", <: :> holds
        // alternatives, <{ }> hints, <<[ ]>> an example whose halves are split by (:), <<{ }>>
        // category ids, and {{ }} the stats read back below.
        String line = "<(nf)> casa <: hogar :> <{ a hint }> <<[ Mi casa. (:) My house. ]>> = house"
                + " <<{3}>> {{+,-,3,1}}";
        Entry entry = new Entry(app(), line);
        assertTrue(entry.isComplete());
        Pairing word = entry.getPairings().get(0);
        assertEquals("casa", word.getPrimaryMeaning());
        assertEquals("la", word.getPrimarySide().getArticle());
        assertEquals(Arrays.asList("hogar"), word.getPrimarySide().getAlternatives());
        assertEquals(Arrays.asList("a hint"), word.getPrimarySide().getHints());
        Example example = word.getPrimarySide().getExamples().get(0);
        assertEquals("My house.", example.getPrompt()); // English asks
        assertEquals("Mi casa.", example.getResponse());
        assertEquals(Arrays.asList(3), word.getCategoryIdList());
        assertTrue(word.isFavorite());
        assertEquals(3, word.correctCount());
        assertTrue(word.isLastWrong());

        // Re-reading the written line and writing it again must give the same text, so toString
        // has to emit every part the parser accepts.
        Entry again = new Entry(app(), entry.toString());
        assertEquals(entry.toString(), again.toString());
    }

    @Test
    public void statsOfAnotherCountAreDroppedAndBadLinesAreIncomplete() {
        start();
        // (,) splits the Spanish side into two pairings; with one stats block over two pairings,
        // the assertions require that neither takes the favorite mark or any counts.
        Entry entry = new Entry(app(), "hola (,) buenos días = hello {{+,+,2,2}}");
        assertEquals(2, entry.getPairings().size());
        assertFalse(entry.getPairings().get(0).isFavorite());
        assertEquals(0, entry.getPairings().get(1).totalCount());
        // A line with no = separator parses as incomplete instead of throwing.
        assertFalse(new Entry(app(), "no sides here").isComplete());
    }

    @Test
    public void vocabularyLinesDecodeWithTheDefaultKey() {
        start();
        String line = "<(nm)> avión = plane";
        String coded = AppUtils.encodeWithDefaultKey(line);
        // The coded text must not show the plain word, and decoding must return the input exactly,
        // accents included.
        assertFalse(coded.contains("avi"));
        assertEquals(line, AppUtils.decodeWithDefaultKey(coded));
    }

    @Test
    public void splitAroundTakesOutTheMarkedPart() {
        AppUtils.TextSegment segs = AppUtils.splitAround("a <<{1,2}>> b", "<<{", "}>>");
        assertEquals("1,2", segs.inner);
        // Both markers and the span between them go, while the spaces on either side stay, hence
        // two spaces.
        assertEquals("a  b", segs.outer);
        // With the end marker before the start marker nothing is found: inner is null and outer is
        // the input untouched.
        segs = AppUtils.splitAround("a }>> b <<{", "<<{", "}>>");
        assertNull(segs.inner);
        assertEquals("a }>> b <<{", segs.outer);
    }

    @Test
    public void answersCountAndWrongOnesAreAskedFirst() {
        start();
        Pairing right = word("perro"), wrong = word("gato"), fresh = word("queso");
        right.applyResult(true);
        wrong.applyResult(false);
        assertEquals(1, right.correctCount());
        assertEquals(0, right.wrongCount());
        assertEquals(1, wrong.wrongCount());
        assertEquals(Pairing.Accuracy.Bad, wrong.accuracyLevel());
        assertEquals(Pairing.Accuracy.None, fresh.accuracyLevel());

        // orderItems drops the null and puts the wrongly answered item first; the order of the
        // other two is not checked.
        ArrayList<Pairing> ordered = QuizQueue.orderItems(new ArrayList<>(Arrays.asList(right, fresh, wrong, null)));
        assertEquals(3, ordered.size());
        assertEquals(wrong, ordered.get(0));
    }

    @Test
    public void levelIndicesOutOfRangeAreNone() {
        start();
        LevelManager levels = app().getLevels();
        // Only indices 0 to 3 are levels: 4 and -1 map to None and an empty list, while 3 gives
        // the expert words.
        assertEquals(LevelManager.Level.None, levels.levelAt(4));
        assertEquals(LevelManager.Level.None, levels.levelAt(-1));
        assertTrue(levels.getLevelItems(4).isEmpty());
        assertEquals(words().getExpertWords(), levels.getLevelItems(3));
    }
}
