/*
 * Checks WordFinder's search, subset and scoring helpers and the background task's ordering
 * against small hand-built word maps. db builds maps of the same shape the app uses, and find
 * wraps findWords with an empty contains string. Results pass through a TreeSet, so assertions do
 * not depend on the order in which words are returned. The Robolectric runner is needed because
 * the task test creates real Views.
 */
package com.taltavo.wordfinderscrabble.functions;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.taltavo.wordfinderscrabble.adapters.FoundWordAdapter;
import com.taltavo.wordfinderscrabble.datastructure.FoundWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/** The search, order and score rules the main screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class WordFinderTest {

    /** The word map as QueryActivity.loadDbase builds it. */
    private static HashMap<Integer, HashMap<String, String>> db(String... words) {
        // Keyed by word length; each inner map goes from a word to its sorted letters, for example
        // "tea" to "aet" under key 3.
        HashMap<Integer, HashMap<String, String>> db = new HashMap<>();
        for (String word : words) {
            char[] chars = word.toCharArray();
            Arrays.sort(chars);
            db.computeIfAbsent(word.length(), len -> new HashMap<>()).put(word, new String(chars));
        }
        return db;
    }

    private static TreeSet<String> find(String letters, HashMap<Integer, HashMap<String, String>> db) {
        // The TreeSet sorts alphabetically and drops duplicates.
        return new TreeSet<>(Arrays.asList(WordFinder.findWords(letters, "", db)));
    }

    @Test
    public void searchRules() {
        // "a" (1 letter) and "relations" (9 letters) sit outside the length range.
        HashMap<Integer, HashMap<String, String>> words = db("tea", "teat", "at", "a", "relations");
        // A repeated letter must be typed as often as the word uses it.
        assertEquals("[at, tea]", find("tea", words).toString());
        assertEquals("[at, tea, teat]", find("teat", words).toString());
        // Words shorter than 2 or longer than 8 letters never come back.
        assertEquals("[at, tea, teat]", find("relationsat", words).toString());

        // Ten letters give 10 × 9 = 90 ordered pairs of distinct letters, all spellable from
        // "abcdefghij", yet the assertion expects 50, so the result is limited to 50 entries.
        List<String> pairs = new ArrayList<>();
        for (char a = 'a'; a <= 'j'; a++)
            for (char b = 'a'; b <= 'j'; b++)
                if (a != b) pairs.add("" + a + b);
        assertEquals(50, WordFinder.findWords("abcdefghij", "", db(pairs.toArray(new String[0]))).length);
    }

    @Test
    public void backgroundTaskOrdersByScoreDescending() {
        View loading = new View(RuntimeEnvironment.getApplication());
        View noWords = new View(RuntimeEnvironment.getApplication());
        // The adapter and two bare Views only satisfy the constructor; doInBackground is then
        // called directly and synchronously, with no executor.
        WordFindAsynTask task = new WordFindAsynTask("xoteam", "", db("team", "tax", "at", "ox", "meat"),
                new FoundWordAdapter(), loading, noWords);
        String[] sorted = task.doInBackground();
        // TAX scores 10 and leads; AT is last of the five, and TEAM and MEAT in between are left
        // unchecked.
        assertEquals("tax", sorted[0]);
        assertEquals("ox", sorted[1]);
        assertEquals("at", sorted[4]);
    }

    @Test
    public void scoreOfAWord() {
        assertEquals(22, FoundWord.computePoints("quiz"));
        // The two scoring functions must agree.
        assertEquals(WordFinder.computeScore("jukebox"), FoundWord.computePoints("jukebox"));
    }

    @Test
    public void lettersSubsetsOfTwoOrMore() {
        List<String> subsets = new ArrayList<>();
        // Subsets of "cab" with two or more letters come back in sorted letter order, so single
        // letters are never included.
        WordFinder.findAllCombinations("cab", subsets);
        assertEquals("abc", subsets.get(0));
        assertEquals("[ab, abc, ac, bc]", new TreeSet<>(subsets).toString());
        // Joins the characters in the given order, without sorting them.
        assertEquals("cab", WordFinder.getStringRepresentation(Arrays.asList('c', 'a', 'b')));
    }
}
