package unnamed;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.SecurityToast;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;

import org.talvivio.trends.libhotboard.view.HotBoardRootLayout;

/**
 * Coordinates the browser's main screen: the address bar, suggestions, the home page, the progress
 * bar, overlays and the top ad. Its visibility checks decide which layer takes a back press or an
 * input change, so the order of those checks matters.
 */
public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener, BrowserCallback, BrowserUiListener, TopRankHost, SearchInPageView.Callback, BrowserAddressBar.AddressBarCallback {
    public Context context;
    private int currentTabIndex = 0;
    private BrowserTab currentTab2 = null;
    public NewHomePageView homePageView;
    private ValueAnimator valueAnimator;
    public BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    public static int screenWidth;
    public static int screenHeight;
    private ShortcutMenuBar shortcutMenuBar;
    private TabManageScreen tabManager;
    private OptionMenuFragment optionMenuFragment;
    private WebSuggestionView webSuggestionView;
    private AddressSuggestionView addressSuggestionView;
    public Handler uiHandler;
    private NavigationEditModeView navigationModeCover;
    private boolean hasDownloadNotice = false;
    private DownloadCompleteNotifyLayout downloadCompleteNotifyLayout;
    private int cleanProgress = 0;
    private int cleanState = 0;
    private UpdateTipLayout updateTipLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private SecurityToast securityToast;
    private boolean isBookmarkShown = false;
    private long lastBackPressTime = 0;
    private BrowserPopLayout browserPopLayout;
    private FrameLayout rootHomePageView;
    private AddressPopupMenu addressPopupMenu;
    private NetworkLinkErrorView networkLinkErrorView;
    private ViewStub networkLinkErrorViewStub;
    private ImageView adultWebsitesAd;
    private boolean nightMode = false;
    private boolean clickLockerEnabled = false;
    private boolean contextMenuShown = false;
    private NightModeLayout nightModeLayout;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private String cacheSizeText = "";
    private boolean autoHideFlag = false;
    private LockerNewsAd lockerNewsAd;

    private boolean homeVisible = true;

    public static int statusBarHeight;
    public static int navigationBarHeight = 0;
    private HomeChannel currentChannel;
    private SearchInPageView searchInPageView;
    private InputBarRecommendView inputBarRecommendView;
    private HomeScrollView homeScrollView;
    private boolean isFullScreen;
    private boolean isMenuExpanded;
    private int bottomBarHeight;
    private View overlayView;
    private FrameLayout topContainer;
    private boolean suggestionShown;
    private boolean addressBarFocused;
    private HotBoardRootLayout hotwordRankLayout;
    LockerNewsInterstitial adBlockHelper;
    private WebTopAdLoader topAdLoader;
    private boolean isKeyboardShown;
    private long lastPauseTime;
    private int tabCounter;
    private long adTipDuration;
    private long lastNavigateTime;
    private long lastClickTime;
    private long adTipShowTime;
    private boolean isLoadingHome;
    private boolean adTipShown;
    private String lockerTargetUrl;
    private boolean pageLoadFinished;
    private WebTopAdLoader.Listener adListener;
    private BrowserUiController uiController;
    private TabController tabController;
    private FrameLayout.LayoutParams rootLayoutParams;
    private FrameLayout webViewContainer;
    private View blackForeground;
    private ViewStub downloadBarStub;
    private ViewStub updateTipStub;
    private ViewStub browserPopStub;
    public ViewStub brightnessLayoutStub;
    private ViewStub nightModeStub;
    WebTopAdTip webTopAdTip;
    private WebTopAdView webTopAdView;
    private ImageView bookmarkIconImage;

    /** Black cover that swallows every touch. */
    static final class TouchBlockingLayout extends FrameLayout {
        private Context context;

        public TouchBlockingLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouchEvent(MotionEvent event) {
            // Returning true takes every touch, so views underneath never get touches or clicks
            // while this is on top.
            return true;
        }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW,  // 主页内容view
        ERROR_PAGE_VIEW  // 出错页面view
    }

    /**
     * Shows the interstitial only while a popup is pending and the tab still shows the URL
     * captured in onPageStarted. The show time is stored under the key onPageStarted reads to
     * enforce the interval.
     */
    private boolean tryShowLockerNewsAd() {
        if (null != currentTab2 && null != currentTab2.webView && hasPendingWebPopup()
                && TextUtils.equals(currentTab2.webView.getUrl(), lockerTargetUrl)) {
            adBlockHelper.show();
            long lastShowResultAdsTime = System.currentTimeMillis();
            LockerPrefs.from(context).edit().putLong("sp_key_show_click_locker_news_ad_time", lastShowResultAdsTime).apply();
            return true;
        }
        return false;
    }

    /**
     * The order sets precedence. Each branch that returns true takes the press and stops the
     * chain, so an earlier layer always wins over a later one.
     */
    @Override
    public final boolean onBackPressed() {
        if (tryShowLockerNewsAd()) {
            return true;
        }

        // A visible top ad view takes the back press and nothing else happens.
        if (webTopAdView != null && webTopAdView.getVisibility() == View.VISIBLE) {
            return true;
        }

        // Hiding the toast does not take the press. The chain goes on.
        if (securityToast != null){
            securityToast.hide();
        }

        if (navigationModeCover != null && navigationModeCover.getVisibility() == View.VISIBLE) {
            navigationModeCover.exitEditMode();
            return true;
        }
        // Only reached once the ad and edit-mode checks have passed, so a press they take leaves
        // pending messages queued.
        cancelPendingMessages();
        if (addressPopupMenu != null && addressPopupMenu.isShowing()) {
            addressPopupMenu.dismiss();
            return true;
        }
        if (searchInPageView != null && searchInPageView.getVisibility() == View.VISIBLE) {
            hideSearchInPage();
            return true;
        }
        if (isNightModeShowing()) {
            nightModeBrightnessLayout.setLayerType(View.LAYER_TYPE_NONE, null);
            nightModeBrightnessLayout.setVisibility(View.GONE);
            return true;
        }
        if (overlayView != null) {
            uiController.dismissOverlay();
            return true;
        } else if (optionMenuFragment != null && optionMenuFragment.isVisible()) {
            showMainMenu();
            return true;
        } else if (isTabManageShowing()) {
            tabManager.close();
            return true;
        } else if (hotwordRankLayout != null && hotwordRankLayout.getVisibility() == View.VISIBLE) {
            addressBar.clearInputFocus(false);
            refreshAddressBar();
            showBottomBar2();
            hideHotwordRank();
            return true;
        } else if (rootHomePageView.getVisibility() != View.VISIBLE) {
            rootHomePageView.setVisibility(View.VISIBLE);
            hideTabManager();
            BrowserTab currentTab = tabController.activeTab;
            if (currentTab != null) {
                if (!currentTab.isHomePage()) {
                    showWebPage(true);
                    currentTab.loadHomePage();
                } else {
                    showHomePage();
                }
            }
            return true;
        }

        // No overlay is open, so fall back to suggestions or page history.
        return handleBackKey();
    }

    /**
     * Returns true when the press was used. False lets the caller handle it further.
     */
    private boolean handleBackKey() {
        boolean result = false;
        BrowserTab currentTab = tabController.activeTab;
        if (isAddressSuggestionShowing() || isSuggestionShowing()) {
            addressBar.clearInputFocus(false);
            hideSuggestionView();
            refreshAddressBar();
            showBottomBar2();
            if (homePageView != null && homePageView.getVisibility() == View.GONE
                    && currentTab != null && currentTab.isHomePage() ) {
                hideNewHomePage();
                hideAddressBar();
            }
            result = true;
        } else if (currentTab != null
                && (!currentTab.isHomePage()
                || homePageView == null
                || homePageView.getVisibility() != View.VISIBLE)) {
            // Read before goBack(), because going back changes the history this reports.
            boolean hasBackHistory = currentTab.hasBackHistory();
            boolean canGoBack = currentTab.goBack();
            result = canGoBack;
            if (canGoBack) {
                Bundle params = new Bundle();
                params.putString("name_s", "back");
                params.putString("from_source_s", "back_key");
                Analytics.report(67262581, params);
            }
            // If there is no history, going back failed, or the tab landed on its home page while
            // the home view is GONE, the home and address bar are hidden and the press still
            // counts as handled, even when goBack() returned false.
            if ((!hasBackHistory || !canGoBack || currentTab.isHomePage()) && homePageView != null && homePageView.getVisibility() == View.GONE) {
                hideNewHomePage();
                hideAddressBar();
                result = true;
            }
        }
        return result;
    }

    /**
     * Empty input shows the web suggestions (index 3). Typing switches to address suggestions
     * (index 2).
     */
    @Override
    public final void onSearchInputChanged(String str) {
        if (suggestionShown) {
            if (TextUtils.isEmpty(str)) {
                if (!isSuggestionShowing()) {
                    showSuggestionView(false);
                    webSuggestionView.hide();
                    if (addressSuggestionView != null) {
                        addressSuggestionView.hide();
                    }
                    currentTabIndex = 3;
                    updateViewState();
                }
            } else if (!isAddressSuggestionShowing()) {
                currentTabIndex = 2;
                updateViewState();
            }
            if (addressSuggestionView != null) {
                addressSuggestionView.hide();
                AddressSuggestionView view = addressSuggestionView;
                // debounce the suggestion query
                if (str != null && view.queryHandler != null) {
                    view.queryHandler.removeMessages(1);
                    view.queryHandler.sendMessageDelayed(view.queryHandler.obtainMessage(1, str), 150L);
                }
            }
        } else if (!isSuggestionShowing()) {
            showSuggestionView(true);
            webSuggestionView.hide();
            currentTabIndex = 3;
            updateViewState();
        }

        // The hotword rank shows only for empty input on the "news" channel. Any text hides it.
        if (TextUtils.isEmpty(str)) {
            if (currentChannel != null && getChannelKey(currentChannel.channelIndex).equals("news")) {
                showHotwordRank();
            }
        } else {
            if (hotwordRankLayout != null && hotwordRankLayout.getVisibility() == View.VISIBLE) {
                hideHotwordRank();
            }
        }
    }

    @Override
    public final void onPageLoadStarted() {
        if (isAddressSuggestionShowing()) {
            hideAddressViews();
            addressSuggestionView.hide();
        }
        if (isSuggestionShowing()){
            hideSuggestionView();
            webSuggestionView.clear();
        }

        progressBar.setProgressBarVisible(true);
        if (addressBar != null) {
            addressBar.clearInputFocus(false);
        }
        showBottomBar2();
        if (homeScrollView != null){
            homeScrollView.refresh();
        }
        hideHotwordRank();
    }

    /**
     * The bar is hidden at 100 or more and always for incognito tabs. Otherwise it updates only
     * while the home scroll view is visible and bookmarks are not shown. In all other cases it is
     * left as it is.
     */
    @Override
    public final void onProgressChanged(BrowserTab tab, int newProgress) {
        if (newProgress >= 100 || tab.incognito) {
            if (progressBar != null) {
                progressBar.setProgressBarVisible(false);
            }
        } else if (!isBookmarkShown) {
            if (progressBar != null && isHomeScrollVisible()){
                progressBar.setProgressBarVisible(true);
                progressBar.setProgress(newProgress);
            }
        }
    }

    /**
     * The view comes from downloadBarStub and is inflated lazily, only on a request to show it. A
     * ViewStub can be inflated once, so the null check keeps it from inflating again. A hide
     * request before inflation does nothing, and nothing changes while recommend is disabled.
     */
    private void updateInputBarRecommend(boolean visible) {
        if (visible || inputBarRecommendView != null) {
            if (BrowserSettings.from(context).recommendEnabled) {
                if (inputBarRecommendView == null) {
                    inputBarRecommendView = (InputBarRecommendView) downloadBarStub.inflate();
                    inputBarRecommendView.setUiController(uiController);
                }
                if (visible && inputBarRecommendView.getVisibility() == View.GONE) {
                    inputBarRecommendView.setVisibility(View.VISIBLE);
                }
                if (!visible && inputBarRecommendView.getVisibility() == View.VISIBLE) {
                    inputBarRecommendView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A decode failure is swallowed. The view is then shown with its old background.
     */
    @Override
    public final void setWallpaperVisible(boolean visible) {
        if (visible) {
            String wallpaperPath = WallpaperHelper.from(context).getPath();
            Bitmap bitmap = null;
            if (wallpaperPath != null) {
                try {
                    bitmap = BitmapFactory.decodeFile(wallpaperPath, null);
                } catch (Exception e) {
                }
            }
            if (bitmap != null) {
                Bitmap bitmap2 = null;
                if (adultWebsitesAd.getBackground() != null) {
                    try {
                        bitmap2 = ((BitmapDrawable) adultWebsitesAd.getBackground()).getBitmap();
                    } catch (ClassCastException e) {
                        // A background that is not a bitmap cannot be recycled. Its callback is
                        // cleared so it stops pointing at the view.
                        adultWebsitesAd.getBackground().setCallback(null);
                    }
                }
                adultWebsitesAd.setBackgroundDrawable(new BitmapDrawable(bitmap));
                // The old bitmap is recycled only after the new background is set, so the view
                // never draws a recycled bitmap.
                if (bitmap2 != null && !bitmap2.isRecycled()) {
                    bitmap2.recycle();
                }
            }
            adultWebsitesAd.setVisibility(View.VISIBLE);
            return;
        }
        adultWebsitesAd.setVisibility(View.GONE);
    }

    /**
     * Inserts a suggestion at the cursor without repeating what is already typed before it. "/"
     * and "." are always inserted whole.
     */
    @Override
    public final void appendSuggestion(String suggestion) {
        if (addressBar != null) {
            // whole text selected: replace it
            if (addressBar.addressInput != null && addressBar.addressInput.getSelectionEnd()
                    - addressBar.addressInput.getSelectionStart() == addressBar.addressInput.getText().length()) {
                addressBar.setInputText(suggestion);
                return;
            }
            if (addressBar.addressInput == null) {
                return;
            }
            int start = addressBar.addressInput.getSelectionStart();
            String text = addressBar.addressInput.getText().toString().substring(0, start);
            if (!suggestion.equals("/") && !suggestion.equals(".")) {
                int i;
                if (suggestion.equals("www.")) {
                    i = suggestion.length();
                    while (i >= 0) {
                        if (text.endsWith(suggestion.substring(0, i))) {
                            addressBar.insertText(suggestion.substring(i), start);
                            return;
                        }
                        i--;
                    }
                }
                // Other suggestions take the shortest overlap. Text ending in "c" with suggestion
                // "com" inserts "om".
                for (i = 1; i <= suggestion.length(); ++i) {
                    if (text.endsWith(suggestion.substring(0, i))) {
                        addressBar.insertText(suggestion.substring(i), start);
                        return;
                    }
                }

                addressBar.insertText(suggestion, start);
                return;

            }
            addressBar.insertText(suggestion, start);
        }
    }

    /**
     * The cursor moves only when nothing is selected and the target stays within [0, length].
     * Cursor 3 with offset -5 gives -2, and that move is ignored.
     */
    @Override
    public final void moveCursor(int offset) {
        if (addressBar != null) {
            if (addressBar.addressInput != null) {
                int selectionStart = addressBar.addressInput.getSelectionStart();
                int selectionEnd = addressBar.addressInput.getSelectionEnd();
                int target = selectionStart + offset;
                int length = addressBar.addressInput.getText().length();
                if (selectionStart == selectionEnd && target >= 0 && target <= length) {
                    addressBar.addressInput.setSelection(target);
                }
            }
        }
    }

    /**
     * Shows the web suggestion view styled for the current night flag, then puts the title in the
     * address bar.
     */
    @Override
    public final void applyNightMode(String title) {
        if (!isSuggestionShowing()) {
            showSuggestionView(false);
            webSuggestionView.hide();
            WebSuggestionView suggestionView = webSuggestionView;
            boolean night = nightMode;
            suggestionView.dividerView.setBackgroundColor(night ? 452984831 : 436207616);
            for (SuggestionSection section : suggestionView.sections) {
                section.setNightMode(night);
            }
            if (night) {
                suggestionView.setBackgroundColor(-16777216);
            } else {
                suggestionView.setBackgroundColor(-1);
            }
            if (night) {
                suggestionView.recordView.setTopDividerVisiable(true);
            } else {
                suggestionView.recordView.setTopDividerVisiable(false);
            }
            if (suggestionView.recordView != null && suggestionView.recordView.getVisibility() == View.VISIBLE) {
                suggestionView.recordView.setNightMode(night);
                suggestionView.recordView.setEmptyViewColor(night);
            }
        }
        autoHideFlag = true;
        if (addressBar != null) {
            BrowserTab tab = tabController.activeTab;
            if (tab != null) {
                addressBar.setTextWithSelection(title, true, tab.isHomePage());
            }
        }
        currentTabIndex = 3;
        updateViewState();
    }

    @Override
    public final void onTabStateChanged(BrowserTab tab, boolean isInTabManager, boolean animate, boolean isHomePage, int tabCount, boolean resetBars) {
        // A null tab counts as not incognito.
        if (shortcutMenuBar != null) {
            shortcutMenuBar.updateState(isInTabManager, animate, isHomePage, tabCount, tab == null ? false : tab.incognito);
        }
        if (resetBars) {
            resetBarTranslations();
        }
    }

    /**
     * Clears a pending focus state, updates the address text unless suggestions are showing, and,
     * for a real title (isUrl false), runs the top-ad tip and request logic.
     */
    @Override
    public final void onPageTitleReceived(String pageTitle, boolean isUrl) {

        if (addressBarFocused) {
            addressBarFocused = false;
            hideTransientViews();
            if (uiHandler != null) {
                uiHandler.removeMessages(16);
            }
        }

        BrowserTab currentTab = tabController.activeTab;
        if (addressBar != null && !isAddressSuggestionShowing() && !isSuggestionShowing()) {
            if (currentTab != null) {
                if (currentTab.isHomePage() && TextUtils.isEmpty(currentTab.title)) {
                    addressBar.setTextWithSelection(pageTitle, false, true);
                } else {
                    addressBar.setTextWithSelection(pageTitle, false, false);
                }
            }
            updateAddressBar(false);
        }
        if (!isUrl) {
            StatsReporter.report(context, 11740, 1);
            Analytics.logEvent("receive_web_title");

            // lastClickTime counts titles since the last ad request. A request sets it to 1, each
            // title adds 1, and it resets to 0 once it passes tabCounter. With tabCounter 3, the
            // title after the one that hits 4 may request again.
            if (lastClickTime > 0) lastClickTime += 1 ;

            if (topAdLoader != null){
                final String currentUrl = currentTab==null?null:currentTab.getCurrentUrl();
                if (!TextUtils.isEmpty(currentUrl) && !currentUrl.contains("google.com") && !currentUrl.contains("youtube.com")) {
                    String videoUrl = H5ConfigStore.from(context).get("h5.video.url");
                    // Ads apply to pages other than google.com and youtube.com that do not contain
                    // the configured video URL. If that config is empty, every other page
                    // qualifies.
                    isLoadingHome = TextUtils.isEmpty(videoUrl) || !currentUrl.contains(videoUrl);
                } else {
                    isLoadingHome = false;
                }
            }

            if (topAdLoader != null) {
                boolean dismissTip = true;
                // a tip that is still within its display time stays
                if (isLoadingHome) {
                    long shownFor = System.currentTimeMillis() - adTipShowTime;
                    // A tip stays while it has never been timed (0) or has shown for less than
                    // adTipDuration. A negative elapsed time, from a clock that moved back,
                    // dismisses it.
                    if (adTipShowTime == 0 || shownFor >= 0 && shownFor < adTipDuration) {
                        dismissTip = false;
                    }
                }
                if (dismissTip && webTopAdTip != null && webTopAdTip.getVisibility() == View.VISIBLE) {
                    webTopAdTip.dismiss();
                    webTopAdTip.setVisibility(View.GONE);
                    adTipShowTime = 0;
                }
            }
            if (topAdLoader != null && isLoadingHome) {
                if (lastClickTime != 0) {
                    if (lastClickTime > tabCounter) {
                        lastClickTime = 0;
                    }
                } else {
                    long sinceLastRequest = System.currentTimeMillis() - lastNavigateTime;
                    // A new request needs lastPauseTime to have passed since the last one. A
                    // negative gap, from the clock moving back, also allows it.
                    if (sinceLastRequest < 0 || sinceLastRequest >= lastPauseTime) {
                        boolean adEnabled = ConfigManager.from(context).isEnabled();
                        ConfigManager waitConfig = ConfigManager.from(context);
                        long waitTime = waitConfig.getLong(waitConfig.remoteConfig, "web.top.ad.best.wait.sec", "ttR1HF", 5L);
                        // A negative remote value falls back to 5000 or 20000. Any other value is
                        // used as returned.
                        long bestWaitMillis = waitTime < 0 ? 5000L : waitTime;
                        ConfigManager timeoutConfig = ConfigManager.from(context);
                        long waitTime2 = timeoutConfig.getLong(timeoutConfig.remoteConfig, "web.top.ad.time.out.sec", "vGO5AaW", 20L);
                        long timeoutMillis = waitTime2 < 0 ? 20000L : waitTime2;
                        ConfigManager fbConfig = ConfigManager.from(context);
                        boolean facebookCheck = fbConfig.getInt(fbConfig.remoteConfig, "web.top.ad.fb.check", "IqgJHi", 1) == 1;
                        ConfigManager typeConfig = ConfigManager.from(context);
                        boolean alternateRequestType = typeConfig.getInt(typeConfig.remoteConfig, "web.top.ad.request.type", "Ejpptx", 0) == 1;
                        ConfigManager strategyConfig = ConfigManager.from(context);
                        String strategy = strategyConfig.getString(strategyConfig.remoteConfig, "web.top.ad.strategy", "daDI5TO", "8aCFhSK",
                                RemoteDefaults.from(strategyConfig.context).get("web.top.ad.strategy"));
                        WebTopAdLoader.AdRequest request = new WebTopAdLoader.AdRequest("SuperAI-Webview-Top-0019", adEnabled, strategy);
                        request.bestWaitMillis = bestWaitMillis;
                        request.facebookCheck = facebookCheck;
                        request.alternateRequestType = alternateRequestType;
                        request.timeoutMillis = timeoutMillis;
                        topAdLoader.load(request, adTipShown, adListener);
                        // Starts the title count and the interval clock for the next request.
                        lastClickTime = 1;
                        lastNavigateTime = System.currentTimeMillis();
                    }
                }
            }

            isKeyboardShown = true;
        }
    }

    @Override
    public final void onAddressBarFocused() {
        // Clears the input focus now. Message 18 follows 250 ms later.
        addressBar.clearInputFocus(true);
        uiHandler.sendEmptyMessageDelayed(18, 250);
    }


    private boolean isAddressSuggestionShowing() {
        return addressSuggestionView != null && addressSuggestionView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the tab's URL in the address bar and sets the view index: 0 for the home page, 1 for a
     * web page.
     */
    private void refreshAddressBar() {
        if (isSuggestionShowing()) {
            webSuggestionView.setVisibility(View.GONE);
            webSuggestionView.clear();
        }

        if (addressBar != null) {
            BrowserTab currentTab = tabController.activeTab;
            if (currentTab != null) {
                String currentUrl = currentTab.getPendingUrl();
                // The pending URL is preferred. If it is null, empty or "blank.html", the current
                // URL is used instead.
                if (currentUrl == null || currentUrl != null && (currentUrl.isEmpty() || "blank.html".equals(currentUrl))) {
                    currentUrl = currentTab.getCurrentUrl();
                }
                if (currentTab.isHomePage()) {
                    addressBar.setTextWithSelection(currentUrl, false, true);
                    currentTabIndex = 0;

                    if (homeScrollView != null){
                        homeScrollView.resetScroll();
                    }

                } else {
                    addressBar.setTextWithSelection(currentUrl, false, false);
                    currentTabIndex = 1;
                }
                updateViewState();
            }
        }
    }

    private boolean isHomeScrollVisible(){
        return homeScrollView != null && homeScrollView.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onPageStarted(BrowserTab tab, WebView webView, String url) {
        // The static flag is used once per set. The URL captured here is the one
        // tryShowLockerNewsAd later compares with.
        if (BrowserUiController.pageStartPending){
            BrowserUiController.pageStartPending = false;
            lockerTargetUrl = webView.getUrl();
            if (LockerNewsConfig.from(context).getInt("enable", 0) == 1 && (lockerNewsAd == null || !lockerNewsAd.request.enabled)) {
                // The locker ad loads only when the config enables it, no enabled request exists,
                // no popup is pending, and the interval has passed since the last show. The
                // default of 20 minutes is 20 * 60 * 1000 = 1,200,000 ms.
                if (!hasPendingWebPopup() && (System.currentTimeMillis() - LockerPrefs.from(context).getLong("sp_key_show_click_locker_news_ad_time", 0) >= LockerNewsConfig.from(context).getInt("interval", 20) * 60 * 1000)) {
                    lockerNewsAd = new LockerNewsAd.LockerNewsAdBuilder(context.getApplicationContext(), "Abrowser-LockerNews-Inter-0010")
                            .setStrategy(RemoteConfigParser.parse(LockerNewsConfig.from(context), "strategy", ""),
                                    LockerNewsConfig.from(context).getInt("timeout.sec", 20) * 1000)
                            .setTimeoutStrategy(LockerNewsConfig.from(context).get("timeout.strategy"))
                            .build();
                    lockerNewsAd.setListener(new LockerNewsAdListener(this));
                    lockerNewsAd.load();
                }
            }
        }
        if (bookmarkIconImage.getVisibility() == View.VISIBLE) {
            bookmarkIconImage.setVisibility(View.GONE);
        }
        if (networkLinkErrorView != null) {
            networkLinkErrorView.showError(false, nightMode);
        }

        // The blank asset page stands for the home page, so the home view is shown instead of the
        // web view.
        final String blank= "file:///android_asset/blank.html";
        if (blank.equals(url)){
            showHomePage();
        }else {
            showWebPage(false);
            updateAddressBar(true);
            if (tab != null && !tab.incognito && progressBar != null){
                progressBar.setProgressBarVisible(true);
                progressBar.setLoading(true);
            }
        }

        // Both flags reset on every page start, before any load-finished callback.
        pageLoadFinished = false;
        homeVisible = true;
    }

    /**
     * The error view is created only when an error has to show. On success it is hidden only if it
     * already exists.
     */
    @Override
    public final void onPageLoadFinished(BrowserTab tab) {
        if (tab.hasError) {
            ensureNetworkErrorView();
            networkLinkErrorView.showError(true, nightMode);
        } else if (networkLinkErrorView != null) {
            networkLinkErrorView.showError(false, nightMode);
        }
        updateAddressBar(false);
        pageLoadFinished = true;
        if (progressBar != null) {
            progressBar.setProgressBarVisible(false);
        }
    }

    @Override
    public final void onInteract() {
        if (optionMenuFragment != null && optionMenuFragment.isVisible()) {
            showMainMenu();
        }
    }

    /**
     * Showing hides the transient layers and fades the black cover in over 225 ms on a hardware
     * layer. Hiding drops that layer.
     */
    @Override
    public final void animateHomeFade(boolean visible) {
        if (visible) {
            hasDownloadNotice = true;
            boolean isPopVisible = browserPopLayout != null && browserPopLayout.getVisibility() == View.VISIBLE;
            if (isPopVisible) {
                browserPopLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                browserPopLayout.setVisibility(View.GONE);
            }
            if (isDownloadCompleteShowing()) {
                downloadCompleteNotifyLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                downloadCompleteNotifyLayout.setVisibility(View.GONE);
            }
            boolean isDownloadBarVisible = speedModeTipLayout != null && speedModeTipLayout.getVisibility() == View.VISIBLE;
            if (isDownloadBarVisible) {
                speedModeTipLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                speedModeTipLayout.setVisibility(View.GONE);
            }
            if (isNightModeShowing()) {
                nightModeBrightnessLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                nightModeBrightnessLayout.setVisibility(View.GONE);
            }
            blackForeground.setVisibility(View.VISIBLE);
            blackForeground.setLayerType(2, null);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(blackForeground, View.ALPHA, new float[]{0.0f, 1.0f});
            alphaAnimator.setDuration(225);
            alphaAnimator.start();
        } else {
            hasDownloadNotice = false;
            blackForeground.setVisibility(View.GONE);
            blackForeground.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

}
