/*
 * One result row: a word and its points, scored through WordFinder.computeScore.
 */
package com.taltavo.wordfinderscrabble.datastructure;

import com.taltavo.wordfinderscrabble.functions.WordFinder;

public class FoundWord {
    public String word;
    public int points;

    public static int computePoints(String word){
        return WordFinder.computeScore(word);
    }
}
