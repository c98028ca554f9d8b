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
    private PausedExecutorService executor;
    private Intent launch;
    private QueryActivity activity;

    @Before
    public void launch() {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Context context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        activity = Robolectric.buildActivity(QueryActivity.class, launch).setup().get();
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void finishSearch() {
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> rows() {
        ViewGroup list = activity.findViewById(R.id.lstFoundWords);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtWord)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txtPoints)).getText());
        }
        return rows;
    }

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

}
