/*
 * Shows an array of FoundWord results as RecyclerView rows, each with the word in upper case and
 * its points followed by "pts". Tapping a row starts DictionaryActivity with the word in lower
 * case under the "word" extra. setWords swaps in a whole new array, and null means an empty list.
 * The activity that starts DictionaryActivity sits in a static field set by setActivity, so that
 * call must come before any row is tapped.
 */
package com.taltavo.wordfinderscrabble.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltavo.wordfinderscrabble.R;
import com.taltavo.wordfinderscrabble.activities.DictionaryActivity;
import com.taltavo.wordfinderscrabble.datastructure.FoundWord;

public class FoundWordAdapter extends RecyclerView.Adapter<FoundWordAdapter.ViewHolder> {

    /**
     * Static, so it is shared by every adapter instance and the last setActivity call wins.
     */
    public static Activity activity;
    private FoundWord[] words = null;

    public void setActivity(Activity activity){
        FoundWordAdapter.activity = activity;
    }

    private static void startFindDefinitionWeb(String word){
        Intent intent = new Intent(activity, DictionaryActivity.class);
        intent.putExtra("word", word);
        activity.startActivity(intent);
    }

    public void setWords(FoundWord[] words) {
        this.words = words;
        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foundword, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copied into a final local so the anonymous listener can capture it; the click reads
        // words at tap time, so it sees whichever array setWords set last.
        final int pos = position;
        holder.txtWord.setText(words[position].word.toUpperCase());
        holder.txtPoints.setText(Integer.toString(words[position].points) + "pts");
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFindDefinitionWeb(words[pos].word.toLowerCase());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array, as set while typing or before a search, shows no rows.
        return words == null ? 0 : words.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup root;
        public AppCompatTextView txtWord;
        public AppCompatTextView txtPoints;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (ViewGroup)itemView;
            txtWord = itemView.findViewById(R.id.txtWord);
            txtPoints = itemView.findViewById(R.id.txtPoints);
        }
    }

}
