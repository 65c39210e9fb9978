/*
 * Shows web pages and search results in a web view. It loads a URL or opens a search overlay as
 * the launching intent asks, shows a title in a search bar, and offers a horizontal bar of search
 * channels. Searches typed in the overlay, or re-run when a channel is picked, go through
 * performSearch, which builds the URL and loads it. The browser callback keeps the bar text in
 * step with the page and, on a background task, reports visits to result pages of configured
 * engines. Finger swipes and page scrolls drive two animators, and all of them share the channel
 * bar's top margin as state: 0 means fully shown and minus the bar's height means fully hidden.
 */
package org.solrirel.searchlocker.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.solrirel.libexportedwebview.webview.SolrirelWebView;
import com.selvivo.browser.widgets.BrowserProgressBar;
import org.solrirel.libexportedwebview.widgets.LiteBrowserView;
import org.solrirel.searchlocker.R;
import org.solrirel.searchlocker.widget.LockerWebSearchView;
import org.solrirel.searchprotocol.lib.SEChannelInfo;

import unnamed.BrowserWebViewClient;
import unnamed.ChannelAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelSelectListener;
import unnamed.ChannelInfoHelper;
import unnamed.EventTracker;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.SearchEngineConfig;
import unnamed.SearchPrefs;
import unnamed.SearchReporter;
import unnamed.TaskExecutor;
import unnamed.TitleResolver;
import unnamed.UrlRedirector;

public class LockerWebViewActivity extends Activity implements View.OnClickListener, ChannelSelectListener {

    /**
     * Channel whose URL builds searches and whose key tags reports. It stays null when no channel
     * survives the filter in onCreate; searches then use an empty channel URL and reports use
     * "default".
     */
    ChannelItem selectedChannel;
    /**
     * Slides the channel bar from hidden to shown. It starts on a downward swipe, and on any page
     * scroll while the bar is fully hidden.
     */
    ValueAnimator showAnimator;
    /**
     * Set by each update of either animator and cleared when it ends. Only the scroll listener
     * reads it, so a scroll can't restart an animation that is running.
     */
    boolean isAnimating;
    RecyclerView channelList;
    /**
     * Built on a background task only when the preference is 1. Until then it is null and the page
     * callbacks skip it.
     */
    UrlRedirector searchHeader;
    private TextView searchBar;
    private ImageView refreshView;
    private SolrirelWebView webView;
    private LiteBrowserView browserView;
    private BrowserProgressBar progressBar;
    private LockerWebSearchView webSearchView;
    private ChannelAdapter channelAdapter;
    private ValueAnimator hideAnimator;
    private List<ChannelItem> channelItems;
    private boolean openSearch = false;
    /**
     * Title that TitleResolver gave for the last URL. While it is empty, the page's own title
     * fills the search bar instead.
     */
    String resolvedTitle = "";
    String url = "";
    /**
     * Report tags, replaced from the intent by handleIntent and set back to these values when the
     * extras are missing.
     */
    String fromPage = "ter_webview_ui";
    String fromSource = "ter_locker";
    /**
     * Start point and web scroll offset saved by dispatchTouchEvent, so the swipe direction can be
     * judged when the gesture ends.
     */
    private float downX;
    private float downY;
    private float downScrollY;
    private BrowserWebViewClient browserCallback = new BrowserWebViewClient() {
        @Override
        public final void onPageFinished(WebView webView) {
            // The redirector runs on both page start and page finish, but only page start also
            // calls the super method.
            if (searchHeader != null) {
                searchHeader.redirect(webView);
            }
        }

        @Override
        public final void onPageStarted(WebView webView, String str) {
            if (searchHeader != null) {
                searchHeader.redirect(webView);
            }
            super.onPageStarted(webView, str);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // The title is resolved from the target URL before loading, so the bar changes as soon
            // as navigation begins.
            updateTitle(str);
            return super.shouldOverrideUrlLoading(webView, str);
        }

        @Override
        public final void onReceivedTitle(WebView webView, String str) {
            // A resolved title wins; the page title is used only when updateTitle found none.
            if (TextUtils.isEmpty(resolvedTitle) && !TextUtils.isEmpty(str)) {
                searchBar.setText(str);
            }
            if (webView != null) {
                // Read now, so the task below works on the URL of the page that sent this title.
                final String pageUrl = webView.getUrl();
                // Reports a search event when the page is a result page of a known search engine
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                            String channelKey;
                            final LockerWebViewActivity activity = LockerWebViewActivity.this;
                            try {
                                String host = ChannelInfoHelper.getHost(pageUrl);
                                SearchEngineConfig config = SearchEngineConfig.getInstance(activity);
                                // Name of the query parameter set up for this host. A page counts
                                // as a result page only when that parameter has a value, e.g. a
                                // setting of "q" and a URL ending in "?q=cats".
                                String queryParamConfig = config.queryParams != null ? config.queryParams.get(host) : null;
                                if (!TextUtils.isEmpty(queryParamConfig) && !TextUtils.isEmpty(Uri.parse(pageUrl).getQueryParameter(queryParamConfig))) {
                                    // Falls back to "default" when no channel is selected or the
                                    // selected channel has no key.
                                    if (activity.selectedChannel == null || activity.selectedChannel.channelInfo == null || TextUtils.isEmpty(activity.selectedChannel.channelInfo.channelKey)) {
                                        channelKey = "default";
                                    } else {
                                        channelKey = activity.selectedChannel.channelInfo.channelKey;
                                    }
                                    String source = activity.fromSource;
                                    String page = activity.fromPage;
                                    SearchEngineConfig appConfig = SearchEngineConfig.getInstance(activity.getApplicationContext());
                                    if (appConfig.engineHosts != null) {
                                        int size = appConfig.engineHosts.size();
                                        // Only the first listed host that equals the page host
                                        // sends a report. A host that isn't listed sends nothing,
                                        // yet fromPage is still reset below.
                                        for (int i = 0; i < size; i++) {
                                            if (TextUtils.equals(appConfig.engineHosts.get(i), host)) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("trigger_s", "search_all");
                                                if (TextUtils.isEmpty(host)) {
                                                    bundle.putString("inner_search_engine_s", "default");
                                                } else {
                                                    bundle.putString("inner_search_engine_s", host);
                                                }
                                                bundle.putString("from_page_s", page);
                                                bundle.putString("from_source_s", source);
                                                bundle.putString("tab_s", channelKey);
                                                EventTracker.sendBundle(67262837, bundle);
                                                break;
                                            }
                                        }
                                    }
                                    // After the first result page, later reports carry the default
                                    // page tag instead of the one from the intent.
                                    activity.fromPage = "ter_webview_ui";
                                }
                            } catch (Exception e) {
                            }
                    }
                });
            }
            super.onReceivedTitle(webView, str);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        requestWindowFeature(1);
        setContentView(R.layout.locker_layout_web_view_activity);
        super.onCreate(bundle);
        // The web view is given the progress bar so page loading can update it.
        progressBar = (BrowserProgressBar) findViewById(R.id.browser_progress_bar);
        browserView = (LiteBrowserView) findViewById(R.id.locker_search_web_view);
        webView = browserView.getWebView();
        webView.setProgressBar(progressBar);
        searchBar = (TextView) findViewById(R.id.locker_searchbar_tv);
        refreshView = (ImageView) findViewById(R.id.locker_searchbar_refresh_imv);
        channelList = (RecyclerView) findViewById(R.id.locker_search_channel_rv);
        channelList.setLayoutManager(new LinearLayoutManager(this, 0, false));
        channelList.setItemAnimator(new DefaultItemAnimator());
        channelAdapter = new ChannelAdapter(this);
        channelList.setAdapter(channelAdapter);
        searchBar.setOnClickListener(this);
        // Must run before the branch below, which reads openSearch and url from the intent.
        handleIntent(getIntent());
        refreshView.setOnClickListener(this);
        // The redirector is built off the main thread. Callbacks that arrive before it exists
        // check for null and do nothing with it.
        if (SearchPrefs.getPreferences(this).getInt("search_show_se_header", 0) == 1) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    if (searchHeader == null) {
                        searchHeader = new UrlRedirector(LockerWebViewActivity.this);
                    }
                }
            });
        }

        // Attached before the first load, so the first page also updates the title and can be
        // reported.
        webView.setBrowserCallback(browserCallback);
        // When the intent asks for the search overlay, the intent URL is not loaded.
        if (openSearch) {
            showSearchView();
        } else if (!TextUtils.isEmpty(url)) {
            updateTitle(url);
            webView.loadUrl(url);
        }
        webView.setOnWebViewScrollListener(new SolrirelWebView.OnWebViewScrollListener() {
            @Override
            public final void onScroll() {
                // Brings the bar back on scroll only when it is fully hidden and no animation is
                // running.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();
                if (showAnimator != null && layoutParams.topMargin == (-channelList.getHeight()) && !isAnimating) {
                    showAnimator.start();
                }
            }
        });
        List<SEChannelInfo> channels = ChannelInfoHelper.getChannels(this);
        if (channels == null || channels.size() <= 0) {
            channelList.setVisibility(View.GONE);
        } else {
            channelItems = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++) {
                SEChannelInfo channelInfo = channels.get(i);
                // Channels keyed "app" or "game", in any letter case, are left out of the bar.
                if (!(TextUtils.equals("app", channelInfo.channelKey.toLowerCase()) || TextUtils.equals("game", channelInfo.channelKey.toLowerCase()))) {
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.channelInfo = channelInfo;
                    channelItems.add(channelItem);
                }
            }
            // The first remaining channel starts selected. If every channel was filtered out, the
            // bar still shows with no items and selectedChannel stays null.
            if (channelItems.size() > 0) {
                channelItems.get(0).selected = true;
                selectedChannel = channelItems.get(0);
            }
            channelList.setVisibility(View.VISIBLE);
            channelAdapter.setData(channelItems, this);
        }
        // Animated value times minus the bar height gives the margin. With a height of 120, the
        // values 1, 0.5 and 0 give margins of -120, -60 and 0.
        showAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float f = (Float) valueAnimator.getAnimatedValue();
                isAnimating = true;
                float hiddenMargin = (float) (-channelList.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();
                layoutParams.topMargin = (int) (f.floatValue() * hiddenMargin);
                channelList.setLayoutParams(layoutParams);
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();
                // Pins the margin to 0, the fully shown value that the hide check in
                // dispatchTouchEvent compares against, and then clears isAnimating.
                layoutParams.topMargin = 0;
                channelList.setLayoutParams(layoutParams);
                isAnimating = false;
            }
        });
        showAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.setDuration(150);
        // Runs the same formula in reverse: values 0 to 1 move the margin from 0 to minus the bar
        // height.
        hideAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                isAnimating = true;
                Float f = (Float) valueAnimator.getAnimatedValue();
                float hiddenMargin = (float) (-channelList.getHeight());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();
                layoutParams.topMargin = (int) (f.floatValue() * hiddenMargin);
                channelList.setLayoutParams(layoutParams);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();
                // Pins the margin to minus the height, the fully hidden value that both show
                // checks compare against.
                layoutParams.topMargin = -channelList.getHeight();
                channelList.setLayoutParams(layoutParams);
                isAnimating = false;
            }
        });
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.setDuration(150);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Becomes true only when the bar sits at the exact end state that the chosen animation
        // starts from.
        boolean shouldAnimate = false;
        switch (motionEvent.getActionMasked()) {
            // Case 0 saves where the gesture began and how far the page was scrolled; case 1
            // judges the gesture when it ends.
            case 0:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                downScrollY = webView.getScrollY();
                break;
            case 1:
                // Vertical swipe: show the channel bar when scrolling up, hide it otherwise
                if (Math.abs(motionEvent.getY() - downY) > Math.abs(motionEvent.getX() - downX)) {
                    // While the search overlay is showing, a vertical swipe only hides the
                    // keyboard and leaves the bar alone.
                    if (webSearchView == null || webSearchView.getVisibility() != View.VISIBLE) {
                        int i;
                        float scrollY = (float) webView.getScrollY();
                        // The page scrolled back up, e.g. from 400 at the start to 250 at the end,
                        // so the difference is -150 and the bar is shown. With no scroll change,
                        // as at the page top, a finger moving down also shows it; every other case
                        // hides it.
                        if (scrollY - downScrollY < 0.0f) {
                            i = 1;
                        } else if (scrollY - downScrollY == 0.0f && motionEvent.getY() > downY) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) channelList.getLayoutParams();
                        if (i != 0) {
                            // A bar partway through an animation matches neither this check nor
                            // the hide check, so no new animation starts.
                            if (showAnimator != null && layoutParams.topMargin == (-channelList.getHeight())) {
                                shouldAnimate = true;
                            }
                            if (shouldAnimate) {
                                // The range is set again before each start, so the animation
                                // always runs the full way.
                                showAnimator.setFloatValues(new float[]{1.0f, 0.0f});
                                showAnimator.start();
                            }
                            break;
                        }
                        if (hideAnimator != null && layoutParams.topMargin == 0) {
                            shouldAnimate = true;
                        }
                        if (shouldAnimate) {
                            hideAnimator.setFloatValues(new float[]{0.0f, 1.0f});
                            hideAnimator.start();
                        }
                    } else {
                        webSearchView.hideKeyboard();
                    }
                }
                break;
        }
        // The event is always passed on, so the web view and the overlay still get every touch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onChannelSelected(ChannelItem channelItem) {
        // Channels are matched by their info object, not by key. Every item is cleared and the
        // matching one is marked selected.
        if (channelItems != null && channelItems.size() > 0) {
            for (ChannelItem item : channelItems) {
                item.selected = false;
                if (channelItem.channelInfo == item.channelInfo) {
                    item.selected = true;
                    selectedChannel = item;
                }
            }
            channelAdapter.setData(channelItems, this);
            // Runs the text already in the bar again, now through the newly selected channel.
            if (searchBar != null) {
                performSearch(searchBar.getText().toString());
            }
        }
        // Reports the tapped channel's key, even when the channel list was empty.
        if (channelItem != null && channelItem.channelInfo != null) {
            String str = channelItem.channelInfo.channelKey;
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "ter_search_tab");
            bundle.putString("type_s", str);
            EventTracker.sendBundle(67262581, bundle);
        }
    }

    private void showSearchView() {
        ViewStub viewStub = (ViewStub) findViewById(R.id.locker_web_search_view_stub);
        // The stub is inflated once. Later calls find webSearchView set and only make it visible
        // again.
        if (viewStub != null && webSearchView == null) {
            viewStub.inflate();
            webSearchView = (LockerWebSearchView) findViewById(R.id.locker_web_search_view);
            webSearchView.setOnSearchListener(new LockerWebSearchView.OnSearchListener() {
                @Override
                public final void onSearch(String str) {
                    // A submitted query is loaded and the overlay closes.
                    performSearch(str);
                    webSearchView.setVisibility(View.GONE);
                }
            });
        } else if (webSearchView != null) {
            webSearchView.setVisibility(View.VISIBLE);
        }
        LockerWebSearchView lockerWebSearchView = webSearchView;
        String query = searchBar.getText().toString();
        // Fills the input with the current bar text and selects it all, so typing replaces it
        // while the clear button stays usable.
        if (lockerWebSearchView.searchInput != null) {
            lockerWebSearchView.searchInput.setFocusable(true);
            lockerWebSearchView.searchInput.setText(query);
            Selection.selectAll(lockerWebSearchView.searchInput.getText());
            lockerWebSearchView.searchInput.requestFocus();
            lockerWebSearchView.showKeyboard();
            lockerWebSearchView.editStateView.setVisibility(View.VISIBLE);
            lockerWebSearchView.idleStateView.setVisibility(View.GONE);
            // The clear button shows only when there is text to clear.
            if (TextUtils.isEmpty(query)) {
                lockerWebSearchView.clearButton.setVisibility(View.GONE);
            } else {
                lockerWebSearchView.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Missing extras leave url null and openSearch false; later checks use
            // TextUtils.isEmpty, so a null url loads nothing.
            url = intent.getStringExtra("extra_url");
            openSearch = intent.getBooleanExtra("extra_open_search", false);
            fromPage = intent.getStringExtra("extra_from_page");
            fromSource = intent.getStringExtra("extra_from_source");
            if (TextUtils.isEmpty(fromPage)) {
                fromPage = "ter_webview_ui";
            }
            if (TextUtils.isEmpty(fromSource)) {
                fromSource = "ter_locker";
            }
        }
    }

    private void updateTitle(String str) {
        // Stored even when empty. An empty result lets onReceivedTitle show the page title
        // instead.
        resolvedTitle = TitleResolver.getInstance(this).resolveTitle(str);
        if (!TextUtils.isEmpty(resolvedTitle) && searchBar != null) {
            searchBar.setText(resolvedTitle);
        }
    }

    private void performSearch(String str) {
        if (!TextUtils.isEmpty(str)) {
            // Input that resolves directly to a URL is loaded as it is. Other text becomes a
            // search through the selected channel's URL, or through an empty channel URL when
            // there is none.
            String resolveDirectUrl = ChannelInfoHelper.resolveDirectUrl(str);
            if (TextUtils.isEmpty(resolveDirectUrl)) {
                if (selectedChannel == null || selectedChannel.channelInfo == null || TextUtils.isEmpty(selectedChannel.channelInfo.channelUrl)) {
                    resolveDirectUrl = SearchReporter.buildSearchUrl(this, "", str);
                } else {
                    resolveDirectUrl = SearchReporter.buildSearchUrl(this, selectedChannel.channelInfo.channelUrl, str);
                }
            }
            // The title is set before loading so the bar shows the new target right away.
            updateTitle(resolveDirectUrl);
            webView.loadUrl(resolveDirectUrl);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.locker_searchbar_tv) {
            showSearchView();
        } else if (id == R.id.locker_searchbar_refresh_imv) {
            // Reloads the page and closes any open keyboard from the overlay.
            webView.refresh();
            if (webSearchView != null) {
                webSearchView.hideKeyboard();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the web view and clears the field, so nothing can use it after destruction.
            webView.release();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            case 4:
                // Key code 4 closes a visible search overlay and consumes the key.
                if (webSearchView != null && webSearchView.getVisibility() == View.VISIBLE) {
                    webSearchView.setVisibility(View.GONE);
                    return true;
                }
            // Other keys, and key 4 with no overlay visible, fall through to the default handling.
            default:
                return super.onKeyDown(i, keyEvent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent replaces the URL, the overlay flag and the report tags, then takes the same
        // branch as onCreate.
        handleIntent(intent);
        if (openSearch) {
            showSearchView();
        } else if (!TextUtils.isEmpty(url)) {
            updateTitle(url);
            webView.loadUrl(url);
        }
        super.onNewIntent(intent);
    }
}
