/*
 * Creates the bell container and adds it to the activity's decor view, so it sits over the whole
 * screen. A tap on the bell calls BellWindow.show, which reloads the drawer's words and then shows
 * the drawer together with the browser's dim layer. The drawer's adapter calls back openUrl or
 * search, which start the close and hand the url or words to the UiController.
 */
package solrirel.org.windbell.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import solrirel.org.windbell.view.WindBellContainerView;
import unnamed.BrowserUiController;
import unnamed.UiController;

/**
 * The hot-word bell over the browser screen: its bell opens a drawer with the search service's
 * hot words, five a page, over the dimmed browser. A tapped word closes the drawer and the browser
 * opens the word's page or searches it.
 */
public class WindBellController implements BrowserUiController {
    /** The bell's container view: the bell and its drawer. */
    public WindBellContainerView i;
    public BellWindow bellWindow = new BellWindow();
    private final Activity activity;
    private final UiController uiController;

    public WindBellController(Activity activity, UiController uiController) {
        this.activity = activity;
        this.uiController = uiController;
        // The container gets this controller so its pager adapter can call openUrl and search, and
        // its bell can reach bellWindow.
        i = new WindBellContainerView(activity, this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(i);
    }

    @Override
    public void openUrl(String url) {
        bellWindow.hide(0);
        uiController.loadUrl(url);
    }

    @Override
    public void search(String words, int source) {
        bellWindow.hide(0);
        uiController.searchKeyword(words);
    }

    /** The drawer's window; the browser's dim layer lies under it while it shows. */
    public class BellWindow {
        public void show() {
            // The words are reloaded before the drawer shows, so each opening lists the current
            // hot words.
            i.f.a.a();
            i.f.setVisibility(View.VISIBLE);
            activity.findViewById(com.selvivo.browser.R.id.root_black_foreground).setVisibility(View.VISIBLE);
        }

        /** Closes the window after the given delay in milliseconds. */
        public void hide(int delayMillis) {
            // Posted even with delay 0, so the drawer closes on a later pass of the UI thread,
            // after the current click has been handled.
            i.postDelayed(new Runnable() {
                @Override
                public void run() {
                    i.f.setVisibility(View.GONE);
                    activity.findViewById(com.selvivo.browser.R.id.root_black_foreground).setVisibility(View.GONE);
                }
            }, delayMillis);
        }
    }
}
