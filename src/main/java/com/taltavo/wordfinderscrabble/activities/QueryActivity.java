/*
 * Loads a word list from the app asset "ospd.txt" into memory, grouped by word length, and lets
 * the user search it with a set of letters plus an optional substring. Every trigger (the button,
 * or the GO key in either field) goes through onFindWordButtonClick, which starts a
 * WordFindAsynTask with both texts, the loaded map, the list adapter and the loading and no-words
 * views. Any edit to either field empties the list and cancels the task held in wordFindTask
 * through cancelSearch. The map is filled synchronously at the end of onCreate, before any handler
 * can run.
 */
package com.taltavo.wordfinderscrabble.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltavo.wordfinderscrabble.R;
import com.taltavo.wordfinderscrabble.adapters.FoundWordAdapter;
import com.taltavo.wordfinderscrabble.functions.WordFindAsynTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;

public class QueryActivity extends AppCompatActivity {

    /**
     * Word length to a map of each word to its letters in sorted order, e.g. "tea" is stored under
     * key 3 as "tea" -> "aet".
     */
    private HashMap<Integer, HashMap<String, String>> dbase;
    private RecyclerView lstFoundWords;
    private ImageView clearLetters;
    private ImageView clearContains;
    /**
     * Last task started; kept only so cancelSearch can cancel it when the input changes.
     */
    private WordFindAsynTask wordFindTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query);
        LinearLayoutManager layout_mgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        final FoundWordAdapter adapter = new FoundWordAdapter();
        adapter.setActivity(this);
        lstFoundWords = findViewById(R.id.lstFoundWords);
        lstFoundWords.setLayoutManager(layout_mgr);
        lstFoundWords.setAdapter(adapter);
        lstFoundWords.setHasFixedSize(true);
        lstFoundWords.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        clearLetters = findViewById(R.id.deleteLetters);
        clearContains = findViewById(R.id.deleteContains);
        View btnFindWord = findViewById(R.id.btnFindWord);
        btnFindWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFindWordButtonClick(adapter);
            }
        });

        final AppCompatEditText txtJumbled = findViewById(R.id.txtJumbled);
        txtJumbled.setSingleLine();
        // GO replaces the newline key, since each field is a single line.
        txtJumbled.setImeOptions(EditorInfo.IME_ACTION_GO);
        txtJumbled.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                onFindWordButtonClick(adapter);
                // The action id is ignored, so any editor action starts a search; returning true
                // marks the action as handled.
                return true;
            }
        });
        clearLetters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtJumbled.setText("");
            }
        });

        txtJumbled.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the shown results and cancels a search still running, so the
                // list never shows words for letters that are no longer entered.
                adapter.setWords(null);
                cancelSearch();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        final AppCompatEditText txtContainsWith = findViewById(R.id.txtContainsWith);
        txtContainsWith.setSingleLine();
        txtContainsWith.setImeOptions(EditorInfo.IME_ACTION_GO);
        txtContainsWith.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                onFindWordButtonClick(adapter);
                return true;
            }
        });
        clearContains.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtContainsWith.setText("");
            }
        });

        txtContainsWith.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adapter.setWords(null);
                cancelSearch();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        View loading_ui = findViewById(R.id.uiLoading);
        View nowords_ui = findViewById(R.id.lblNoWords);
        // Both status views start hidden; they are handed to each search task in
        // onFindWordButtonClick.
        loading_ui.setVisibility(View.GONE);
        nowords_ui.setVisibility(View.GONE);

        // Runs on the main thread before onCreate returns, so dbase is filled before any search
        // can be started.
        loadDbase();
    }

    private void loadDbase(){
        dbase = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("ospd.txt")));
            // readLine strips the line terminator, so the key below is the word's own length.
            for(String mLine = reader.readLine(); mLine != null; mLine = reader.readLine()) {
                int len = mLine.length();
                HashMap<String, String> wordMap;
                if(dbase.containsKey(len)) {
                    wordMap = dbase.get(len);
                }
                else {
                    wordMap = new HashMap<String, String>();
                }
                wordMap.put(mLine, getSortedListOfChars(mLine));
                // Needed for a newly created inner map; for an existing one it stores the same
                // object again.
                dbase.put(len, wordMap);
            }
            reader.close();
        }
        catch (Exception e){
            // On a read failure the words read so far stay in dbase and the screen still opens.
            Log.d("WORDFINDER", e.getMessage());
        }
    }

    /**
     * e.g. "stone" becomes "enost"; WordFinder compares these sorted forms letter by letter
     * against the entered letters.
     */
    private String getSortedListOfChars(String word){
        char[] chars = word.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    private void onFindWordButtonClick(FoundWordAdapter adapter){
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focused = this.getCurrentFocus();
        // getCurrentFocus can be null, and a window token is needed to hide the keyboard.
        if(focused != null) {
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        AppCompatEditText txtJumbled = findViewById(R.id.txtJumbled);
        AppCompatEditText txtContainsWith = findViewById(R.id.txtContainsWith);
        View loading_ui = findViewById(R.id.uiLoading);
        View nowords_ui = findViewById(R.id.lblNoWords);
        txtJumbled.clearFocus();
        txtContainsWith.clearFocus();
        // Empties the old results before the new task starts.
        adapter.setWords(null);
        // The texts are passed as entered, with no trimming or case change.
        wordFindTask = new WordFindAsynTask(txtJumbled.getText().toString(),
                txtContainsWith.getText().toString(),
                dbase,
                adapter,
                loading_ui,
                nowords_ui);
        wordFindTask.execute();
    }

    /** Cancels the last search, so it never fills the list, and hides the loading view. */
    private void cancelSearch(){
        if(wordFindTask != null) {
            wordFindTask.cancel(false);
            // Only done when a task exists; the loading view is hidden here because the cancelled
            // search will not hide it through its results.
            findViewById(R.id.uiLoading).setVisibility(View.GONE);
        }
    }


}
