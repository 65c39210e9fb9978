package org.solrirel.searchlocker.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchlocker.R;
import org.solrirel.searchlocker.activity.LockerWebViewActivity;

import unnamed.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class LockerSearchLayoutTest {

    @Test
    public void showsHotWordsThenSuggestionsForTheTypedTextAndOpensTheChosenOnesResults() throws Exception {
        SearchServer server = new SearchServer(RuntimeEnvironment.getApplication());
        try {
            server.load(RuntimeEnvironment.getApplication());
            Activity activity = Robolectric.setupActivity(Activity.class);
            LockerSearchLayout layout = new LockerSearchLayout(activity);
            activity.setContentView(layout);
            layout.refreshSearchContent();
            RecyclerView hotWords = (RecyclerView) layout.findViewById(R.id.locker_search_edit_hot_word_view);
            waitFor(() -> hotWords.getChildCount() == 2); // the general word and the lock screen's

            layout.searchEditText.setText("ca");
            RecyclerView suggestions = (RecyclerView) layout.findViewById(R.id.locker_search_edit_suggest_view);
            assertEquals(View.GONE, hotWords.getVisibility());
            waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 2);
            TextView second = (TextView) suggestions.getChildAt(1);
            assertEquals("ca two", second.getText().toString());

            second.performClick();
            Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LockerWebViewActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(server.base + "/find?q=ca%20two", result.getStringExtra("extra_url"));
            assertEquals("ter_locker", result.getStringExtra("extra_from_source"));
        } finally {
            server.stop();
        }
    }
}
