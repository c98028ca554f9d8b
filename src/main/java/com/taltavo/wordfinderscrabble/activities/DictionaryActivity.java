/*
 * Shows a definition search for the word sent in the "word" extra, by loading a built query URL
 * into the layout's web view when the activity is created.
 */
package com.taltavo.wordfinderscrabble.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.taltavo.wordfinderscrabble.R;

public class DictionaryActivity extends AppCompatActivity {
    private WebView webView = null;
    private String URL = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictionary_webview_layout);
        Intent i = getIntent();
        String word = i.getStringExtra("word");
        // For "cat" the query part reads q=define%3A+cat, where %3A is an encoded colon.
        URL = "https://www.google.com/search?q=define%3A+" + word + "&ie=utf-8&oe=utf-8";
        webView = findViewById(R.id.dictionaryWeb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(URL);
    }
}
