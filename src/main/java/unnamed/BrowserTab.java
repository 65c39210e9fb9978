/*
 * Wraps one SuperBrowserWebView and copies its page events into plain fields (url, title,
 * progress, loading flags, favicon) that the browser screen reads, passing each event on to
 * controller.ui when one is attached. Loading goes through loadUrl, which records the requested
 * URL before the page starts, so isHomePage and getPendingUrl answer at once. The home page is the
 * blank asset page: onHomePageShown and onWebPageShown only flip the web view's visibility.
 * getThumbnail gives the screen's home picture for a home tab and the last drawn snapshot
 * otherwise. Video detection runs a script in the page and keeps its result only while the tab
 * still shows the same URL.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvivo.browser.webview.SuperBrowserWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * One browser tab: its web view, the state of its page, and the events it passes on to the
 * browser screen through its controller. The blank asset page stands for the home page.
 */
public class BrowserTab {
    /**
     * isHomePage compares url with this exact string, so any other URL counts as a web page.
     */
    public static final String HOME_URL = "file:///android_asset/blank.html";
    /** Lists the src of the page's video elements and their sources, as a JSON array. */
    private static final String VIDEO_SCRIPT = "(function(){var r=[],v=document.querySelectorAll('video,video source');"
            + "for(var i=0;i<v.length;i++){var s=v[i].currentSrc||v[i].src;if(s&&r.indexOf(s)<0)r.push(s);}return r;})()";

    /**
     * Gives the tab its activity and its ui; ui may be null, so every forwarded event checks it
     * first.
     */
    private final UiController controller;
    /**
     * The same object as contentView.
     */
    public final SuperBrowserWebView webView;
    /** What the screen shows of this tab: its web view. */
    public final View contentView;
    /**
     * Fixed at creation; getThumbnail passes it on so that an incognito home tab gets the
     * incognito home picture.
     */
    public final boolean incognito;
    /**
     * 0 to 100: reset to 0 when a page starts and forced to 100 when it finishes.
     */
    public int progress;
    public boolean isLoading;
    public boolean loadFinished;
    public boolean loadFailed;
    /** The home page shows instead of the web view. */
    public boolean isNativePage = true;
    /** The tab is the current one. */
    public boolean isActive;
    /** The web view has not been laid out yet. */
    public boolean pendingLayout = true;
    /** Touches on the page are not handled by the screen (set while the page takes a gesture). */
    public boolean blockTouch;
    public boolean canGoForward;
    public String title;
    public String url;
    /** The words searched for when the page is a search result; the refresh button runs them again. */
    public String searchQuery;
    public List<BrowserTabItem> videoResources;
    private String pendingUrl;
    private Bitmap favicon;
    private Bitmap thumbnail;

    public BrowserTab(UiController controller, boolean incognito) {
        this.controller = controller;
        this.incognito = incognito;
        webView = new SuperBrowserWebView(controller.activity);
        contentView = webView;
        webView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // Any layout, even one with the same bounds, clears the flag, and nothing here
                // sets it again.
                pendingLayout = false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap icon) {
                // url follows the page the view actually started, which after a redirect differs
                // from the one loadUrl asked for.
                url = pageUrl;
                isLoading = true;
                loadFinished = false;
                loadFailed = false;
                progress = 0;
                // Video results belong to the previous page, so they are dropped here and
                // detectVideoResources must run again.
                videoResources = null;
                favicon = icon;
                if (controller.ui != null) {
                    controller.ui.onPageStarted(BrowserTab.this, view, pageUrl);
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                url = pageUrl;
                isLoading = false;
                loadFinished = true;
                progress = 100;
                // Read from the view after each load, because going back and loading a new page
                // both change it.
                canGoForward = view.canGoForward();
                if (controller.ui != null) {
                    controller.ui.onPageLoadFinished(BrowserTab.this);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main document marks the load as failed; a missing image or script
                // on the page does not. The flag stays set until the next page starts.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress = newProgress;
                if (controller.ui != null) {
                    controller.ui.onProgressChanged(BrowserTab.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title = pageTitle;
                // An inactive tab still stores the title but leaves the address bar alone. The
                // second argument tells the screen that the page's title is only its URL.
                if (controller.ui != null && isActive) {
                    controller.ui.onPageTitleReceived(pageTitle, TextUtils.equals(pageTitle, view.getUrl()));
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                favicon = icon;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (controller.ui != null) {
                    controller.ui.showCustomView(view, controller.activity.getRequestedOrientation(), callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (controller.ui != null) {
                    controller.ui.hideCustomView();
                }
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // Returning false leaves the long press to the system, so targets the view cannot
                // classify never open the link menu.
                return controller.ui != null && result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE
                        && controller.ui.showLinkContextMenu(v, result);
            }
        });
    }

    public void loadUrl(String target) {
        // Both fields are set before loading, so the tab reports the new URL before onPageStarted
        // arrives.
        pendingUrl = target;
        url = target;
        webView.loadUrl(target);
    }

    public void loadHomePage() {
        // Clearing the query stops the refresh button from running an old search again on the home
        // page.
        searchQuery = null;
        loadUrl(HOME_URL);
    }

    public boolean isHomePage() {
        // A tab that has never loaded anything has a null url and counts as home.
        return url == null || HOME_URL.equals(url);
    }

    public String getUrl() {
        return url;
    }

    /** The URL last asked for, which the page may not show yet. */
    public String getPendingUrl() {
        return pendingUrl;
    }

    /** The URL the web view shows. */
    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public boolean hasBackHistory() {
        return webView.canGoBack();
    }

    public boolean goBack() {
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        // Set without asking the view, because a step back always leaves a page ahead;
        // onPageFinished reads the true value afterwards.
        canGoForward = true;
        return true;
    }

    public void reload() {
        webView.reload();
    }

    /** Whether the page is among the bookmarks of BrowserProvider. */
    public boolean isBookmarked() {
        // A null or empty URL answers false without a query.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Exact match only: http and https, or a trailing slash, count as different pages.
        Cursor cursor = controller.activity.getContentResolver().query(BookmarkManager.BOOKMARKS_URI, new String[]{"url"},
                "url = ? AND bookmark = ?", new String[]{url, "1"}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            // Closed in finally, so the cursor is released even if getCount throws.
            cursor.close();
        }
    }

    public void onHomePageShown() {
        isNativePage = true;
        // INVISIBLE rather than GONE keeps the web view laid out, so updateThumbnail and
        // getContentTop still get real sizes.
        webView.setVisibility(View.INVISIBLE);
    }

    public void onWebPageShown() {
        isNativePage = false;
        webView.setVisibility(View.VISIBLE);
    }

    /** Image loading came on: the page loads its images now. */
    public void onSettingEnabled() {
        // Changes only this tab's settings; each open tab must be told separately.
        webView.getSettings().setLoadsImagesAutomatically(true);
    }

    /** Image loading went off: pages load without images from now on. */
    public void onSettingDisabled() {
        webView.getSettings().setLoadsImagesAutomatically(false);
    }

    /** In drag mode the page can be pulled past its edges. */
    public void setDragMode(boolean dragMode) {
        webView.setOverScrollMode(dragMode ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    /** The top of the page on the screen, where a tab preview animates from. */
    public int getContentTop() {
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        // Index 1 is y in window coordinates, so any bars drawn above the page are included.
        return location[1];
    }

    /** Draws the page as it shows now into the thumbnail (the tab manager's preview and the share image). */
    public void updateThumbnail() {
        // Before the first layout the view has no size and createBitmap would throw, so the old
        // thumbnail is kept.
        if (webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return;
        }
        // Each call makes a new bitmap at two bytes a pixel; a 1080 by 1920 view takes about 4 MB.
        thumbnail = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
        webView.draw(new Canvas(thumbnail));
    }

    /** The page's picture; a home tab shows the screen's home page. */
    public Bitmap getThumbnail() {
        if (isHomePage() && controller.ui != null) {
            // A home tab takes the screen's picture rather than its own snapshot, because its web
            // view is hidden behind the home page.
            return controller.ui.getPageThumbnail(BrowserHomeController.PageViewType.HOME_PAGE_VIEW, incognito);
        }
        return thumbnail;
    }

    /** Shows the address bar and the bottom bar again, or hides them. */
    public void refreshTopBar(boolean show, boolean animate) {
        // Without a ui there is nothing to show or hide.
        if (controller.ui == null) {
            return;
        }
        if (show) {
            controller.ui.showBottomBar();
            // Showing also refreshes the address bar; hiding touches only the bottom bar.
            controller.ui.updateAddressBar(false);
        } else {
            controller.ui.hideBottomBar();
        }
    }

    /**
     * Lists the videos of the page and hands them to the screen; showList opens the list (or says
     * that there is none) once the page has answered.
     */
    public void detectVideoResources(WebView view, final String pageUrl, final boolean showList) {
        view.evaluateJavascript(VIDEO_SCRIPT, new android.webkit.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Starts empty, so a page without videos, or an answer that fails to parse, still
                // reports an empty list.
                List<BrowserTabItem> items = new ArrayList<>();
                try {
                    // The callback value is the script's return value as JSON; a one-element array
                    // gives one item.
                    JSONArray array = new JSONArray(value);
                    for (int i = 0; i < array.length(); i++) {
                        // Each item takes the tab's title as it is when the answer arrives, not
                        // when the script was sent.
                        items.add(new BrowserTabItem(array.getString(i), title));
                    }
                } catch (Exception e) {
                    // no list from the page: nothing found
                }
                // The answer arrives later; if the tab has moved to another page by then, the list
                // is not stored, but the screen still gets it.
                if (TextUtils.equals(pageUrl, url)) {
                    videoResources = items;
                }
                if (controller.ui != null) {
                    controller.ui.showLinkResults(items, showList);
                }
            }
        });
    }
}
