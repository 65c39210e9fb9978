package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.navigation.DynamicGridView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.optionmenu.OptionMenuGuideView;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.util.ArrayList;
import java.util.List;
import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Ties the browser screen together: it switches between the home page and web content, swaps tab
 * web views into one frame, and slides the address bar, bottom bar and shortcut bar in response to
 * vertical swipes on a web page.
 */
public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener, BrowserCallback,
        TabEventListener, TouchEventCallback, SearchInPageView.Callback, BrowserAddressBar.Listener {
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    /**
     * Distance the header slides up to hide: on release it animates between 0 and minus this
     * value. It is static, so every instance shares it.
     */
    public static int mDisplayState;
    private SuggestionPanel suggestionPanel;
    private TabManageScreen tabManageScreen;
    private HomeScrollView homeScrollView;
    private OptionMenuFragment optionMenuFragment;
    private boolean isSuggestionShown;
    private NightModeLayout nightModeLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private NavigationEditModeView navigationEditView;
    private NetworkLinkErrorView networkErrorView;
    private View overlayView;
    private boolean backToTop;
    private int currentProgressStep;
    private float lastTouchOffset;
    private boolean barAnimating;
    private float toolbarTranslation;
    private ValueAnimator bottomAnimator;
    boolean adTipPaused;
    private float lastTouchY;
    private OptionMenuGuideView optionMenuGuide;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    /**
     * Set to 0 by showHomePage and to 1 by showWebPage.
     */
    private int pageState = 0;
    private boolean isISearch = false;
    private boolean homePageShown = false;
    private FindInPageState currentTabRecord = null;
    private BrowserTab currentTab = null;
    /**
     * Time of the last showHomePage that got past the one-second guard. showWebPage sets it to 0
     * so the next home request is never swallowed.
     */
    private long lastBackPressTime = 0L;
    private boolean nightMode = false;
    private boolean contextMenuShown = false;
    private String cacheSizeText = "";
    private boolean bottomBarCanShow = false;
    private boolean showSpeedMode = true;
    private BottomBarHelper bottomBarHelper = null;
    private boolean homeVisible = true;
    public Handler uiHandler;
    private boolean bottomBarEnabled;
    boolean isAnimating;
    private Activity activity;
    public Context context;
    private BrowserUiController uiController;
    private TabSwitcher tabController;
    private FrameLayout contentContainer;
    private View headerView;
    private FrameLayout.LayoutParams addressLayoutParams;
    private View bottomBarView;
    private View contentView;
    public BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private NightModeAdapter channelAdapter;
    private FrameLayout webFrameLayout;
    public NewHomePageView homePageView;
    private ShortcutMenuBar shortcutMenuBar;
    private ViewStub updateTipStub;
    private ViewStub nightModeStub;
    public ViewStub brightnessStub;
    private ViewStub browserPopStub;
    private ViewStub navigationEditStub;
    WebTopAdTip webTopAdTip;
    private WebTopAdView webTopAdView;
    private GestureDetector gestureDetector;

    /**
     * Opaque black layer whose onTouchEvent always returns true, so touches it receives are not
     * passed on to the views behind it.
     */
    static final class BlackBackgroundFrameLayout extends FrameLayout {
        private Context context;

        public BlackBackgroundFrameLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    @Override
    public final void showHomePage() {
        if (isAddressSuggestionShowing() || isSuggestionShowing()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Ignore repeated requests within one second
        if (currentTime >= lastBackPressTime && currentTime - lastBackPressTime < 1000L) {
            return;
        }

        lastBackPressTime = currentTime;
        if (homeScrollView != null) {
            homeScrollView.resetScrollState(false);
        }

        if (contentContainer != null && contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
            hideTabManager();
        }

        if (homeScrollView != null && homeScrollView.getVisibility() != View.VISIBLE) {
            // The home scroll view was hidden, so this is a real switch from web content. The
            // progress bar is dropped, and the rate-us check below runs only on such a switch.
            pageState = 0;
            progressBar.setVisibility(View.GONE);
            updateViewState();
            // 首页弹出评论引导框
            if (SharedPrefsHelper.getBoolean(context, "sp_key_go_to_website", false) && InputUtil.isAvailable(context)) {
                // The dialog shows only if no other helper dialog is open and the Play Store
                // package is installed. It is built once and reused on later calls.
                if (!(bottomBarHelper.shownDialog != null && bottomBarHelper.shownDialog.isShowing())
                        && AppInstalledChecker.isInstalled(bottomBarHelper.context, "com.android.vending")) {
                    if (bottomBarHelper.rateUsDialog == null) {
                        bottomBarHelper.rateUsDialog = RateUsDialogFactory.create(bottomBarHelper.context, bottomBarHelper.listener);
                    }
                    DisplayUtils2.showDialog(bottomBarHelper.rateUsDialog);
                    bottomBarHelper.rateUsShown = true;
                    Bundle p = new Bundle();
                    p.putString("name_s", "rate_us");
                    p.putString("from_source_s", "dialog_show");
                    Analytics.logEvent(67262581, p);
                }
            }
        }

        if (homeScrollView != null) {
            homeScrollView.onShown();
        }

        if (addressBar != null) {
            updateAddressBar(false);
            // Empties the address text, since the home page has no URL to show.
            addressBar.setTextWithSelection("", false, true);
        }

        if (tabController != null) {
            BrowserTab activeTab = tabController.activeTab;
            if (activeTab != null) {
                activeTab.onHomePageShown();
            }
        }

        resetBarTranslations();
        if (addressBar != null && addressBar.loadingView != null) {
            addressBar.stopSecurityLoading();
        }

        if (uiController != null) {
            uiController.setHomePageVisible(true);
        }

        if (homePageView != null) {
            hideNewHomePage();
        }
    }

    /**
     * hideTabView is only honoured when the content container was not already visible.
     */
    private void showWebPage(boolean hideTabView) {
        if (contentContainer != null && contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
            if (hideTabView) {
                hideTabManager();
            }
        }
        pageState = 1;
        updateViewState();
        if (tabController != null) {
            BrowserTab activeTab = tabController.activeTab;
            if (activeTab != null) {
                activeTab.onWebPageShown();
            }
        }

        updateAddressBar(false);

        if (uiController != null) {
            uiController.setHomePageVisible(false);
        }

        lastBackPressTime = 0L;
    }

    @Override
    public final String getSuggestionText(int position) {
        if (addressBar == null || suggestionPanel == null) {
            return "";
        }
        // Callers can get two kinds of empty result: "" when the bar or panel is missing, and null
        // when the bar has no suggestion helper.
        return addressBar.suggestionHelper == null ? null
                : addressBar.suggestionHelper.getText(addressBar.suggestionSource, position);
    }

    @Override
    public final int getBarHeight() {
        return suggestionPanel != null ? suggestionPanel.height : 0;
    }

    /**
     * The frame holds one web view at a time. The old view loses this touch listener so only the
     * shown view feeds onWebTouchEvent. newView must not be null, and it gets the listener even
     * when there is no frame.
     */
    private void swapWebView(SuperBrowserWebView existing, SuperBrowserWebView newView) {
        if (existing != null) {
            existing.setOnTouchListener(null);
        }
        if (webFrameLayout != null) {
            webFrameLayout.removeAllViews();
            webFrameLayout.addView(newView);
        }
        newView.setOnTouchListener(this);
    }

    @Override
    public final void showNavigationEditMode(int position, int offset) {
        if (navigationEditView == null) {
            // A ViewStub inflates only once, so the inflated view is kept and reused on later
            // calls.
            navigationEditView = (NavigationEditModeView) navigationEditStub.inflate();
            navigationEditView.setController(uiController);
        }
        if (navigationEditView != null) {
            int searchBarPosition;
            if (homeScrollView != null) {
                searchBarPosition = homeScrollView.getSearchBarPosition();
            } else {
                searchBarPosition = 0;
            }
            NavigationEditModeView editView = navigationEditView;
            boolean night = nightMode;
            editView.searchBarPosition = searchBarPosition;
            editView.adapter.setSites(HotSiteManager.getInstance().sites);
            editView.adapter.notifyDataSetChanged();
            DynamicGridView gridView = editView.gridView;
            // Converts the tapped item's offset into a scroll offset below the search bar, e.g.
            // offset 600 with the bar at 200 scrolls to 400 from the top.
            int scrollOffset = offset - searchBarPosition;
            if (gridView.editEnabled) {
                gridView.smoothScrollToPositionFromTop(position, scrollOffset, 100);
                gridView.requestDisallowInterceptTouchEvent(true);
                if (DynamicGridView.supportsWobble() && gridView.wobbleEnabled) {
                    gridView.startWobble();
                }
                gridView.editMode = true;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editView.gridView.getLayoutParams();
            // A value of 1 is Configuration.ORIENTATION_PORTRAIT. The grid is pushed below the
            // search bar only in portrait.
            if (SuperBrowserApplication.instance.getResources().getConfiguration().orientation == 1) {
                layoutParams.topMargin = searchBarPosition;
            } else {
                layoutParams.topMargin = 0;
            }
            if (night) {
                editView.gridView.setBackgroundColor(-16777216);
                editView.contentLayout.setBackgroundColor(-16777216);
                editView.setBackgroundColor(-436207616);
                editView.divider.setBackgroundColor(452984831);
                editView.doneButton.setBackgroundResource(com.selvivo.browser.R.drawable.selector_bg_white);
            } else {
                editView.gridView.setBackgroundColor(-1);
                editView.contentLayout.setBackgroundColor(-1);
                editView.setBackgroundColor(-420285710);
                editView.divider.setBackgroundColor(436207616);
                editView.doneButton.setBackgroundResource(com.selvivo.browser.R.drawable.selector_bg);
            }
            NavigationEditAdapter adapter = editView.adapter;
            // The adapter takes the night flag before notifyDataSetChanged so the rebound cells
            // use it.
            adapter.nightMode = night;
            adapter.notifyDataSetChanged();
            editView.gridView.nightMode = night;
            editView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onHotSitesChanged(List<HotSite> sites, List<HotSite> changedSites, boolean reordered, boolean updated) {
        // Nothing happens unless the order or content of the sites changed.
        if (reordered || updated) {
            if (homeScrollView != null) {
                HomeScrollView scrollView = homeScrollView;
                if (scrollView.homePageView != null) {
                    HomePageView pageView = scrollView.homePageView;
                    if (pageView.hotSiteView != null) {
                        HomeHotSiteView hotSiteView = pageView.hotSiteView;
                        HotSiteManager siteManager = hotSiteView.siteManager;
                        if (siteManager.sites != null) {
                            // The old list is emptied before it is replaced. If sites is null, the
                            // manager keeps an empty list.
                            siteManager.sites.clear();
                        }
                        if (sites != null) {
                            siteManager.sites = new ArrayList<>(sites);
                        }
                        hotSiteView.adapter.setData(hotSiteView.siteManager.sites, true, 1);
                        hotSiteView.adapter.notifyDataSetChanged();
                    }
                }
            }
            if (reordered && sites != null) {
                int size = sites.size();
                for (int i = 0; i < size; i++) {
                    HotSite site = sites.get(i);
                    // Each site's position becomes its index in the new order, and the site is
                    // posted to the store's handler with what 1001. Sites are not posted when the
                    // store has no handler.
                    site.position = i;
                    HotSiteStore store = HotSiteStore.getInstance(context);
                    if (store.handler != null) {
                        Message message = Message.obtain(store.handler);
                        message.what = 1001;
                        message.obj = site;
                        message.sendToTarget();
                    }
                }
            }
            if (updated && changedSites != null) {
                for (HotSite site : changedSites) {
                    // Changed sites are saved one at a time, and only when updated is true.
                    HotSiteStore.getInstance(context).saveSite(site);
                }
            }
        }
    }

    @Override
    public final void onTabSelected(BrowserTab tab, boolean skipUiUpdate) {
        int firstTab;
        // The first selected tab has no previous web view to detach. Reselecting the current tab
        // leaves the frame as it is.
        if (currentTab == null) {
            swapWebView(null, tab.webView);
            firstTab = 1;
        } else {
            if (currentTab != tab) {
                swapWebView(currentTab.webView, tab.webView);
            }
            firstTab = 0;
        }
        currentTab = tab;
        if (addressBar != null) {
            addressBar.setTextWithSelection(tab.getUrl(), false, tab.isHomePage());
        }
        // With skipUiUpdate the page, progress, error view and tab manager stay untouched. The
        // shortcut bar and address-bar night mode below are still refreshed.
        if (!skipUiUpdate) {
            refreshToolbar();
            resetBarTranslations();
            if (tab.isHomePage()) {
                showHomePage();
            } else {
                showWebPage(true);
            }
            if (tab.progress < 100 && !tab.loadFinished) {
                // Progress shows only for a load that has started, is under 100 and not finished,
                // and is not covered by the home scroll view.
                if (progressBar != null && tab.progress != 0 && !isHomeScrollVisible()) {
                    progressBar.setProgressBarVisible(true);
                    progressBar.setProgress(tab.progress);
                } else {
                    progressBar.setProgressBarVisible(false);
                }
            } else if (progressBar != null) {
                progressBar.setProgressBarVisible(false);
            }
            if (tab.loadFailed) {
                ensureNetworkErrorView();
                networkErrorView.showErrorPage(true, nightMode);
            } else if (networkErrorView != null) {
                networkErrorView.showErrorPage(false, nightMode);
            }
            // The tab manager is closed only when switching from an existing tab, not on the first
            // selection.
            if (firstTab == 0 && tabManageScreen != null) {
                contentContainer.setVisibility(View.VISIBLE);
                hideTabManager();
            }
        }
        boolean canGoForward = tab.canGoForward;
        if (shortcutMenuBar != null) {
            shortcutMenuBar.updateImages(canGoForward, nightMode);
        }
        if (addressBar != null) {
            addressBar.applyNightMode(nightMode);
        }
    }

    /**
     * Puts the bars back in their shown position. A top margin of 0 or less is what the hide
     * animation leaves on the bottom bar view, so it is reset to the address bar height.
     */
    private void resetBarTranslations() {
        if (contentView != null && contentView.getTranslationY() != 0) {
            contentView.setTranslationY(0);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
        if (marginLayoutParams.topMargin <= 0 && addressBar != null) {
            marginLayoutParams.topMargin = addressBar.getHeight();
            bottomBarView.setLayoutParams(marginLayoutParams);
        }
        if (shortcutMenuBar != null && shortcutMenuBar.getTranslationY() != 0) {
            shortcutMenuBar.setTranslationY(0);
        }
    }

    @Override
    public final void showSearchSuggestions() {
        if (addressBar == null) {
            return;
        }
        // A new FindInPageState is built on every call. The engine popup opens only when the
        // address bar has at least one search engine.
        currentTabRecord = new FindInPageState(context, nightMode);
        if (!currentTabRecord.isShowing()) {
            FindInPageState record = currentTabRecord;
            BrowserAddressBar anchor = addressBar;
            List<SEInfo> seInfoList = addressBar.getSEInfoList();
            if (seInfoList != null && seInfoList.size() > 0) {
                record.engineList.clear();
                record.engineList.addAll(seInfoList);
                record.adapter = record.new Adapter(seInfoList);
                record.showAt(anchor);
            }
        } else {
            currentTabRecord.dismiss();
            if (addressBar != null) {
                addressBar.setAddressText("");
            }
        }
    }

    @Override
    public final void showWebContent() {
        showWebPage(true);
    }

    @Override
    public final void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void showPageView(PageViewType type) {
        if (type == PageViewType.HOME_PAGE_VIEW) {
            if (homeScrollView != null) {
                homeScrollView.refresh();
            }
        } else if (type == PageViewType.ERROR_PAGE_VIEW && networkErrorView != null) {
            if (networkErrorView.errorContent != null) {
                networkErrorView.errorContent.refresh();
            }
        }
    }

    @Override
    public final Bitmap getPageThumbnail(PageViewType type, boolean isIncogniteMode) {
        if (type == PageViewType.HOME_PAGE_VIEW) {
            if (homeScrollView != null) {
                if (isIncogniteMode) {
                    return homeScrollView.getThumbnailForIncognitoMode();
                } else {
                    return homeScrollView.getThumbnail();
                }
            }
        } else if (type == PageViewType.ERROR_PAGE_VIEW) {
            if (networkErrorView != null) {
                return networkErrorView.getThumbnail();
            }
        }
        return null;
    }

    @Override
    public final void setInputText2(String text) {
        if (addressBar != null) {
            addressBar.setInputText(text);
        }
    }

    @Override
    public final void setAddressText(String url) {
        if (addressBar != null) {
            addressBar.setAddressText(url);
        }
    }

    @Override
    public final void onWebTouchEvent(MotionEvent event) {
        // Swipes are ignored on the home page and while any suggestion panel, option menu, tab
        // manager, overlay or visible top ad covers the page.
        if ((currentTab == null) || (currentTab.isHomePage()) ||
                isAddressSuggestionShowing() || isSuggestionShowing() ||
                (optionMenuFragment != null) && (optionMenuFragment.isVisible()) ||
                (isTabManageShowing()) ||
                (overlayView != null) ||
                (webTopAdView != null) && (webTopAdView.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchOffset = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            // duration holds the fully hidden header position, not a time.
            float duration = -mDisplayState;
            float barY = headerView.getY();
            // A header resting at 0 or fully hidden ends handling here. The bottom bar show and
            // hide logic below then does not run for this release.
            if ((barY == 0) || (barY == duration)) {
                return;
            }
            float f3 = headerView.getTranslationY();
            // A swipe down brings the header back to 0, and a swipe up hides it, each over 200 ms.
            if (event.getY() - lastTouchOffset > 0) {
                if (f3 != 0) {
                    headerView.animate().setDuration(200).translationY(0);
                }
            } else if (event.getY() - lastTouchOffset < 0) {
                if (f3 > duration) {
                    headerView.animate().setDuration(200).translationY(duration);
                }
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (uiHandler != null) {
                    // Drops any pending message 17 as soon as a new touch starts.
                    uiHandler.removeMessages(17);
                }
                // toolbarTranslation holds the touch-down x position, not a translation.
                toolbarTranslation = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A release counts as vertical when it moved further in y than in x, e.g. dx 30
                // and dy 120 is vertical.
                if (Math.abs(event.getY() - lastTouchY) > Math.abs(event.getX() - toolbarTranslation)) { // Vertical move
                    BrowserTab currentTab = tabController.activeTab;

                    // down
                    if (null != currentTab && !currentTab.isHomePage() && event.getY() > lastTouchY) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                        // A translated content view means the bars are hidden, so a downward swipe
                        // brings them back.
                        if (contentView.getTranslationY() != 0) {// 位置没有置顶
                            marginLayoutParams.bottomMargin = 0;
                            barAnimating = true;
                            if (showAnimator == null) {
                                // Runs from 1 to 0. With an address bar 150 high, at value 0.4 the
                                // content sits at -60 and the bottom bar top margin is (int)(0.6 *
                                // 150) = 90.
                                showAnimator = ValueAnimator.ofFloat(1, 0);
                                // Both animators are built once and reused. Their listeners keep
                                // the params object fetched on first build, so later runs rely on
                                // the bottom bar view keeping that same params object.
                                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        Float value = (Float) animation.getAnimatedValue();
                                        contentView.setTranslationY(-value * addressBar.getHeight());
                                        if (bottomBarEnabled && !isISearch) {
                                            shortcutMenuBar.setTranslationY(value * shortcutMenuBar.getHeight());
                                        }

                                        homePageShown = false;
                                        marginLayoutParams.topMargin = (int) ((1 - value) * addressBar.getHeight());
                                        bottomBarView.setLayoutParams(marginLayoutParams);
                                    }
                                });
                                showAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        marginLayoutParams.topMargin = addressBar.getHeight();
                                        bottomBarView.setLayoutParams(marginLayoutParams);
                                        finishBarAnimation();

                                        if (isSuggestionShowing() || isAddressSuggestionShowing()
                                                || isHomeScrollVisible()) {
                                            contentView.setTranslationY(0);
                                        }
                                    }
                                });
                                showAnimator.setDuration(200);
                            } else {
                                showAnimator.setFloatValues(1, 0);
                            }
                            showAnimator.start();
                        }
                        // The top ad tip collapses only off the home view, when not paused, while
                        // it is visible and not already at its fully hidden margin.
                        if (!homeVisible && !adTipPaused) {
                            if (webTopAdTip != null && bottomAnimator != null) {
                                if (webTopAdTip.getVisibility() == View.VISIBLE) {
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webTopAdTip.getLayoutParams();
                                    if (params.topMargin != -getAdTipHeight()) {
                                        bottomAnimator.start();
                                    }
                                }
                            }
                        }
                    } else if (null != currentTab && !currentTab.isHomePage()) { // UP && bottomBarCanShow
                        // Bars hide only from the fully shown position, and only when
                        // bottomBarCanShow allows it.
                        if (contentView.getTranslationY() == 0 && bottomBarCanShow) {
                            barAnimating = true;
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                            // The bottom margin is 0 when the bottom bar is enabled, otherwise the
                            // shortcut bar height.
                            marginLayoutParams.bottomMargin = bottomBarEnabled ? 0 : shortcutMenuBar.getHeight();
                            if (hideAnimator == null) {
                                hideAnimator = ValueAnimator.ofFloat(0, 1);
                                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        Float value = (Float) animation.getAnimatedValue();
                                        contentView.setTranslationY(-value * addressBar.getHeight());
                                        if (bottomBarEnabled && !isISearch) {
                                            homePageShown = true;
                                            shortcutMenuBar.setTranslationY(value * shortcutMenuBar.getHeight());
                                        }
                                        marginLayoutParams.topMargin = (int) ((1 - value) * addressBar.getHeight());
                                        bottomBarView.setLayoutParams(marginLayoutParams);
                                    }
                                });

                                hideAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        finishBarAnimation();
                                        // The hidden state leaves a top margin of 0.
                                        // resetBarTranslations treats that as the signal to
                                        // restore the margin.
                                        marginLayoutParams.topMargin = 0;
                                        bottomBarView.setLayoutParams(marginLayoutParams);

                                        // If a suggestion panel or the home scroll view appeared
                                        // during the animation, the content must not stay shifted
                                        // up under it.
                                        if (isSuggestionShowing() || isAddressSuggestionShowing()
                                                || isHomeScrollVisible()) {
                                            contentView.setTranslationY(0);
                                        }

                                        if (bottomBarEnabled && !isISearch) {
                                            if (shortcutMenuBar != null && homeScrollView != null && homeScrollView.getVisibility() == View.VISIBLE) {
                                                shortcutMenuBar.setTranslationY(0);
                                            }
                                        }
                                    }
                                });
                                hideAnimator.setDuration(200);
                            } else {
                                hideAnimator.setFloatValues(0, 1);
                            }
                            hideAnimator.start();
                        }

                        WebView webView = currentTab.webView;
                        // Once the page has scrolled past the ad tip's height, an upward swipe
                        // collapses the tip as well.
                        if (null != webView && webView.getScrollY() > getAdTipHeight()) {
                            if (!adTipPaused) {
                                if (webTopAdTip != null && bottomAnimator != null) {
                                    if (webTopAdTip.getVisibility() == View.VISIBLE) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webTopAdTip.getLayoutParams();
                                        if (params.topMargin != -getAdTipHeight()) {
                                            bottomAnimator.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void updateAddressBar(boolean clearFocus) {
        // The input loses focus only when clearFocus is true. The search bar is updated either
        // way.
        if (addressBar != null) {
            if (clearFocus) {
                addressBar.clearInputFocus(false);
            }
            addressBar.updateSearchBar();
        }
    }

    @Override
    public final void onNightModeChanged(boolean nightModeEnabled) {
        // isAnimating takes the flag as given. Screen metrics are recomputed before the bars are
        // reset, so the reset uses the new sizes.
        isAnimating = nightModeEnabled;
        updateScreenMetrics();
        resetBarTranslations();
        if (tabManageScreen != null) {
            TabManageScreen screen = tabManageScreen;
            screen.updateLayout();
            screen.refreshTheme();
        }
        if (homeScrollView != null) {
            homeScrollView.updateLayout();
        }
        if (navigationEditView != null) {
            NavigationEditModeView editView = navigationEditView;
            if (editView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editView.gridView.getLayoutParams();
                // The edit grid's top margin is only adjusted while the edit view is visible,
                // using the searchBarPosition saved when it was opened.
                if (nightModeEnabled) {
                    layoutParams.topMargin = editView.searchBarPosition;
                } else {
                    layoutParams.topMargin = 0;
                }
            }
        }
        if (optionMenuFragment != null) {
            OptionMenuFragment menuFragment = optionMenuFragment;
            if (menuFragment.menuView != null) {
                menuFragment.menuView.nightMode = nightModeEnabled;
            }
        }
        if (optionMenuGuide != null) {
            OptionMenuGuideView guideView = optionMenuGuide;
            // The guide is hidden when the flag is false. It is shown again only when the flag is
            // true and a show is pending.
            if (!nightModeEnabled) {
                guideView.setVisibility(View.GONE);
            } else if (nightModeEnabled && guideView.pendingShow) {
                guideView.setVisibility(View.VISIBLE);
            }
        }
    }
}
