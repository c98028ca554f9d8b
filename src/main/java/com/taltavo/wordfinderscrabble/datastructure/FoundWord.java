package com.taltavo.wordfinderscrabble.datastructure;

/**
 * One result row: a word and the score the adapter shows next to it.
 */
public class FoundWord {
    public String word;
    public int points;

    public static int computePoints(String word){
        return 0;
    }
}
