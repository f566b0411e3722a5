package com.ralderio.lingoaze;

import java.util.ArrayList;

/**
 * The word store: every word in file order, the category groups and the four level lists.
 */
public class WordCatalog {

    protected LingoazeApp app;

    private ArrayList<Pairing> words = new ArrayList<>();
    private ArrayList<Pairing> easyWords = new ArrayList<>();
    private ArrayList<Pairing> midWords = new ArrayList<>();
    private ArrayList<Pairing> hardWords = new ArrayList<>();
    private ArrayList<Pairing> expertWords = new ArrayList<>();

    private LevelManager levelManager;
    private WordGroupList wordGroups;

    WordCatalog(LingoazeApp app) {
        this.app = app;
        this.levelManager = new LevelManager(app);
        this.wordGroups = new WordGroupList(app);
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
        getWordGroups().loadGroups();
    }

    /**
     * Splits all words, in file order, into one run of near-equal size per level, Easy first.
     * For example, 10 words give runs of 3, 3, 2 and 2.
     */
    public void distributeWords() {
        ArrayList<ArrayList<Pairing>> levels = new ArrayList<>();
        levels.add(easyWords);
        levels.add(midWords);
        levels.add(hardWords);
        levels.add(expertWords);
        int count = LevelManager.getLevelCount();
        int start = 0;
        for (int i = 0; i < count; i++) {
            int end = start + (words.size() - start + count - i - 1) / (count - i);
            levels.get(i).clear();
            levels.get(i).addAll(words.subList(start, end));
            start = end;
        }
    }

    public LevelManager getLevelManager() {
        return levelManager;
    }

    public WordGroupList getWordGroups() {
        return wordGroups;
    }

    public ArrayList<Pairing> getEasyWords() {
        return easyWords;
    }

    public ArrayList<Pairing> getMidWords() {
        return midWords;
    }

    public ArrayList<Pairing> getHardWords() {
        return hardWords;
    }

    public ArrayList<Pairing> getExpertWords() {
        return expertWords;
    }

    public ArrayList<Pairing> getWordsOfGroup(int index) {
        return getWordGroups().getWordsOfGroup(index);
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

    public ArrayList<Pairing> getFavoriteWords() {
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
