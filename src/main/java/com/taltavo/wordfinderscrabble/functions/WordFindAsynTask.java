/*
 * Runs one word search off the UI thread and puts the results in the adapter. The constructor
 * shows the loading view and hides the no-words label. doInBackground calls WordFinder.findWords
 * and orders the words by score, highest first. onPostExecute turns them into FoundWord rows,
 * hides the loading view, and shows the label when nothing was found.
 */
package com.taltavo.wordfinderscrabble.functions;

import android.os.AsyncTask;
import android.view.View;

import com.taltavo.wordfinderscrabble.adapters.FoundWordAdapter;
import com.taltavo.wordfinderscrabble.datastructure.FoundWord;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WordFindAsynTask extends AsyncTask<Void, Void, String[]> {

    private String letters, containsLetters;
    private HashMap<Integer, HashMap<String, String>> db;
    private FoundWordAdapter adapterContainer;
    private View loadingUI;
    private View lblNoWords;

    public WordFindAsynTask(String letters, String containsLetters,
                            HashMap<Integer, HashMap<String, String>> db,
                            FoundWordAdapter adapterContainer,
                            View loadingUI,
                            View lblNoWords){
        this.letters = letters;
        this.containsLetters = containsLetters;
        this.db = db;
        this.adapterContainer = adapterContainer;
        this.loadingUI = loadingUI;
        this.lblNoWords = lblNoWords;
        // These run on the caller's thread; QueryActivity builds the task on the UI thread, where
        // views may be changed.
        loadingUI.setVisibility(View.VISIBLE);
        lblNoWords.setVisibility(View.GONE);
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        String[] words = WordFinder.findWords(letters, containsLetters, db);
        // Each word is keyed to its score so that the words can be sorted together with their
        // scores.
        HashMap<String, Integer> word_values = new HashMap<>();
        for (String s : words) {
            word_values.put(s, WordFinder.computeScore(s));
        }

        // Returns a LinkedHashMap in descending score order; e.g. {"cat"=5, "zap"=14} comes back
        // as zap, then cat.
        word_values = sortByValues(word_values);
        String[] sorted_words = new String[words.length];
        Iterator it = word_values.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            sorted_words[i] = pair.getKey().toString();
            it.remove();
            i++;
        }

        return sorted_words;
    }

    @Override
    protected void onPostExecute(String[] result) {
        FoundWord[] words = null;
        // An empty result leaves words null, which the adapter shows as an empty list and which
        // brings up the no-words label.
        if(result != null && result.length > 0){
            words = new FoundWord[result.length];
            for(int i = 0; i < result.length; i++){
                words[i] = new FoundWord();
                words[i].word = result[i];
                // The score is computed again here rather than taken from doInBackground's map.
                words[i].points = WordFinder.computeScore(result[i]);
            }
        }
        loadingUI.setVisibility(View.GONE);
        adapterContainer.setWords(words);
        if(words == null) {
            lblNoWords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the entries by value with a reversed comparator, so larger values come first; ties
     * keep their map iteration order because Collections.sort is stable. Copying into a
     * LinkedHashMap keeps that order when the result is iterated.
     */
    private HashMap sortByValues(HashMap map) {
        List list = new LinkedList(map.entrySet());
        // Defined Custom Comparator here
        Collections.sort(list, Collections.reverseOrder(new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Comparable) ((Map.Entry) (o1)).getValue())
                        .compareTo(((Map.Entry) (o2)).getValue());
            }
        }));

        // Here I am copying the sorted list in HashMap
        // using LinkedHashMap to preserve the insertion order
        HashMap sortedHashMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }
}
