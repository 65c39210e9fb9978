/*
 * Shows one news article in a WebView inside a scroll view, with a navigation bar for share,
 * favorite, settings, home and back, a settings panel, a retry view for load errors, a list of
 * related news and full-screen video. onCreate and onNewIntent read the article's URLs, id, title
 * and source through loadIntent and then load the page. The WebView callbacks onLoadUrl,
 * onPageFinished and onReceivedError switch between content and error view through the shared
 * loadError flag. The favorite state arrives later through onFavoriteStateChanged and is drawn on
 * the handler, while lifecycle methods and finish report usage and view-time statistics.
 */
package com.selvivo.nativenews.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.nativenews.R;
import com.selvivo.launcher.search.browser.SearchBrowserView;
import com.selvivo.launcher.search.widget.FasterProgressBar;
import com.selvivo.launcher.widget.InnerScrollListView;
import com.selvivo.nativenews.widget.NewsNavigationBar;
import com.selvivo.nativenews.widget.NewsSettingsView;
import com.selvivo.nativenews.widget.NewsWebView;
import com.selvivo.nativenews.widget.ShareLayout;
import com.selvivo.widgets.NetworkLinkErrorView;

import java.util.List;

import unnamed.BrowserSettings;
import unnamed.ColorParser;
import unnamed.DensityUtils;
import unnamed.FavoriteListener;
import unnamed.MoreNewsAdapter;
import unnamed.NetworkUtils;
import unnamed.NewsItem;
import unnamed.NewsWebViewCallback;
import unnamed.RecommendData;
import unnamed.RecommendLoader;
import unnamed.RecommendManager;
import unnamed.ScreenBrightnessUtils;
import unnamed.SharedPrefsHelper;
import unnamed.StatsReporter;
import unnamed.UrlUtils;
import unnamed.VideoLoadingProvider;
import unnamed.WindowUtils;

/**
 * Acts as the WebView's controller and activity interface, supplies the video loading view, and is
 * the listener passed with each favorite-state query.
 */
public class NewsDetailsActivity extends NewsBaseActivity implements NewsWebViewCallback, VideoLoadingProvider, FavoriteListener {
    /**
     * Both dimensions are -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, so a full-screen
     * custom view fills the whole video container.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    private FrameLayout videoContainer;
    private NetworkLinkErrorView errorView;
    String articleUrl;
    Context appContext;
    ScrollView scrollView;
    private ShareLayout shareLayout;
    NewsNavigationBar navBar;
    NewsSettingsView settingsView;
    View moreNewsContainer;
    MoreNewsAdapter moreNewsAdapter;
    InnerScrollListView moreNewsListView;
    private RecommendLoader recommendLoader;
    /**
     * Source of the article as read from the intent. Value 1 disables favoriting, keeps the
     * related-news block hidden and makes finish reopen NewsActivity; 0, 2 and 3 share a URL
     * converted by toShareUrl; onHomeClick resets it to 0.
     */
    int newsFrom = 0;
    /**
     * URL the WebView loads. It starts as the intent's details URL, or dexUrl when that is
     * present, and then follows every URL reported through onLoadUrl, so the retry button reloads
     * the latest page.
     */
    String detailsUrl = "";
    private String imageUrl = null;
    /**
     * Link used for sharing; when the intent gives none, it falls back to the details URL read
     * before any dex override.
     */
    String originalUrl = null;
    /**
     * Alternate page URL; when non-empty it is the one loaded, and hasDexUrl switches most
     * statistics to separate event codes.
     */
    private String dexUrl = null;
    long newsId = 0;
    /**
     * Local copy of the favorite state, set by onFavoriteStateChanged or flipped by the favorite
     * button, and drawn by updateFavoriteButton.
     */
    boolean favorited = false;
    String title = "";
    private int category = 0;
    private View customView;
    NewsWebView webView = null;
    private FasterProgressBar progressBar = null;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    private View loadingView;
    /**
     * True once the main page failed to load; while set, onLoadUrl and onPageFinished leave the
     * error view in place. It is cleared before each new load in onCreate, onNewIntent and the
     * retry button.
     */
    boolean loadError = false;
    /**
     * Becomes true after the first onPageFinished; later page finishes scroll back to the top, and
     * finish uses it to split short visits.
     */
    private boolean hasShown = false;
    /**
     * Time of the last onResume, used by onPause to report whole seconds in the foreground; reset
     * to 0 on each pause.
     */
    private long resumeTime = 0;
    /**
     * Set when an article is opened, at the end of onCreate and onNewIntent; finish measures the
     * visit length from it.
     */
    private long createTime = 0;
    /**
     * Whether the WebView is set to load images automatically; it starts true, so
     * setImagesEnabled(true) changes nothing until images have been turned off.
     */
    boolean loadImages = true;
    /**
     * Message 1 redraws the favorite button on the thread that created this handler rather than on
     * the thread that called onFavoriteStateChanged; it is skipped while the activity is
     * finishing.
     */
    private Handler handler = new Handler() {
        @Override
        public final void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!NewsDetailsActivity.this.isFinishing()) {
                        NewsDetailsActivity.this.updateFavoriteButton();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Builds the screen and starts the first load. If setting the layout or window throws, the
     * activity finishes and returns before any view lookup. loadIntent runs before the views are
     * found because the favorite button and the first load depend on newsFrom and detailsUrl, and
     * it needs appContext, which is set just above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(com.selvivo.browser.R.layout.news_details_activity);
            WindowUtils.setupWindow(getWindow(), null);
            this.appContext = getApplicationContext();
        } catch (Exception e) {
            finish();
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            loadIntent(intent);
        }
        this.videoContainer = (FrameLayout) findViewById(com.selvivo.browser.R.id.video_container);
        this.webView = (NewsWebView) findViewById(com.selvivo.browser.R.id.news_webview);
        this.progressBar = (FasterProgressBar) findViewById(com.selvivo.browser.R.id.progress);
        this.webView.setFasterProgressBar(this.progressBar);
        this.webView.setWebViewController(this);
        this.moreNewsContainer = findViewById(com.selvivo.browser.R.id.news_detail_other_content);
        // Hidden until onPageFinished or the first batch of related news shows it.
        this.moreNewsContainer.setVisibility(View.GONE);
        this.scrollView = (ScrollView) findViewById(com.selvivo.browser.R.id.news_scrollview);
        this.shareLayout = (ShareLayout) findViewById(com.selvivo.browser.R.id.share_layout);
        // The loader is created only once; the listener built below receives its related news.
        if (this.recommendLoader == null) {
            this.recommendLoader = new RecommendLoader(this);
        }
        // Runs for every batch of related news and is ignored while finishing. The adapter is
        // created lazily and takes the current image policy before its data is set. The list view,
        // its divider, click handling and heading are bound only on the first batch, so the
        // heading's visibility reflects only that batch: hidden when it was null or empty.
        RecommendData.OnLoadListener loadListener = new RecommendData.OnLoadListener() {
            @Override
            public final void onNewsLoaded(List<NewsItem> data) {
                if (!NewsDetailsActivity.this.isFinishing()) {
                    if (NewsDetailsActivity.this.moreNewsAdapter == null) {
                        NewsDetailsActivity.this.moreNewsAdapter = new MoreNewsAdapter(NewsDetailsActivity.this, 2);
                    }
                    NewsDetailsActivity.this.moreNewsAdapter.showImages = NewsDetailsActivity.this.loadImages;
                    NewsDetailsActivity.this.moreNewsAdapter.setData(data, false, null);
                    if ((NewsDetailsActivity.this.newsFrom != 1) && (NewsDetailsActivity.this.moreNewsContainer != null)) {
                        NewsDetailsActivity.this.moreNewsContainer.setVisibility(View.VISIBLE);
                    }
                    if (NewsDetailsActivity.this.moreNewsListView == null) {
                        NewsDetailsActivity newsDetailsActivity = NewsDetailsActivity.this;
                        newsDetailsActivity.moreNewsListView = (InnerScrollListView) NewsDetailsActivity.this.findViewById(com.selvivo.browser.R.id.more_news_listview);
                        newsDetailsActivity.moreNewsListView.setDivider(newsDetailsActivity.moreNewsListView.getResources().getDrawable(R.color.translucent));
                        // Leaves a 6 dp gap between entries, converted to pixels for the list's
                        // density; the divider itself is the translucent color.
                        newsDetailsActivity.moreNewsListView.setDividerHeight(DensityUtils.dpToPx(newsDetailsActivity.moreNewsListView.getContext(), 6.0f));
                        newsDetailsActivity.moreNewsListView.setAdapter(newsDetailsActivity.moreNewsAdapter);
                        newsDetailsActivity.moreNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                if (NewsDetailsActivity.this.newsFrom != 1) {
                                    NewsDetailsActivity.this.moreNewsContainer.setVisibility(View.GONE);
                                }
                                NewsDetailsActivity.this.scrollView.scrollTo(0, 0);
                                Object moreNewsItem = NewsDetailsActivity.this.moreNewsListView.getAdapter().getItem(position);
                                if (moreNewsItem instanceof NewsItem) {
                                    NewsItem item = (NewsItem) moreNewsItem;
                                    if (!item.read) {
                                        ((NewsItem) moreNewsItem).read = true;
                                    }
                                    ScreenBrightnessUtils.openNews(NewsDetailsActivity.this, (NewsItem) moreNewsItem, 3);
                                    RecommendManager.getInstance(NewsDetailsActivity.this.appContext).onNewsClicked(item.id);
                                }
                                StatsReporter.report(NewsDetailsActivity.this.getApplicationContext(), 2489);
                            }
                        });
                        TextView title = (TextView) NewsDetailsActivity.this.findViewById(com.selvivo.browser.R.id.recommend_news_title);
                        if (title != null) {
                            if (data == null || data.isEmpty()) {
                                title.setVisibility(View.INVISIBLE);
                            } else {
                                title.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        };
        // Attaches the listener to the loader; nothing else in this class reads it.
        this.recommendLoader.loadListener = loadListener;
        this.errorView = (NetworkLinkErrorView) findViewById(com.selvivo.browser.R.id.network_link_error_view);
        this.errorView.setRefreshBtnClickListener(new NetworkLinkErrorView.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Retries only when a URL is known. loadError is cleared first so the callbacks of
                // the new load can show the content again, and the image policy is recomputed in
                // case the network type changed.
                if (!TextUtils.isEmpty(NewsDetailsActivity.this.detailsUrl)) {
                    NewsDetailsActivity.this.loadError = false;
                    NewsDetailsActivity.this.updateImageLoadPolicy();
                    NewsDetailsActivity.this.webView.loadUrl(NewsDetailsActivity.this.detailsUrl);
                }
            }
        });
        this.errorView.retryButton.setTextColor(-8487197);
        this.errorView.retryButton.setBackgroundResource(com.selvivo.browser.R.drawable.error_retry);
        this.navBar = (NewsNavigationBar) findViewById(com.selvivo.browser.R.id.news_details_nav_bar);
        this.navBar.setCallback(new NewsNavigationBar.Callback() {
            @Override
            public final void onShareClick() {
                String str = null;
                if (NewsDetailsActivity.this.newsFrom == 0 || NewsDetailsActivity.this.newsFrom == 2 || NewsDetailsActivity.this.newsFrom == 3) {
                    str = ScreenBrightnessUtils.toShareUrl(NewsDetailsActivity.this.originalUrl);
                }
                String subject = NewsDetailsActivity.this.title;
                if (TextUtils.isEmpty(str)) {
                    str = NewsDetailsActivity.this.originalUrl;
                }
                try {
                    // Starts the share dialog by class name with flags 268435456
                    // (FLAG_ACTIVITY_NEW_TASK) and 8388608 (FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).
                    // Any exception, for example when that activity is absent, is swallowed so the
                    // statistics below are still reported.
                    Intent intent = new Intent();
                    intent.setClassName(NewsDetailsActivity.this, "com.selvivo.launcher.snsshare.SnsShareDialogActivity");
                    intent.putExtra("extra_sns_message", NewsDetailsActivity.this.getResources().getString(R.string.news_share, new Object[]{subject, str}));
                    intent.putExtra("extra_sns_subject", subject);
                    intent.putExtra("extra_uri", str);
                    intent.putExtra("extra_from", 5);
                    intent.addFlags(268435456);
                    intent.addFlags(8388608);
                    NewsDetailsActivity.this.startActivity(intent);
                } catch (Exception e) {
                }
                StatsReporter.report(NewsDetailsActivity.this.getApplicationContext(), 1987);
                if (NewsDetailsActivity.this.hasDexUrl()) {
                    StatsReporter.report(NewsDetailsActivity.this.getApplicationContext(), 2483);
                }
                StatsReporter.report(NewsDetailsActivity.this.appContext, 2549);
            }

            @Override
            public final void onMenuClick() {
                // Toggles the settings panel with animation; 8 and 0 are the values of View.GONE
                // and View.VISIBLE.
                if (NewsDetailsActivity.this.settingsView.getVisibility() == View.VISIBLE) {
                    NewsDetailsActivity.this.settingsView.setVisibilityWithAnim(8);
                } else {
                    NewsDetailsActivity.this.settingsView.setVisibilityWithAnim(0);
                }
                StatsReporter.report(NewsDetailsActivity.this.appContext, 2548);
            }

            @Override
            public final void onHomeClick() {
                // newsFrom is reset to 0 before finish() so the overridden finish does not open
                // NewsActivity on top of the browser that was just started.
                NewsDetailsActivity.this.newsFrom = 0;
                NewsDetailsActivity.this.startActivity(new Intent(NewsDetailsActivity.this, SuperBrowserActivity.class));
                NewsDetailsActivity.this.finish();
                StatsReporter.report(NewsDetailsActivity.this.appContext, 2547);
            }

            @Override
            public final void onFavoriteClick() {
                // Only an article with a non-zero id can be favorited. The local flag flips first,
                // the change is stored through addFavorite or removeFavorite, and the button is
                // redrawn at once without waiting for onFavoriteStateChanged. The generic click
                // statistic is reported even for id 0.
                if (NewsDetailsActivity.this.newsId != 0) {
                    if (NewsDetailsActivity.this.favorited) {
                        NewsDetailsActivity.this.favorited = false;
                        ScreenBrightnessUtils.removeFavorite(NewsDetailsActivity.this, NewsDetailsActivity.this.newsId);
                        StatsReporter.report(NewsDetailsActivity.this, 1986);
                    } else {
                        NewsDetailsActivity.this.favorited = true;
                        ScreenBrightnessUtils.addFavorite(NewsDetailsActivity.this, NewsDetailsActivity.this.newsId);
                        StatsReporter.report(NewsDetailsActivity.this, 1985);
                    }
                    NewsDetailsActivity.this.updateFavoriteButton();
                }
                StatsReporter.report(NewsDetailsActivity.this.appContext, 2550);
            }

            @Override
            public final void onBackClick() {
                NewsDetailsActivity.this.finish();
                StatsReporter.report(NewsDetailsActivity.this.appContext, 2546);
            }
        }, 4097);
        // Depends on loadIntent having set newsFrom above; source 1 gets a disabled favorite
        // button.
        if (this.newsFrom == 1) {
            this.navBar.setFavoriteBtnEnable(false);
        }
        this.settingsView = (NewsSettingsView) findViewById(com.selvivo.browser.R.id.news_settings_view);
        NewsSettingsView newsSettingsView = this.settingsView;
        // The option view inside the settings panel stays hidden on this screen.
        if (newsSettingsView.optionView != null) {
            newsSettingsView.optionView.setVisibility(View.GONE);
        }
        this.settingsView.setCallback(new NewsSettingsView.Callback() {
            @Override
            public final void onHidden() {
                // onHidden and onShown swap the nav bar icon between menu and cancel, so the same
                // button closes the open panel.
                if (NewsDetailsActivity.this.navBar != null) {
                    NewsDetailsActivity.this.navBar.setImageSource(com.selvivo.browser.R.drawable.menu_icon);
                }
            }

            @Override
            public final void onImageModeChanged(boolean imagesEnabled) {
                // The WebView policy is recomputed from the network type and does not use
                // imagesEnabled, while the related list takes imagesEnabled directly; the list is
                // refreshed only when it has items.
                NewsDetailsActivity.this.updateImageLoadPolicy();
                if (NewsDetailsActivity.this.moreNewsAdapter != null) {
                    NewsDetailsActivity.this.moreNewsAdapter.showImages = imagesEnabled;
                    if (NewsDetailsActivity.this.moreNewsAdapter.getCount() > 0) {
                        NewsDetailsActivity.this.moreNewsAdapter.notifyDataSetChanged();
                    }
                }
                StatsReporter.report(NewsDetailsActivity.this.appContext, 2551);
            }

            @Override
            public final void onValueChanged(String value) {
            }

            @Override
            public final void onShown() {
                if (NewsDetailsActivity.this.navBar != null) {
                    NewsDetailsActivity.this.navBar.setImageSource(org.uma.R.drawable.cancel);
                }
            }
        });
        StatsReporter.report(this, 1353);
        if (this.webView != null) {
            // loadError is cleared and the image policy applied before loadUrl so the first page
            // already follows the policy.
            this.loadError = false;
            this.webView.setActivityIntf(this);
            updateImageLoadPolicy();
            this.webView.loadUrl(this.detailsUrl);
        }
        StatsReporter.report(getApplicationContext(), 1981);
        if (hasDexUrl()) {
            StatsReporter.report(getApplicationContext(), 2482);
        }
        logOpenEvent();
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Reuses this instance for another article. loadIntent overwrites the fields and sends a new
     * favorite query, the WebView loads only when a URL was given, and the open statistics and
     * createTime are refreshed. hasShown is not reset, so the next finished page scrolls to the
     * top.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            loadIntent(intent);
            if (!TextUtils.isEmpty(this.detailsUrl)) {
                this.webView.setActivityIntf(this);
                this.loadError = false;
                updateImageLoadPolicy();
                this.webView.loadUrl(this.detailsUrl);
            }
            logOpenEvent();
            StatsReporter.report(getApplicationContext(), 1981);
            if (hasDexUrl()) {
                StatsReporter.report(getApplicationContext(), 2482);
            }
            this.createTime = System.currentTimeMillis();
        }
    }

    /**
     * Reads the article fields from the intent; a missing string extra gives null and a missing
     * number gives 0. Order matters: originalUrl falls back to the details URL before dexUrl
     * replaces detailsUrl, so sharing keeps the non-dex link. Example: details "u1", no original,
     * dex "u2" gives originalUrl "u1" and detailsUrl "u2".
     */
    private void loadIntent(Intent intent) {
        this.detailsUrl = intent.getStringExtra("apus_news_details_url");
        this.newsId = intent.getLongExtra("apus_news_c_t", 0);
        this.title = intent.getStringExtra("apus_news_title");
        this.newsFrom = intent.getIntExtra("apus_news_from", 0);
        this.category = intent.getIntExtra("apus_news_category", 0);
        this.imageUrl = intent.getStringExtra("apus_news_img_url");
        this.originalUrl = intent.getStringExtra("apus_news_orig_url");
        this.dexUrl = intent.getStringExtra("apus_news_dex_url");
        if (TextUtils.isEmpty(this.originalUrl)) {
            this.originalUrl = this.detailsUrl;
        }
        if (!TextUtils.isEmpty(this.dexUrl)) {
            this.detailsUrl = this.dexUrl;
        }
        // Ask for this article's favorite state; the answer arrives in onFavoriteStateChanged.
        RecommendManager manager = RecommendManager.getInstance(this.appContext);
        long id = this.newsId;
        // The query is sent only when the manager's handler exists; otherwise favorited keeps its
        // previous value. It is also sent for id 0.
        if (manager.handler != null) {
            RecommendManager.FavoriteQuery query = new RecommendManager.FavoriteQuery();
            query.newsId = id;
            query.listener = this;
            manager.handler.sendMessage(manager.handler.obtainMessage(7, query));
        }
        this.articleUrl = this.originalUrl;
    }

    @Override
    protected void onPause() {
        long now = System.currentTimeMillis();
        if (now > this.resumeTime) {
            int time = (int) ((now - this.resumeTime) / 1000);
            if (time > 0) {
                StatsReporter.report(getApplicationContext(), 2317, time);
            }
        }
        this.resumeTime = 0;
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.webView != null) {
            this.webView.onPause();
        }
        if (isCustomViewShowing()) {
            onHideCustomView();
        }
        if (this.settingsView != null) {
            this.settingsView.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatsReporter.report(this, 1497);
    }

    @Override
    protected void onStop() {
        // The progress bar is hidden whenever the activity stops, so it does not reappear on
        // return while no load is running.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        super.onStop();
        StatsReporter.report(this, 1498);
    }

    /**
     * resumeTime is taken before anything else so onPause measures the full visible time; the
     * status bar style is reapplied only when isDefaultMode returns false.
     */
    @Override
    protected void onResume() {
        this.resumeTime = System.currentTimeMillis();
        if (this.webView != null) {
            this.webView.onResume();
        }
        super.onResume();
        if (!ScreenBrightnessUtils.isDefaultMode(this)) {
            ColorParser.applyStatusBarStyle(getWindow(), BrowserSettings.getInstance(this).statusBarStyle);
        }
    }

    /**
     * Draws the favorite button from the favorited flag: the active icon tinted with a fixed color
     * when set, otherwise the off icon tinted with the menu icon color. MULTIPLY scales the icon's
     * own colors by the tint.
     */
    final void updateFavoriteButton() {
        if (this.navBar != null) {
            NewsNavigationBar newsNavigationBar = this.navBar;
            if (this.favorited) {
                newsNavigationBar.favoriteButton.setColorFilter(-11776, PorterDuff.Mode.MULTIPLY);
                newsNavigationBar.favoriteButton.setImageResource(R.drawable.bookmark_icon_active);
                return;
            }
            newsNavigationBar.favoriteButton.setColorFilter(newsNavigationBar.context.getResources().getColor(R.color.menu_icon_color), PorterDuff.Mode.MULTIPLY);
            newsNavigationBar.favoriteButton.setImageResource(R.drawable.favorite_btn_off);
        }
    }

    /**
     * Tears down the WebView: drops its pending 4096 messages, detaches it from its parent, stops
     * loading, removes its child views and destroys it. Any Throwable is ignored so
     * super.onDestroy still runs. Pending message 1 is removed so updateFavoriteButton does not
     * run after destruction.
     */
    @Override
    protected void onDestroy() {
        if (this.webView != null) {
            SearchBrowserView searchBrowserView = this.webView;
            try {
                if (searchBrowserView.uiHandler != null) {
                    searchBrowserView.uiHandler.removeMessages(4096);
                }
                ViewGroup viewGroup = (ViewGroup) searchBrowserView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(searchBrowserView);
                }
                searchBrowserView.stopLoading();
                searchBrowserView.removeAllViews();
                searchBrowserView.destroy();
            } catch (Throwable th) {
            }
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
        super.onDestroy();
    }

    /**
     * Back (key code 4, KEYCODE_BACK) closes the settings panel first, then full-screen video, and
     * only then the activity. True consumes the key, and false is returned after finish; other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (this.settingsView != null && this.settingsView.getVisibility() == View.VISIBLE) {
                this.settingsView.setVisibilityWithAnim(8);
            } else if (isCustomViewShowing()) {
                onHideCustomView();
                if (this.webView != null) {
                    this.webView.requestFocus();
                }
            } else {
                finish();
                return false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called with the URL the WebView is loading. That URL replaces detailsUrl even after an
     * error, so retry reloads it. The content is shown only when no error is pending and the
     * network is available.
     */
    @Override
    public final void onLoadUrl(String requestUrl) {
        if (!isFinishing()) {
            if (this.errorView != null && !this.loadError) {
                this.errorView.setVisibility(View.INVISIBLE);
            }
            this.detailsUrl = requestUrl;
            if (this.scrollView != null && !this.loadError) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    this.scrollView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The related-news block serves as a once-per-article flag: the request and share setup run
     * only when it is not yet visible, no error occurred and the source is not 1. A related-item
     * click hides it again, so the next finished page repeats both steps.
     */
    @Override
    public final void onPageFinished() {
        String str = null;
        if (!isFinishing()) {
            if (this.errorView != null && !this.loadError) {
                this.errorView.setVisibility(View.INVISIBLE);
            }
            if (!(this.scrollView == null || this.loadError)) {
                this.scrollView.setVisibility(View.VISIBLE);
            }
            if (!this.loadError && this.moreNewsContainer != null && this.moreNewsContainer.getVisibility() != View.VISIBLE && this.newsFrom != 1) {
                this.moreNewsContainer.setVisibility(View.VISIBLE);
                if (this.recommendLoader != null) {
                    RecommendLoader recommendLoader = this.recommendLoader;
                    int i = this.category;
                    String str2 = this.title;
                    RecommendManager manager = RecommendManager.getInstance(recommendLoader.context);
                    RecommendData.LoadCallback loadCallback = recommendLoader.loadCallback;
                    // Replace any pending request for related news with a new one.
                    if (manager.handler != null) {
                        manager.handler.removeMessages(10);
                        RecommendManager.RecommendQuery query = new RecommendManager.RecommendQuery();
                        query.callback = loadCallback;
                        query.category = i;
                        // Asks for 5 related items in the article's category, passing the title
                        // with the loader's callback.
                        query.count = 5;
                        query.title = str2;
                        manager.handler.sendMessage(manager.handler.obtainMessage(10, query));
                    }
                }
                if (this.newsFrom == 0 || this.newsFrom == 2 || this.newsFrom == 3) {
                    str = ScreenBrightnessUtils.toShareUrl(this.originalUrl);
                }
                // Share data is built the same way as in onShareClick, and the same string is
                // parsed into the share Uri.
                ShareLayout shareLayout = this.shareLayout;
                String subject = this.title;
                if (TextUtils.isEmpty(str)) {
                    str = this.originalUrl;
                }
                shareLayout.shareMessage = shareLayout.context.getResources().getString(R.string.news_share, new Object[]{subject, str});
                shareLayout.shareUrl = str;
                shareLayout.shareSubject = subject;
                shareLayout.shareUri = Uri.parse(str);
            }
            // The first finished page keeps its scroll position; from the second one on, the view
            // returns to the top.
            if (this.hasShown && this.scrollView != null) {
                this.scrollView.scrollTo(0, 0);
            }
            this.hasShown = true;
            if (hasDexUrl()) {
                StatsReporter.report(getApplicationContext(), 2525);
            } else {
                StatsReporter.report(getApplicationContext(), 2346);
            }
        }
    }

    /**
     * Once loadError is set, every later call shows the error view again and hides the content,
     * whatever URL failed.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String errorUrl) {
        if (!isFinishing()) {
            boolean mainPageError;
            if (view == null) {
                mainPageError = true;
            } else {
                String webUrl = view.getUrl();
                if (webUrl == null || errorUrl == null || webUrl.equals(errorUrl)) {
                    mainPageError = true;
                } else {
                    mainPageError = false;
                }
            }
            // Only an error on the main page sets loadError: the failing URL matches the WebView's
            // current URL, or one of the two is unknown. Errors from sub-resources with a
            // different URL are ignored. An unsupported scheme never sets the flag.
            if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME && mainPageError && !this.loadError) {
                this.loadError = true;
            }
            if (this.loadError) {
                if (this.errorView != null) {
                    this.errorView.setVisibility(View.VISIBLE);
                    this.errorView.requestFocus();
                }
                if (this.scrollView != null) {
                    this.scrollView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Runs on every close path, including back and the nav bar buttons. After super.finish it
     * applies a custom transition, reopens NewsActivity for source 1 and reports visit statistics.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1809372643, -1282969931);
        if (this.newsFrom == 1) {
            startActivity(new Intent(this.appContext, NewsActivity.class));
            StatsReporter.report(getApplicationContext(), 1960);
        } else {
            StatsReporter.report(getApplicationContext(), 1959);
        }
        // Separate short visits (5 seconds or less) from longer reads.
        if (System.currentTimeMillis() - this.createTime > 5000) {
            // When onCreate ended early, createTime is still 0, so this long-visit branch is
            // taken.
            StatsReporter.report(getApplicationContext(), 1988);
            if (hasDexUrl()) {
                StatsReporter.report(getApplicationContext(), 2485);
                return;
            }
            return;
        }
        // Short visits are split further by whether a page has finished loading. Example: closing
        // 3 seconds after opening with a finished page reports 1989 then 2349, plus 2486 and 2488
        // when a dex URL is set.
        StatsReporter.report(getApplicationContext(), 1989);
        if (hasDexUrl()) {
            StatsReporter.report(getApplicationContext(), 2486);
        }
        if (this.hasShown) {
            StatsReporter.report(getApplicationContext(), 2349);
            if (hasDexUrl()) {
                StatsReporter.report(getApplicationContext(), 2488);
                return;
            }
            return;
        }
        StatsReporter.report(getApplicationContext(), 2348);
        if (hasDexUrl()) {
            StatsReporter.report(getApplicationContext(), 2487);
        }
    }

    /**
     * Answers for other ids are ignored, such as a late answer for the previous article after
     * onNewIntent changed newsId.
     */
    @Override
    public final void onFavoriteStateChanged(long newsId, boolean favorited) {
        if (this.newsId == newsId) {
            this.favorited = favorited;
            if (this.handler != null) {
                this.handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Reports one open event for the source, with a separate code when a dex URL is set; sources 2
     * and 3 share the same codes, and any other source reports nothing.
     */
    private void logOpenEvent() {
        switch (this.newsFrom) {
            case 0:
                if (hasDexUrl()) {
                    StatsReporter.report(getApplicationContext(), 2520);
                    return;
                } else {
                    StatsReporter.report(getApplicationContext(), 1982);
                    return;
                }
            case 1:
                if (hasDexUrl()) {
                    StatsReporter.report(getApplicationContext(), 2521);
                    return;
                } else {
                    StatsReporter.report(getApplicationContext(), 1984);
                    return;
                }
            case 2:
                if (hasDexUrl()) {
                    StatsReporter.report(getApplicationContext(), 2522);
                    return;
                } else {
                    StatsReporter.report(getApplicationContext(), 1983);
                    return;
                }
            case 3:
                if (hasDexUrl()) {
                    StatsReporter.report(getApplicationContext(), 2522);
                    return;
                } else {
                    StatsReporter.report(getApplicationContext(), 1983);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * A null dexUrl counts as empty, so it gives false.
     */
    final boolean hasDexUrl() {
        return !TextUtils.isEmpty(this.dexUrl);
    }

    /**
     * A null view is ignored. A new view is accepted when none is showing or no callback was
     * given: the current orientation is saved for onHideCustomView, the view fills the video
     * container and keeps the screen on, and the requested orientation is applied. When a view is
     * showing and a callback exists, the new view is refused at once through that callback.
     */
    @Override
    public final void onShowCustomView(View view, int requestOrientation, WebChromeClient.CustomViewCallback callback) {
        if (view == null) {
            return;
        }
        if (this.customView == null || callback == null) {
            this.originalOrientation = getRequestedOrientation();
            this.customView = view;
            this.customViewCallback = callback;
            if (this.videoContainer != null) {
                this.videoContainer.addView(view, FULL_SCREEN_PARAMS);
                this.videoContainer.setVisibility(View.VISIBLE);
            }
            view.setKeepScreenOn(true);
            setRequestedOrientation(requestOrientation);
            StatsReporter.report(this.appContext, 1495);
            return;
        }
        callback.onCustomViewHidden();
    }

    /**
     * Does nothing unless a custom view is showing. Removal errors are ignored so the state is
     * still reset, and the callback is told only below API 19. The page reloads on API 23 and
     * later, or when the domain name of detailsUrl equals one fixed value; then the saved
     * orientation is restored.
     */
    @Override
    public final void onHideCustomView() {
        if (this.customView != null) {
            this.customView.setKeepScreenOn(false);
            this.customView.setVisibility(View.GONE);
            try {
                if (this.videoContainer != null) {
                    this.videoContainer.removeView(this.customView);
                    this.videoContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            this.customView = null;
            if (this.customViewCallback != null && Build.VERSION.SDK_INT < 19) {
                try {
                    this.customViewCallback.onCustomViewHidden();
                } catch (Throwable th) {
                }
            }
            if (this.webView != null && (Build.VERSION.SDK_INT >= 23 || TextUtils.equals(UrlUtils.getDomainName(this.detailsUrl), "vimeo"))) {
                this.webView.reload();
            }
            setRequestedOrientation(this.originalOrientation);
            StatsReporter.report(this.appContext, 1496);
        }
    }

    /**
     * Inflated once with the application context and reused for later videos; layer type 2 is
     * View.LAYER_TYPE_HARDWARE.
     */
    @Override
    public final View getVideoLoadingProgressView() {
        if (this.loadingView == null) {
            this.loadingView = LayoutInflater.from(getApplicationContext()).inflate(com.selvivo.browser.R.layout.video_loading_progress, null);
            this.loadingView.setLayerType(2, null);
        }
        return this.loadingView;
    }

    private boolean isCustomViewShowing() {
        return this.customView != null;
    }

    /**
     * Network type 1 always loads images; type 2 follows the stored preference, which defaults to
     * true; any other type leaves the current setting unchanged.
     */
    final void updateImageLoadPolicy() {
        switch (ScreenBrightnessUtils.getNetworkType(this.appContext)) {
            case 1:
                setImagesEnabled(true);
                return;
            case 2:
                setImagesEnabled(SharedPrefsHelper.getBoolean(this.appContext, "sp_key_use_img_in_2g", true));
                return;
            default:
                return;
        }
    }

    /**
     * Changes the WebView settings only when the value differs; loadImages is updated even if the
     * WebView or its settings are missing.
     */
    private void setImagesEnabled(boolean enabled) {
        if (this.loadImages != enabled) {
            this.loadImages = enabled;
            if (this.webView != null && this.webView.getSettings() != null) {
                this.webView.getSettings().setLoadsImagesAutomatically(enabled);
            }
        }
    }
}
