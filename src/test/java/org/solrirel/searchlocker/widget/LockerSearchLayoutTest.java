/*
 * Starts the app as its lock-screen process, turns the screen off, and taps the lock screen's
 * search bar. The test then checks the hot words, suggestions fetched for the last typed text, and
 * the result page that a search opens. It also checks that once the host enables ranks, a category
 * tab and an entry in it work, and the tapped entry's click is reported to the host. The helpers
 * must run in order: startInCoreProcess, then lockScreenSearch, then resultPage.
 */
package org.solrirel.searchlocker.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selvivo.browser.app.SuperBrowserApplication;
import com.taldario.battery.activity.LockerMainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.solrirel.searchlocker.R;
import org.solrirel.searchlocker.activity.LockerWebViewActivity;

import java.lang.reflect.Method;
import java.time.Duration;

import unnamed.LockerSettings;
import unnamed.LockerWindowManager;
import unnamed.SearchServer;

@RunWith(RobolectricTestRunner.class)
public class LockerSearchLayoutTest {

    /**
     * The app starts in the ":core" process, where the lock screen lives, and the lock screen is
     * switched on.
     */
    private static void startInCoreProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The process name is set before the Application is created, so its onCreate runs as the
        // core process.
        ShadowApplication.setProcessName("com.superai.lambda:core");
        SuperBrowserApplication core = new SuperBrowserApplication();
        // Application.attach is not public. Calling it through reflection gives the new
        // Application the test app's base context before onCreate, as the framework would.
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(core, app.getBaseContext());
        core.onCreate();
        // Overlay permission is granted so the lock screen is allowed to add its window.
        ShadowSettings.setCanDrawOverlays(true);
        LockerSettings.getInstance(app).setEnabled(app, true);
        // Two seconds of main-looper time let delayed startup work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The screen goes off, with the search host's answer held, and its search bar is tapped. */
    private static LockerSearchLayout lockScreenSearch(SearchServer server) {
        server.load(RuntimeEnvironment.getApplication());
        // Turning the screen off is what brings up the lock screen window.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // WindowManagerGlobal lists the root view of every window that has been added; the lock
        // screen is the one that is a LockerMainView.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof LockerMainView) {
                view.findViewById(com.taldario.locker.sdk.R.id.locker_search_bar).performClick();
                // A fixed 1080×1920 measure and layout makes the RecyclerViews and the ViewPager
                // create their child views.
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, 1080, 1920);
                // The search layout is expected to be the last child of the lock screen root after
                // the tap.
                LockerSearchLayout layout = (LockerSearchLayout) ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
                assertEquals(View.VISIBLE, layout.getVisibility());
                return layout;
            }
        }
        throw new AssertionError("no lock screen");
    }

    /** The result page that the search opened, with the lock screen out of its way. */
    private static Intent resultPage() {
        // Runs the queued work that follows the search, so the lock screen has been dismissed and
        // the activity started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LockerWindowManager.isShown());
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started first, so the loop skips them until it reaches
        // LockerWebViewActivity.
        while (!LockerWebViewActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("ter_locker", result.getStringExtra("extra_from_source"));
        return result;
    }

    @Test
    public void theLockScreensSearchOpensTheTypedTextsResultsAndTheHostsRanksWhenItSaysSo() throws Exception {
        SearchServer server = new SearchServer(RuntimeEnvironment.getApplication());
        try {
            startInCoreProcess();
            LockerSearchLayout layout = lockScreenSearch(server);
            RecyclerView hotWords = (RecyclerView) layout.findViewById(R.id.locker_search_edit_hot_word_view);
            // Hot words load asynchronously.
            waitFor(() -> hotWords.getChildCount() == 2); // the general word and the lock screen's
            // The rank entries stay hidden until the host turns them on.
            assertNull(findText(layout, "First film"));

            // Typing "ca" takes two quick edits, first "c" and then "a".
            layout.searchEditText.setText("c");
            layout.searchEditText.append("a");
            RecyclerView suggestions = (RecyclerView) layout.findViewById(R.id.locker_search_edit_suggest_view);
            // Once there is text, the hot words are hidden.
            assertEquals(View.GONE, hotWords.getVisibility());
            waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 2);
            assertEquals("ca two", ((TextView) suggestions.getChildAt(1)).getText().toString());
            // Only the last text reached the host, so the fetch for "c" was skipped.
            assertEquals("[ca]", server.suggestQueries.toString()); // typed fast, the last text only
            layout.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals(server.base + "/find?q=ca", resultPage().getStringExtra("extra_url"));

            // The host now has the ranks shown: a tapped category tab shows its list, and a tapped
            // entry is recorded with it and searched.
            server.info = server.info.replaceFirst("\\{", "{\"show_hotword_rank\":1,");
            LockerSearchLayout ranks = lockScreenSearch(server);
            // Tapping the "Songs" tab must move the pager to page 1.
            tap(findText(ranks, "Songs"));
            assertEquals(1, ((ViewPager) ranks.findViewById(org.ralmeno.hotwordrank.R.id.search_rank_viewpager)).getCurrentItem());
            tap(findText(ranks, "A song"));
            assertEquals(server.base + "/find?q=A%20song", resultPage().getStringExtra("extra_url"));
            // The click is reported asynchronously, so the test polls the server until it has
            // recorded the entry.
            waitFor(() -> "id=20".equals(server.lastClick));
        } finally {
            server.stop();
        }
    }

    /**
     * Tapped text may sit inside a clickable row, so the helper climbs the parents until it
     * reaches a view that has a click listener.
     */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search for the first shown TextView whose text matches exactly; because of
     * isShown, hidden pages and views are skipped. Returns null if no view matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
