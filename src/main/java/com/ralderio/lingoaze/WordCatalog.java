package com.ralderio.lingoaze;

import java.util.ArrayList;

/**
 * The word store: every word in file order, the category groups and the four level lists.
 */
public class WordCatalog {

    protected LingoazeApp app;

    private ArrayList<Pairing> words = new ArrayList<>();
    private ArrayList<Pairing> pendingWords = new ArrayList<>();
    private ArrayList<Pairing> reviewWords = new ArrayList<>();
    private ArrayList<Pairing> masteredWords = new ArrayList<>();
    private ArrayList<Pairing> excludedWords = new ArrayList<>();

    private LevelManager progressStore;
    private WordGroupList lessonStore;

    WordCatalog(LingoazeApp app) {
        this.app = app;
        this.progressStore = new LevelManager(app);
        this.lessonStore = new WordGroupList(app);
    }

    public void addWord(Pairing word) {
        words.add(word);
    }

    public void clearWords() {
        words.clear();
    }

    /**
     * Clears the words and loads the category groups, so that the words loaded next find them.
     */
    public void resetStore() {
        clearWords();
        getLessonStore().loadGroups();
    }

    /**
     * Splits all words, in file order, into one run of near-equal size per level, Easy first.
     * For example, 10 words give runs of 3, 3, 2 and 2.
     */
    public void distributeWords() {
        ArrayList<ArrayList<Pairing>> levels = new ArrayList<>();
        levels.add(pendingWords);
        levels.add(reviewWords);
        levels.add(masteredWords);
        levels.add(excludedWords);
        int count = LevelManager.getLevelCount();
        int start = 0;
        for (int i = 0; i < count; i++) {
            int end = start + (words.size() - start + count - i - 1) / (count - i);
            levels.get(i).clear();
            levels.get(i).addAll(words.subList(start, end));
            start = end;
        }
    }

    public LevelManager getProgressStore() {
        return progressStore;
    }

    public WordGroupList getLessonStore() {
        return lessonStore;
    }

    public ArrayList<Pairing> getPendingWords() {
        return pendingWords;
    }

    public ArrayList<Pairing> getReviewWords() {
        return reviewWords;
    }

    public ArrayList<Pairing> getMasteredWords() {
        return masteredWords;
    }

    public ArrayList<Pairing> getExcludedWords() {
        return excludedWords;
    }

    public ArrayList<Pairing> getWordsForLevel(int index) {
        return getLessonStore().getWordsOfGroup(index);
    }

    public ArrayList<Pairing> getSessionWords() {
        return getAllWords();
    }

    public ArrayList<Pairing> getAllWords() {
        return words;
    }

    public int countWords() {
        return words.size();
    }

    public int countAll() {
        return countWords();
    }

    public ArrayList<Pairing> getSelectedWords() {
        ArrayList<Pairing> result = new ArrayList<>();
        for (Pairing word : words) {
            if (word.isFavorite())
                result.add(word);
        }
        return result;
    }

    /**
     * The words answered so far, weakest first.
     */
    public ArrayList<Pairing> getSortedWords() {
        ArrayList<Pairing> result = new ArrayList<>();
        for (Pairing word : words) {
            if (word.hasBeenAnswered())
                result.add(word);
        }
        return QuizQueue.sortByWeight(result);
    }
}
