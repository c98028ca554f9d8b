/*
 * Drives QueryActivity through Robolectric as a user would: each test launches it from the
 * package's launch intent, fills the letters and contains fields, presses the find button or the
 * keyboard's Go action, and reads the list back as "WORD Npts" strings. Searches run as AsyncTasks
 * on a paused executor, so results appear only after finishSearch drains that executor and then
 * idles the main looper. That pause is what lets tests check the loading and no-words views both
 * before and after a result. The last test follows a row tap into DictionaryActivity and checks
 * the page its WebView loads.
 */
package com.taltavo.wordfinderscrabble.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.taltavo.wordfinderscrabble.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The main screen's jobs, driven as a person would, on the activity the manifest launches. */
@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {
    /**
     * Queued background searches wait here until runAll, instead of finishing at once.
     */
    private PausedExecutorService executor;
    private Intent launch;
    private QueryActivity activity;

    @Before
    public void launch() {
        executor = new PausedExecutorService();
        // Installed before the activity is built, so every task the activity starts goes to the
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Context context = RuntimeEnvironment.getApplication();
        // The first test asserts this intent's component, which checks that the manifest's
        // launcher entry is QueryActivity.
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be found.
        activity = Robolectric.buildActivity(QueryActivity.class, launch).setup().get();
    }

    private void type(int field, String text) {
        ((EditText) view(field)).setText(text);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void finishSearch() {
        // Order matters: running the executor does the background work and posts the result to the
        // main looper, and idling the looper delivers it. Without the idle, the rows and views
        // would still show the state from before the result.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> rows() {
        ViewGroup list = activity.findViewById(R.id.lstFoundWords);
        // RecyclerView makes child rows only when laid out, so it gets a fixed 480 by 4000 pixel
        // size; rows that do not fit in that height are not bound and would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Joins word and points text with a space, for example "QUIZ 22pts".
            rows.add(((TextView) row.findViewById(R.id.txtWord)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txtPoints)).getText());
        }
        return rows;
    }

    /**
     * Always sets both fields, so passing "" clears any contains text left by an earlier search.
     */
    private List<String> search(String letters, String contains) {
        type(R.id.txtJumbled, letters);
        type(R.id.txtContainsWith, contains);
        view(R.id.btnFindWord).performClick();
        finishSearch();
        return rows();
    }

    @Test
    public void startsOnQueryScreenWithNothingShown() {
        assertEquals(QueryActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(0, ((RecyclerView) view(R.id.lstFoundWords)).getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.uiLoading).getVisibility());
        assertEquals(View.GONE, view(R.id.lblNoWords).getVisibility());
    }

    @Test
    public void findButtonListsWordsByScoreWhileLoadingShows() {
        type(R.id.txtJumbled, "xoteam");
        view(R.id.btnFindWord).performClick();
        // Still visible because the task is queued on the paused executor and has not run.
        assertEquals(View.VISIBLE, view(R.id.uiLoading).getVisibility());
        finishSearch();
        assertEquals(View.GONE, view(R.id.uiLoading).getVisibility());
        // Four-letter words are found first; the three-letter TAX leads on score.
        List<String> rows = rows();
        assertEquals("TAX 10pts", rows.get(0));
        assertTrue(rows.contains("MEAT 6pts"));
    }

    @Test
    public void containsFieldLimitsRowsAndJoinsThePool() {
        // With only "ea" typed, TEA can appear only if the contains letter T joins the pool; the
        // loop then checks that every row's word holds a T.
        List<String> rows = search("ea", "t");
        assertTrue(rows.contains("TEA 3pts"));
        for (String row : rows)
            assertTrue(row, row.split(" ")[0].contains("T"));
    }

    @Test
    public void goActionInEitherFieldSearches() {
        type(R.id.txtJumbled, "quiz");
        ((EditText) view(R.id.txtJumbled)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // First search is started by Go in the letters field.
        finishSearch();
        assertEquals("QUIZ 22pts", rows().get(0));

        type(R.id.txtContainsWith, "z");
        ((EditText) view(R.id.txtContainsWith)).onEditorAction(EditorInfo.IME_ACTION_GO);
        finishSearch();
        assertEquals("[QUIZ 22pts]", rows().toString());
    }

    @Test
    public void noWordsLabelShowsForNoMatchAndForEmptyFields() {
        // "qqq" spells nothing, so zero rows and a visible label.
        assertEquals(0, search("qqq", "").size());
        assertEquals(View.VISIBLE, view(R.id.lblNoWords).getVisibility());
        search("quiz", "");
        assertEquals(View.GONE, view(R.id.lblNoWords).getVisibility());
        // Both fields empty also gives zero rows and shows the label.
        assertEquals(0, search("", "").size());
        assertEquals(View.VISIBLE, view(R.id.lblNoWords).getVisibility());
    }

    @Test
    public void clearButtonsEmptyFieldsAndEditsClearRows() {
        search("quiz", "q");
        // Rows drop to zero after the clear tap with no new search run.
        view(R.id.deleteContains).performClick();
        assertEquals("", ((EditText) view(R.id.txtContainsWith)).getText().toString());
        assertEquals(0, rows().size());

        search("quiz", "");
        view(R.id.deleteLetters).performClick();
        assertEquals("", ((EditText) view(R.id.txtJumbled)).getText().toString());
        assertEquals(0, rows().size());
    }

    @Test
    public void tappingARowLooksUpItsDefinition() {
        List<String> rows = search("quiz", "");
        ((RecyclerView) view(R.id.lstFoundWords)).getChildAt(1).performClick();
        // Robolectric only records the started intent, so the test builds DictionaryActivity from
        // it by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class, next).setup().get();
        WebView web = dictionary.findViewById(R.id.dictionaryWeb);
        assertEquals("QI 11pts", rows.get(1));
        // The lower-cased word is sent as "define:qi", form-encoded so ":" becomes %3A and the
        // space becomes +.
        assertEquals("https://www.google.com/search?q=define%3A+qi&ie=utf-8&oe=utf-8",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
