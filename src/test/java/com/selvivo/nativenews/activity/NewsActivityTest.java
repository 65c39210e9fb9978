/*
 * Runs the news list against a local feed server serving four stories, waits until the list shows
 * all four, and taps the second. It checks that this opens the details screen with the story's
 * URL, its apus_news_c_t value and a from value of 1. The server is stopped in finally, so a
 * failed assertion does not leave it running.
 */
package com.selvivo.nativenews.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.NewsFeedServer;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void listsTheFeedsStoriesAndOpensOneAsFromTheList() throws Exception {
        NewsFeedServer server = new NewsFeedServer(RuntimeEnvironment.getApplication(), 4);
        try {
            NewsActivity activity = Robolectric.setupActivity(NewsActivity.class);
            // The list is reached as the first child of the activity's content frame.
            RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Rows appear only after the feed has been fetched from the server, so waitFor polls
            // until four are laid out.
            waitFor(() -> list.getChildCount() == 4);
            TextView second = (TextView) list.getChildAt(1);
            assertEquals("Story 2", second.getText().toString());

            second.performClick();
            Intent details = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(server.base + "/story2.html", details.getStringExtra("apus_news_details_url"));
            // The second story carries 2 as its apus_news_c_t value.
            assertEquals(2L, details.getLongExtra("apus_news_c_t", 0));
            assertEquals(1, details.getIntExtra("apus_news_from", -1));
        } finally {
            server.stop();
        }
    }
}
