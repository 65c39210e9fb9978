/*
 * Opens LockerWebViewActivity on pages served by a local SearchServer. The first test checks the
 * loaded page, a search typed into the overlay, and a search repeated in a second channel. The
 * second checks that a rule file sends a finished page on to another URL. The third checks that
 * vertical swipes hide and show the channel bar through its top margin. Robolectric's WebView does
 * not render anything: it only records the URLs it is asked to load, so every navigation is
 * checked through the last loaded URL.
 */
package org.solrirel.searchlocker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.libexportedwebview.widgets.LiteBrowserView;
import org.solrirel.searchlocker.R;

import java.io.FileOutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import unnamed.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class LockerWebViewActivityTest {
    /**
     * A new server for each test, stopped in tearDown.
     */
    private SearchServer server;

    @Before
    public void setUp() throws Exception {
        server = new SearchServer(RuntimeEnvironment.getApplication());
        // load runs before every activity launch, and again whenever a test edits info, so the
        // activity always reads the current host answer.
        server.load(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup takes the activity through create, start, resume and visible, so the extra_url extra
     * is read on creation.
     */
    private LockerWebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(LockerWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageThenSearchesFromTheOverlayAndInTheChosenChannel() {
        LockerWebViewActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LockerWebViewActivity.class)
                .putExtra("extra_url", server.base + "/page.html"));
        WebView webView = ((LiteBrowserView) activity.findViewById(R.id.locker_search_web_view)).getWebView();
        assertEquals(server.base + "/page.html", shadowOf(webView).getLastLoadedUrl());
        RecyclerView channels = (RecyclerView) activity.findViewById(R.id.locker_search_channel_rv);
        assertEquals(2, channels.getAdapter().getItemCount()); // the app channel is not offered

        // Tapping the search bar text must bring up the search overlay.
        activity.findViewById(R.id.locker_searchbar_tv).performClick();
        View overlay = activity.findViewById(R.id.locker_web_search_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        EditText input = (EditText) overlay.findViewById(R.id.locker_web_search_input);
        input.setText("red cats");
        // Sends the keyboard's search action; the space in "red cats" must be URL-encoded as %20.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(server.base + "/find?q=red%20cats", shadowOf(webView).getLastLoadedUrl());
        // After the search, the bar shows the query that was typed.
        assertEquals("red cats", ((TextView) activity.findViewById(R.id.locker_searchbar_tv)).getText().toString());

        // The RecyclerView creates its child views only once it has been measured and laid out.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 100);
        // Child 1 is the second channel, which searches on server.other with parameter k and
        // reuses the last query.
        channels.getChildAt(1).performClick();
        assertEquals(server.other + "/news?k=red%20cats", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void redirectsAPageThatARuleNames() throws Exception {
        // Inserts a field right after the first brace of the host's JSON, turning {"a":… into
        // {"show_se_header":1,"a":…, and reloads it so the activity sees the change.
        server.info = server.info.replaceFirst("\\{", "{\"show_se_header\":1,");
        server.load(RuntimeEnvironment.getApplication());
        // The rule file is written as raw deflate data (level 9, no zlib header). Each line holds
        // a page name, the separator ######, and a target URL.
        try (DeflaterOutputStream out = new DeflaterOutputStream(new FileOutputStream(
                RuntimeEnvironment.getApplication().getFileStreamPath("s_w_j_n.dat")), new Deflater(9, true))) {
            out.write(("old.html######" + server.base + "/new.html\n").getBytes("UTF-8"));
        }
        LockerWebViewActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LockerWebViewActivity.class)
                .putExtra("extra_url", server.base + "/old.html"));
        WebView webView = ((LiteBrowserView) activity.findViewById(R.id.locker_search_web_view)).getWebView();
        // searchHeader is set asynchronously, and the redirect check needs it, so the test waits
        // before firing the page event.
        waitFor(() -> activity.searchHeader != null);
        // The test calls the client's onPageFinished directly, because Robolectric never finishes
        // a page load on its own.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, server.base + "/old.html");
        assertEquals(server.base + "/new.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anUpwardSwipeHidesTheChannelBarAndADownwardOneShowsIt() throws Exception {
        LockerWebViewActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LockerWebViewActivity.class)
                .putExtra("extra_url", server.base + "/page.html"));
        View bar = activity.findViewById(R.id.locker_search_channel_rv);
        // The bar needs a laid-out height first, since hiding it means a top margin of minus that
        // height.
        waitFor(() -> bar.getHeight() > 0);
        // Moving from y 500 to y 100 is an upward swipe; a top margin of -height puts the whole
        // bar above the screen.
        swipe(activity, 500, 100);
        waitFor(() -> ((RelativeLayout.LayoutParams) bar.getLayoutParams()).topMargin == -bar.getHeight());
        swipe(activity, 100, 500);
        waitFor(() -> ((RelativeLayout.LayoutParams) bar.getLayoutParams()).topMargin == 0);
    }

    /**
     * Sends a DOWN event at fromY and an UP event at toY 100 ms later, both at x 200, with no MOVE
     * events in between.
     */
    private static void swipe(LockerWebViewActivity activity, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, toY, 0));
    }
}
