/*
 * Turns the progress of every word in the catalog into one of nine medal ranks, each with a title
 * string and a medal drawable. getScoreRatio scores each word 0 for Bad or None, 1 for Mid and 2
 * for Good, then divides by twice the word count. getRank cuts that ratio into nine equal bands,
 * and getRankInfo bundles the band with its icon and title.
 */
package com.ralderio.lingoaze;

import com.ralderio.lingoaze.free.en_es_myvocab.R;

    public class RankCalculator {
        /**
         * Ordered from lowest to highest after None; getRank never returns None, and the title and
         * icon lookups treat it like Bronze_3.
         */
        public enum Rank {
            None,
            Bronze_3,
            Bronze_2,
            Bronze_1,
            Silver_3,
            Silver_2,
            Silver_1,
            Gold_3,
            Gold_2,
            Gold_1
        }
        public class RankInfo {
            public Rank rank;
            public int medalIcon;
            public String title;
        }
        private LingoazeApp app;

        RankCalculator(LingoazeApp app) {
            this.app = app;
        }
        /**
         * None falls to the default and gets the Bronze_3 title.
         */
        private String getRankName(Rank rank) {
            String result = "";
            switch (rank) {
                case Bronze_1: result = LingoazeApp.getString(R.string.userRank_Bronze1); break;
                case Bronze_2: result = LingoazeApp.getString(R.string.userRank_Bronze2); break;
                case Bronze_3: result = LingoazeApp.getString(R.string.userRank_Bronze3); break;
                case Silver_1: result = LingoazeApp.getString(R.string.userRank_Silver1); break;
                case Silver_2: result = LingoazeApp.getString(R.string.userRank_Silver2); break;
                case Silver_3: result = LingoazeApp.getString(R.string.userRank_Silver3); break;
                case Gold_1: result = LingoazeApp.getString(R.string.userRank_Gold1); break;
                case Gold_2: result = LingoazeApp.getString(R.string.userRank_Gold2); break;
                case Gold_3: result = LingoazeApp.getString(R.string.userRank_Gold3); break;
                default: result = LingoazeApp.getString(R.string.userRank_Bronze3); break;
            }
            return result;
        }
        /**
         * Bronze_3 and None have no case and keep the bronze-3 default.
         */
        private int getMedalIcon(Rank rank) {
            int result = R.drawable.medal_bronze_3;
            switch (rank) {
                case Bronze_1: result = R.drawable.medal_bronze_1; break;
                case Bronze_2: result = R.drawable.medal_bronze_2; break;
                case Silver_1: result = R.drawable.medal_silver_1; break;
                case Silver_2: result = R.drawable.medal_silver_2; break;
                case Silver_3: result = R.drawable.medal_silver_3; break;
                case Gold_1: result = R.drawable.medal_gold_1; break;
                case Gold_2: result = R.drawable.medal_gold_2; break;
                case Gold_3: result = R.drawable.medal_gold_3; break;
            }
            return result;
        }
        public LingoazeApp getApp() {
            return this.app;
        }
        WordCatalog getDataStore() {
            return getApp() != null ? getApp().getCatalog() : null;
        }
        /**
         * Computes the rank once, so the icon and title always match the returned rank.
         */
        public RankInfo getRankInfo() {
            RankInfo result = new RankInfo();
            Rank rank = getRank();
            result.rank = rank;
            result.medalIcon = getMedalIcon(rank);
            result.title = getRankName(rank);
            return result;
        }
        /**
         * Each band is one ninth of the ratio range, with its lower bound inclusive. For example,
         * a ratio of 0.55 is not below 4/9 (about 0.444) but is below 5/9 (about 0.556), so it
         * yields Silver_2. A ratio of 0 gives Bronze_3, and anything from 8/9 up, including 1,
         * gives Gold_1.
         */
        public Rank getRank() {
            Rank result = Rank.Bronze_3;
            float inc = 1f / 9f;
            float score = getScoreRatio();
            if (score < (inc *  1.0)) {
                result = Rank.Bronze_3;
            } else if (score < (inc *  2.0)) {
                result = Rank.Bronze_2;
            } else if (score < (inc *  3.0)) {
                result = Rank.Bronze_1;
            } else if (score < (inc *  4.0)) {
                result = Rank.Silver_3;
            } else if (score < (inc * 5.0)) {
                result = Rank.Silver_2;
            } else if (score < (inc * 6.0)) {
                result = Rank.Silver_1;
            } else if (score < (inc * 7.0)) {
                result = Rank.Gold_3;
            } else if (score < (inc * 8.0)) {
                result = Rank.Gold_2;
            } else {
                result = Rank.Gold_1;
            }
            return result;
        }
        /**
         * The denominator is twice countWords, while the sum walks getAllWords and skips null
         * entries. Example: 10 words with 4 Good and 3 Mid give 4*2 + 3*1 = 11 points out of 20, a
         * ratio of 0.55. With no catalog the ratio is 0.
         */
        public float getScoreRatio() {
            float result = 0f;
            int totalScore = 0;
            int attemptsScore = 0;
            if (getDataStore() != null) {
                int qTotal = getDataStore().countWords();
                totalScore = qTotal * 2;
                for (Pairing item : getDataStore().getAllWords()) {
                    if (item != null) {
                        int priorAttempts = 0;
                        Pairing.Accuracy accuracy = item.accuracyLevel();
                        switch (accuracy) {
                            case Bad:  priorAttempts = 0; break;
                            case Mid:  priorAttempts = 1; break;
                            case Good: priorAttempts = 2; break;
                            case None: priorAttempts = 0; break;
                        }
                        attemptsScore += priorAttempts;
                    }
                }
                // Zero words keep the ratio at 0, the lowest rank.
                result = totalScore > 0 ? (float) attemptsScore / totalScore : 0f;
            }
            return result;
        }
    }
