/*
 * Static helpers that match letters against the length-grouped word map built by QueryActivity,
 * plus a letter score table. findWords pools both inputs and calls findAllPossibleWords, which
 * scans word lengths from the smaller of 8 and the pool size down to 2. It keeps each word whose
 * sorted letters fit within the pool's letter counts and whose text contains the second input,
 * stopping at 50. findCombinations and findAllCombinations build the distinct sorted letter
 * subsets of a string, and computeScore sums points per letter.
 */
package com.taltavo.wordfinderscrabble.functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WordFinder {

    public static String[] findWords(String jumbled, String containsLetters, HashMap<Integer, HashMap<String, String>> db) {
        // A missing map yields null rather than an empty array.
        if(db == null)
            return null;
        // The substring's letters count as available, e.g. "tae" plus "r" gives pool "taer", which
        // allows "rate".
        String all_letters = jumbled + containsLetters;
        List<String> words = new ArrayList<String>();
        // At most 50 words are collected.
        findAllPossibleWords(all_letters, containsLetters, db, words, 50);
        String[] foundWords = new String[words.size()];
        for(int i = 0; i < words.size(); i++)
            foundWords[i] = words.get(i);
        return foundWords;
    }

    public static String getStringRepresentation(List<Character> list)
    {
        StringBuilder builder = new StringBuilder(list.size());
        for(Character ch : list)
        {
            builder.append(ch);
        }
        return builder.toString();
    }

    /**
     * Picks maxLetters characters at increasing indexes from offset on; at depth zero the pick is
     * stored sorted, so repeats merge, e.g. picking 2 from "aab" gives the keys "aa" and "ab".
     * Picks longer than 8 are dropped.
     */
    public static void findCombinations(String jumbled, int offset, int maxLetters, StringBuilder temp, HashMap<String, Boolean> result){
        if (maxLetters == 0) {
            String str = temp.toString();
            if(str.length() <= 8) {
                char[] char_array = str.toCharArray();
                Arrays.sort(char_array);
                result.put(new String(char_array), true);
            }
            return;
        }

        // The bound leaves enough characters for the remaining picks, e.g. length 4 and maxLetters
        // 2 lets i run from 0 to 2.
        for (int i = offset; i <= jumbled.length() - maxLetters; i++) {
            int temp_last_index = temp.length();
            temp.append(jumbled.charAt(i));
            findCombinations(jumbled, i + 1, maxLetters-1, temp, result);
            // Removes the appended character so temp is back to its prefix for the next i.
            temp.deleteCharAt(temp_last_index);
        }
    }

    public static void findAllCombinations(String jumbled, List<String> result){
        // Longest subsets come first in result; within one length the order is the HashMap's.
        for(int i = jumbled.length(); i >= 2; i--) {
            HashMap<String, Boolean> all_comb = new HashMap<String, Boolean>();
            StringBuilder temp = new StringBuilder();
            findCombinations(jumbled, 0, i, temp, all_comb);
            Iterator<HashMap.Entry<String,Boolean>> pairs = all_comb.entrySet().iterator();
            while (pairs.hasNext()){
                HashMap.Entry<String, Boolean> pair = pairs.next();
                result.add(pair.getKey());
            }
        }
    }

    public static void findAllPossibleWords(String jumbled,
                                String containLetters,
                                HashMap<Integer, HashMap<String, String>> db,
                                List<String> result,
                                int maxResultWords){
        HashMap<Character, Integer> letterCounts = new HashMap<>();

        char[] jumbled_chars = jumbled.toCharArray();
        Arrays.sort(jumbled_chars);
        String sorted_jumbled = new String(jumbled_chars);
        // Words longer than 8 letters are never looked up.
        int max_letter_count = jumbled.length() > 8 ? 8 : jumbled.length();
        for(int cnt = max_letter_count; cnt >= 2; cnt--) {
            HashMap<String, String> words = db.get(cnt);
            // Lengths with no words in the map are skipped.
            if(words == null)
                continue;
            Iterator<HashMap.Entry<String, String>> wordEntries = words.entrySet().iterator();
            while (wordEntries.hasNext()) {
                boolean match = true;
                HashMap.Entry<String, String> pair = wordEntries.next();
                String sorted_word = pair.getValue();
                // Rebuilt for each word because the check below uses up the counts.
                letterCounts.clear();

                for(int i = 0; i < sorted_jumbled.length(); i++){
                    char c = sorted_jumbled.charAt(i);
                    if(letterCounts.containsKey(c)){
                        Integer integer = letterCounts.get(c);
                        integer++;
                        letterCounts.put(c, integer);
                    }
                    else{
                        letterCounts.put(c, 1);
                    }
                }

                // Each letter of the word uses up one pool letter, e.g. pool "aet" against "eet":
                // the first e takes e to 0, the second takes it to -1 and the word fails.
                for(int i = 0; i < sorted_word.length(); i++){
                    char c = sorted_word.charAt(i);
                    if(!letterCounts.containsKey(c)){
                        match = false;
                        break;
                    }
                    else{
                        Integer integer = letterCounts.get(c);
                        integer--;
                        if(integer < 0){
                            match = false;
                            break;
                        }
                        letterCounts.put(c, integer);
                    }
                }

                if(match){
                    if(maxResultWords > 0) {
                        // An empty substring is contained in every word, so every match is kept; a
                        // match without the substring leaves the limit unchanged.
                        if(pair.getKey().contains(containLetters)) {
                            result.add(pair.getKey());
                            maxResultWords--;
                        }
                    }
                    else
                        return;
                }
            }
        }
    }

    /**
     * Only lowercase a to z score; upper case and other characters add 0, e.g. "quiz" = 10 + 1 + 1
     * + 10 = 22.
     */
    public static int computeScore(String word){
        int score = 0;
        for(char c : word.toCharArray()){
            switch(c){
                case 'a':
                case 'e':
                case 'i':
                case 'l':
                case 'n':
                case 'o':
                case 'r':
                case 's':
                case 't':
                case 'u':
                    score += 1;
                    break;
                case 'd':
                case 'g':
                    score += 2;
                    break;
                case 'b':
                case 'c':
                case 'm':
                case 'p':
                    score += 3;
                    break;
                case 'f':
                case 'h':
                case 'v':
                case 'w':
                case 'y':
                    score += 4;
                    break;
                case 'k':
                    score += 5;
                    break;
                case 'j':
                case 'x':
                    score += 8;
                    break;
                case 'q':
                case 'z':
                    score += 10;
                    break;
                default:
                    break;
            }
        }

        return score;
    }
}
