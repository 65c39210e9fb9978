package unnamed;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.HomeSearchBar;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.widgets.BrowserCommonGuidePopView;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.SecurityToast;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.optionmenu.OptionMenuGuideView;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import java.util.ArrayList;
import java.util.List;

import org.talvivio.trends.libhotboard.view.HotBoardRootLayout;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

// Home controller: security toast, address bar state, hot-word board, option menu guide and search channels.
public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener, BrowserPanelListener, ScrollStateListener, WebEventListener, SearchInPageView.SearchInPageListener, BrowserAddressBar.AddressBarCallback {

    /**
     * Static, so these values are shared by every controller instance.
     */
    public static int  screenHeight;
    public static int  screenWidth;
    public static int  statusBarHeight;
    public static int  mDisplayState;
    private List<HomeLayoutConfig> channelItems = new ArrayList<>();
    private HomeLayoutConfig currentTab;
    private InputBarRecommendView inputBarRecommend;
    private TabManageScreen tabManageScreen;
    private HomeScrollView homeScrollView;
    private OptionMenuFragment homeCleaner;
    private Activity activity;
    private boolean downloadNotifyShown;
    private boolean guideShown;
    private FindInPageState currentTabRecord = null;
    private BrowserTab currentTab2=null;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private int cleanState = 0;
    private boolean nightMode = false;
    private boolean isLongPressing=false;
    private int lastKeyboardHeight;
    private int nightModeIndex=0;
    boolean animating;
    private View mCustomView;
    private SecurityToast securityToast;
    private TabController tabController;
    private WebSuggestionView webSuggestionView;
    private View overlayView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MenuCallback uiController;
    private int fullscreenOrientation;
    private ViewStub tabManageStub;
    private UpdateTipLayout updateTipLayout;
    private FrameLayout contentContainer;
    private FrameLayout.LayoutParams addressLayoutParams;
    private BrowserCommonGuidePopView defaultBrowserGuidePopView;
    public BrowserAddressBar addressBar;
    private OptionMenuGuideView optionMenuGuide;
    private ViewStub securityToastStub;
    private ViewStub optionMenuGuideStub;
    private HorizontalListView horizontalListView;
    private NightModeAdapter channelAdapter;
    private FrameLayout webFrameLayout;
    public NewHomePageView homePageView;
    private Toast homeToast;
    private HotBoardRootLayout hotBoardLayout;
    private ViewStub hotBoardStub;
    private TopRankHostRef hotBoardController;
    private ViewStub commonGuideStub;
    private View blackForeground;
    private ImageView backButtonImage;
    private ImageView bottomRightButton;
    private ViewStub addressSuggestionStub;
    private AddressSuggestionView addressSuggestionView;
    public Context context;
    private boolean isHomeFirst;

    @Override
    public final void onSecurityStatusChanged(String url, int securityLevel) {
        String str = this.tabController.currentTab.url;
        // When both URLs are non-empty and differ, the result is for a page that is no longer the
        // current tab's URL. The bar gets type 4 instead of the reported level, and no toast is
        // shown.
        if (!(TextUtils.isEmpty(url) || TextUtils.isEmpty(str) || TextUtils.equals(url, str))) {
            if (this.addressBar != null) {
                this.addressBar.setAddressBarType(4);
            }
        } else {
            setAddressBarType2(securityLevel);
            // A true value here means the toast stays hidden. It starts false only while a long
            // press is in progress and an address bar exists. Each check below can force it back
            // to true.
            boolean r0 = !(this.isLongPressing && this.addressBar != null);
            if (this.addressBar.getVisibility() != 0 || !this.tabController.currentTab.isActive) {
                r0 = true;
            }
            if (this.addressBar != null && this.webSuggestionView != null && this.webSuggestionView.getVisibility() == 0) {
                r0 = true;
            }
            if (this.addressBar != null && this.addressSuggestionView != null && this.addressSuggestionView.getVisibility() == 0) {
                r0 = true;
            }
            if (this.tabManageScreen != null && this.tabManageScreen.getVisibility() == 0) {
                r0 = true;
            }
            if (!r0) {
                if (this.securityToast == null) {
                    // The stub inflates only once. Later results reuse the same toast, and the UI
                    // controller is set only on that first inflate.
                    this.securityToast = (SecurityToast) this.securityToastStub.inflate();
                    this.securityToast.setUIController(this.uiController);
                }
                int[] location = new int[2];
                this.addressBar.getLocationInWindow(location);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.securityToast.getLayoutParams();
                // A negative y means the address bar is partly above the window. The toast is
                // pulled up by 48dp so it follows the bar instead of sitting below where the bar
                // was.
                if (location[1] < 0) {
                    layoutParams.topMargin = -ViewUtils.dp2px(this.context, 48.0f);
                    this.securityToast.setLayoutParams(layoutParams);
                } else {
                    layoutParams.topMargin = 0;
                    this.securityToast.setLayoutParams(layoutParams);
                }
                if (this.securityToast != null) {
                    securityToast.setToastBackgroundColor(com.selvivo.browser.R.color.check_address_safe_url_background_color);
                    SecurityToast toast = this.securityToast;
                    // Level 1 is safe, 2 is malicious and 3 is phishing, judging by the strings
                    // used. Any other value gets the safe style with securityLevel reset to 0.
                    // Levels 2 and 3 log the same stop-button event.
                    switch (securityLevel) {
                        case 1:
                            toast.isSafe = true;
                            toast.securityLevel = 1;
                            toast.toastBackground.setBackgroundColor(ContextCompat.getColor(toast.context,
                                    com.selvivo.browser.R.color.check_address_safe_url_background_color));
                            toast.stopButton.setVisibility(8);
                            toast.messageView.setText(toast.context.getResources()
                                    .getString(com.selvivo.browser.R.string.apus_security_browser_web_check_ok));
                            break;
                        case 2:
                            {
                                toast.securityLevel = 2;
                                toast.showDangerStyle();
                                toast.messageView.setText(toast.context.getResources()
                                        .getString(com.selvivo.browser.R.string.apus_security_browser_web_check_malicious));
                                Bundle bundle = new Bundle();
                                bundle.putString("name_s", "button_stop");
                                bundle.putString("from_source_s", "safety_website_monitoring");
                                Analytics.logEvent(67240565, bundle);
                                break;
                            }
                        case 3:
                            {
                                toast.securityLevel = 3;
                                toast.showDangerStyle();
                                toast.messageView.setText(toast.context.getResources()
                                        .getString(com.selvivo.browser.R.string.apus_security_browser_web_check_phishing));
                                Bundle bundle = new Bundle();
                                bundle.putString("name_s", "button_stop");
                                bundle.putString("from_source_s", "safety_website_monitoring");
                                Analytics.logEvent(67240565, bundle);
                                break;
                            }
                        default:
                            toast.isSafe = true;
                            toast.securityLevel = 0;
                            toast.toastBackground.setBackgroundColor(ContextCompat.getColor(toast.context,
                                    com.selvivo.browser.R.color.check_address_safe_url_background_color));
                            toast.stopButton.setVisibility(8);
                            toast.messageView.setText(toast.context.getResources()
                                    .getString(com.selvivo.browser.R.string.apus_security_browser_web_check_ok));
                            break;
                    }
                    // An interrupted toast still gets its level, colours and text updated above,
                    // but is not made visible or animated.
                    if (!toast.isInterrupted) {
                        if (securityLevel == 1) {
                            // The toast for a safe site is shown only a few times
                            int showCount = BrowserSettings.getInstance(toast.context).safeSecurityToastShowCount;
                            // The count is kept in memory and persisted under
                            // "safe_security_toast_show_count". A safe result is toasted only
                            // while the count is 0, 1 or 2, so at most three times. After that the
                            // toast is hidden and the method returns before showing. Danger levels
                            // never touch the count.
                            if (showCount >= 3) {
                                toast.setVisibility(8);
                                return;
                            }
                            if (toast.debug) {
                                Log.d("SecurityToast",
                                        "isInterruptSecurityToastShow show: \u5b89\u5168\u7f51\u5740\u5c55\u793a+1");
                            }
                            BrowserSettings settings = BrowserSettings.getInstance(toast.context);
                            showCount++;
                            settings.safeSecurityToastShowCount = showCount;
                            SharedPrefsHelper.putInt(settings.context, "safe_security_toast_show_count", showCount);
                        } else if (toast.debug) {
                            Log.d("SecurityToast", "initSecurityToast: \u5c55\u793a");
                        }
                        toast.setVisibility(0);
                        toast.showAnimator.start();
                    }
                }
            }
        }
    }

    @Override
    public final void hideSecurityToast() {
        // tryShowLockerNewsAd runs on every call, even when there is no toast. The toast is hidden
        // only when that call returns false.
        if (!tryShowLockerNewsAd() && this.securityToast != null) {
            this.securityToast.hideToast();
        }
    }

    @Override
    public final void onSecurityCheckStarted() {
        if (this.addressBar != null) {
            BrowserAddressBar browserAddressBar = this.addressBar;
            // Both branches reapply the input style. While the input has focus the loading
            // indicator is stopped. Otherwise securityType resets to 0, the icon is made visible
            // if GONE, and loading starts.
            if (browserAddressBar.inputFocused) {
                InputStyleHelper.applyStyle(browserAddressBar.addressInput, browserAddressBar.nightMode);
                browserAddressBar.stopSecurityLoading();
            } else {
                InputStyleHelper.applyStyle(browserAddressBar.addressInput, browserAddressBar.nightMode);
                browserAddressBar.securityType = 0;
                if (browserAddressBar.securityIcon.getVisibility() == 8) {
                    browserAddressBar.securityIcon.setVisibility(View.VISIBLE);
                }
                browserAddressBar.startSecurityLoading();
            }
        }
    }

    @Override
    public final void setAddressBarType2(int type) {
        if (this.addressBar != null) {
            this.addressBar.setAddressBarType(type);
        }
    }

    @Override
    public final void onSecurityToastTouch(MotionEvent event) {
        if (this.securityToast != null) {
            SecurityToast toast = this.securityToast;
            // Only an action of 1 (ACTION_UP) while displayMode is 2 and the toast is not
            // interrupted hides it. Pending message 1 on the toast's handler is then dropped.
            if (!toast.isInterrupted && toast.displayMode == 2 && event.getAction() == 1) {
                toast.setVisibility(8);
                if (toast.handler != null) {
                    toast.handler.removeMessages(1);
                }
            }
        }
    }

    private void showHotwordRank() {
        // The board appears only when there is no address bar or its input is empty. The remote
        // flag "show_hotword_rank" must also equal 1; its default of 0 leaves the board off.
        if ((this.addressBar == null || TextUtils.isEmpty(this.addressBar.getInputText())) && HotwordConfig.getInstance(context).getInt("show_hotword_rank", 0) == 1) {
            // The first call inflates the stub and finds the root by id through the activity. It
            // then wires the analytics listener and creates the host reference and controller.
            // Later calls skip all of this.
            if (hotBoardLayout == null) {
                this.hotBoardStub.inflate();
                hotBoardLayout = (HotBoardRootLayout) this.activity.findViewById(com.selvivo.browser.R.id.hotword_root_layout);
                hotBoardLayout.setVisibleChangedListener(new HotBoardRootLayout.VisibleChangedListener() {
                    @Override
                    public final void onVisibilityChanged(int state) {
                        if (state == 0) {
                            Analytics.logShow("ter_search_ranking_ui");
                        }
                    }

                    @Override
                    public final void onCategorySelected(String category) {
                        Analytics.logAction("ter_search_ranking_tab", "ter_" + category);
                    }
                });
                this.hotBoardController = new TopRankHostRef(this);
                HotBoardRootLayout boardLayout = this.hotBoardLayout;
                TopRankHostRef hostRef = this.hotBoardController;
                if (hostRef != null) {
                    TopRankController controller = hostRef.getController();
                    if (controller != null) {
                        controller.rootLayout = boardLayout;
                        controller.loadData(true);
                        boardLayout.categories = controller.getCategories();
                        boardLayout.adapter.hostRef = hostRef;
                        // With no categories the board root stays hidden, even though it was just
                        // inflated.
                        if (boardLayout.categories == null || boardLayout.categories.isEmpty()) {
                            boardLayout.setRootViewVisible(8);
                        }
                        boardLayout.refreshViews();
                    }
                }
            }
            // getController() builds a new TopRankController on each call, so this check creates
            // up to three of them. The board is shown only when categories are non-empty.
            if (!(getController() == null || getController().getCategories() == null || getController().getCategories().isEmpty())) {
                this.hotBoardLayout.setRootViewVisible(0);
            }
        }
    }

    private void hideHotwordRank() {
        if (hotBoardLayout != null) {
            hotBoardLayout.setRootViewVisible(8);
        }
    }

    @Override
    public final void onHomeResume() {
        // The bottom guide is offered only while the cleaner fragment exists, is not hidden, and
        // the device is in portrait.
        if (homeCleaner != null && !this.homeCleaner.isHidden() && ViewUtils.isPortrait(this.context)) {
            showOptionMenuGuide(true);
        }
    }

    @Override
    public final void applyTopColor(int topColor, boolean forceWhite) {
        if (this.homeScrollView != null) {
            HomeScrollView scrollView = this.homeScrollView;
            scrollView.topColor = topColor;
            scrollView.forceWhite = forceWhite;
            if (scrollView.searchBar != null) {
                HomeSearchBar searchBar = scrollView.searchBar;
                searchBar.topColor = topColor;
                searchBar.forceWhite = forceWhite;
                // Night mode forces opaque black (-16777216 is 0xFF000000) and ignores topColor.
                // The values are still stored so they can be used once night mode is off.
                if (BrowserSettings.getInstance(searchBar.context).nightMode) {
                    searchBar.setBackgroundColor(-16777216);
                } else {
                    searchBar.setBackgroundColor(topColor);
                }
            }
        }
    }

    @Override
    public final void showOptionMenuGuideFromTop() {
        showOptionMenuGuide(false);
    }

    @Override
    public final void hideOptionMenuGuideView() {
        if (optionMenuGuide != null) {
            optionMenuGuide.setVisibility(8);
        }
    }

    private void showOptionMenuGuide(boolean fromBottom) {
        // The guide view is inflated once, and only while the remote "option_menu_guide_enable" is
        // 1. When disabled it stays null and nothing below runs.
        if (optionMenuGuide == null && OptionMenuGuide.getInstance(this.context).getInt("option_menu_guide_enable", 0) == 1) {
            optionMenuGuide = (OptionMenuGuideView) optionMenuGuideStub.inflate();
        }
        if (optionMenuGuide != null) {
            OptionMenuGuideView optionMenuGuideView = optionMenuGuide;
            optionMenuGuideView.fromBottom = fromBottom;
            SingletonContextHolder singletonContextHolder = optionMenuGuideView.guideController;
            if (fromBottom) {
                OptionMenuGuide.getInstance(singletonContextHolder.context).getInt("option_menu_guide_browser_locker_enable", 0);
                SearchNotifyPrefs prefs = SearchNotifyPrefs.getInstance(singletonContextHolder.context);
                boolean adBlockEnabled = AdBlockHelper2.getInstance(prefs.context).isEnabled();
                // From the bottom, the guide listener gets onShow only when all of these hold:
                // fewer than 5 launches, ad blocking off, locker off and locker guide not yet
                // shown. SDK 24 and 25 never get onShow.
                boolean bool = prefs.getLaunchCount() < 5 && !adBlockEnabled && !prefs.isLockerEnabled() && !prefs.isLockerGuideShown();
                bool = (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) ? false : bool;
                OptionMenuGuide.getInstance(singletonContextHolder.context).getInt("option_menu_locker_guide_show_time", 10);
                OptionMenuGuide.getInstance(singletonContextHolder.context).getInt("option_menu_default_browser_guide_show_time", 10);
                SharedPrefsHelper.getInt(singletonContextHolder.context, "option_menu_locker_show_time", 0);
                SharedPrefsHelper.getInt(singletonContextHolder.context, "option_menu_default_browser_show_time", 0);
                SharedPrefsHelper.getBoolean(singletonContextHolder.context, "option_menu_locker_guide_enable", true);
                SharedPrefsHelper.getBoolean(singletonContextHolder.context, "option_menu_default_guide_enable", true);
                SharedPrefsHelper.getString(singletonContextHolder.context, "option_menu_pref_show_guide_type", "");
                if (bool) {
                    if (singletonContextHolder.listener != null) {
                        singletonContextHolder.listener.onShow();
                    }
                    return;
                }
                if (singletonContextHolder.listener == null) {
                    return;
                }
            }
            // Reached when the bottom conditions fail, and always when fromBottom is false; either
            // way the listener gets onHide.
            singletonContextHolder.listener.onHide();
        }
    }

    @Override
    public final String getSearchTypeName(int searchTypeIndex) {
        if (this.addressBar != null) {
            BrowserAddressBar browserAddressBar = this.addressBar;
            return browserAddressBar.searchTypeManager == null
                    ? browserAddressBar.context.getString(com.selvivo.browser.R.string.search_type_web_search)
                    : browserAddressBar.searchTypeManager.getTypeName(searchTypeIndex);
        }
        // "Web" is the fallback name when there is no address bar.
        return "Web";
    }

    @Override
    public final String getChannelKey(int index) {
        // Without an address bar every channel key is "all".
        if (this.addressBar == null) {
            return "all";
        }
        // An index of -1 means the current channel, held in nightModeIndex.
        if (index == -1) {
            return this.addressBar.getSearchEngineName(nightModeIndex);
        }
        return this.addressBar.getSearchEngineName(index);
    }

    @Override
    public final int getCurrentChannelIndex() {
        return nightModeIndex;
    }


    @Override
    public final void buildChannelItems(int channelNum) {
        // The list is rebuilt from scratch on each call. addressBar is dereferenced for every
        // index, so it must be non-null whenever channelNum is above 0.
        this.channelItems.clear();
        for (int i = 0; i < channelNum; i++) {
            // App and game channels are left out of the list
            boolean isAppChannel;
            BrowserAddressBar appBar = this.addressBar;
            if (appBar.searchTypeManager == null) {
                isAppChannel = false;
            } else {
                SearchTypeManager manager = appBar.searchTypeManager;
                // An index outside the manager's channel list counts as neither app nor game, so
                // it is kept. For example, channelNum 5 with "game" at index 2 yields items 0, 1,
                // 3 and 4.
                if (manager.channels != null && i >= 0 && i < manager.channels.size()) {
                    String channelKey = manager.channels.get(i).channelKey;
                    isAppChannel = channelKey != null && TextUtils.equals(channelKey.toLowerCase(), "app");
                } else {
                    isAppChannel = false;
                }
            }
            if (!isAppChannel) {
                boolean isGameChannel;
                BrowserAddressBar gameBar = this.addressBar;
                if (gameBar.searchTypeManager == null) {
                    isGameChannel = false;
                } else {
                    SearchTypeManager manager = gameBar.searchTypeManager;
                    if (manager.channels != null && i >= 0 && i < manager.channels.size()) {
                        String channelKey = manager.channels.get(i).channelKey;
                        isGameChannel = channelKey != null && TextUtils.equals(channelKey.toLowerCase(), "game");
                    } else {
                        isGameChannel = false;
                    }
                }
                if (!isGameChannel) {
                    this.channelItems.add(new HomeLayoutConfig(i));
                }
            }
        }
        // The first kept item becomes selected and currentTab; all others are deselected. If no
        // item is kept, currentTab keeps its previous value.
        for (int i2 = 0; i2 < this.channelItems.size(); i2++) {
            if (i2 == 0) {
                this.channelItems.get(i2).selected = true;
                this.currentTab = this.channelItems.get(i2);
            } else {
                this.channelItems.get(i2).selected = false;
            }
        }
        channelAdapter.setItems(this.channelItems);
    }

    @Override
    public final void refreshChannelItems() {
        if (this.channelAdapter != null) {
            this.channelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final FrameLayout getWebFrameLayout() {
        return this.webFrameLayout;
    }

    @Override
    public final int getTopSiteViewY() {
        if (this.homeScrollView != null) {
            return this.homeScrollView.getTopSiteViewY();
        }
        return 0;
    }

    @Override
    public final void showDefaultBrowserGuide(String summary) {
        if (this.defaultBrowserGuidePopView == null) {
            this.defaultBrowserGuidePopView = (BrowserCommonGuidePopView) this.commonGuideStub.inflate();
        }
        BrowserCommonGuidePopView browserCommonGuidePopView = this.defaultBrowserGuidePopView;
        // An empty summary still inflates the pop view on first use, but nothing is shown or
        // scheduled.
        if (!TextUtils.isEmpty(summary)) {
            browserCommonGuidePopView.guideType = 3;
            browserCommonGuidePopView.contentView.setVisibility(0);
            browserCommonGuidePopView.contentView.setMessage(summary);
            if (browserCommonGuidePopView.showAnimator == null) {
                // The animator is created once: it slides the view up from 85dp below its resting
                // place to 0 over 500 ms.
                browserCommonGuidePopView.showAnimator = ObjectAnimator.ofFloat(browserCommonGuidePopView, "translationY", new float[]{ViewUtils.dp2px(browserCommonGuidePopView.context, 85.0f), 0.0f});
                browserCommonGuidePopView.showAnimator.setDuration(500);
                browserCommonGuidePopView.showAnimator.addListener(new BrowserCommonGuidePopView.ShowAnimatorListener(browserCommonGuidePopView));
            }
            browserCommonGuidePopView.showAnimator.start();
            BrowserCommonGuidePopView.DismissHandler dismissHandler = browserCommonGuidePopView.dismissHandler;
            int i = DefaultBrowserConfig.getInstance(browserCommonGuidePopView.context).getInt("default_browser_pop_dismiss_delay", 10);
            // A zero or negative remote delay falls back to 10 seconds. For example, a delay of 10
            // posts dismiss message 2 after 10 * 1000 = 10000 ms.
            if (i <= 0) {
                i = 10;
            }
            dismissHandler.sendEmptyMessageDelayed(2, ((long) i) * 1000);
        }
    }

    @Override
    public final void reportWordClick(String itemSummary, String itemCategory) {
        if (this.uiController != null) {
            String engine = VoiceSupportUtils.getCurrentEngine(context);
            // An empty engine is reported as "default", so the search_engine_s check below always
            // passes.
            if (TextUtils.isEmpty(engine)) {
                engine = "default";
            }
            Bundle bundle = new Bundle();
            // The query text goes into the event only when Analytics.shouldLogQuery allows it. The
            // search and the board hiding do not depend on this.
            if (Analytics.shouldLogQuery(itemSummary)) {
                bundle.putString("query_s", itemSummary);
            }
            bundle.putString("trigger_s", "ter_search_ranking");
            bundle.putString("from_source_s", "input");
            bundle.putString("from_page_s", "input");
            if (!TextUtils.isEmpty(engine)) {
                bundle.putString("search_engine_s", engine);
            }
            bundle.putString("tab_s", itemCategory);
            Analytics.logEvent(67262837, bundle);
            this.uiController.searchKeyword(itemSummary);
        }
        // The board is hidden even when there is no uiController and no search ran.
        hideHotwordRank();
    }

    @Override
    public final void reportItemClick(String categoryKey, String itemStyle, int itemPos) {
        // The category gets the same "ter_" prefix used for tab selection at the board listener.
        String key2 = "ter_" + categoryKey;
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "ter_ranking_item");
        bundle.putString("category_s", key2);
        bundle.putString("style_s", itemStyle);
        bundle.putInt("position_x_l", itemPos);
        Analytics.logEvent(67262581, bundle);
    }

    @Override
    public final TopRankController getController() {
        if (this.hotBoardController != null) {
            return new TopRankController(this.context, this.hotBoardController);
        }
        return null;
    }

    @Override
    public final void refreshUi() {
        TopRankReporter reporter = TopRankReporter.getInstance(this.context);
        // The refresh runs on the shared thread pool, not on the calling thread.
        ThreadPool.getInstance().execute(new TopRankReporter.RefreshTask(reporter, "homepage"));
    }

    @Override
    public final List<TopRankCategory> getCategories() {
        return TopRankDataStore.getInstance(TopRankReporter.getInstance(this.context).context).getCategories("homepage");
    }

    private void resetHomePage() {
        if (uiController != null) {
            uiController.setCurrentTab(null);
        }
        backToHomeFrame();
        // Failures while clearing are caught and printed so the rest of the reset still runs.
        // History is cleared only when keepHistory is off; cache, cookies and web storage are
        // always cleared.
        try {
            if (!BrowserSettings.getInstance(activity).keepHistory) {
                MostVisitManager.getInstance().clearHistory();
            }
            MostVisitManager.getInstance().clearCache();
            MostVisitManager.getInstance().clearCookies();
            MostVisitManager.getInstance().clearWebStorage();
            BroadcastHelper.getInstance(context).sendBroadcast(new Intent("com.superai.lambda.action.CLEAR_FORM_DATA"));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        hideSearchInPage();
        hideSuggestionView();
        refreshAddressBar();
        showBottomBar2();
        // A GONE home page view also hides the new home page and the address bar.
        if (homePageView != null && homePageView.getVisibility() == 8) {
            hideNewHomePage();
            hideAddressBar();
        }
        // No toast is shown when the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            // The toast is built once and reused. Text colour -1 is opaque white, and duration 0
            // is Toast.LENGTH_SHORT.
            if (homeToast == null) {
                homeToast = new Toast(activity);
                @SuppressLint("WrongConstant") View inflate = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(com.selvivo.browser.R.layout.toast_layout, null);
                TextView textView = (TextView) inflate.findViewById(com.selvivo.browser.R.id.toast_text);
                SuperBrowserApplication.getLaunchFlag();
                textView.setTextColor(-1);
                textView.setText(activity.getText(com.selvivo.browser.R.string.toast_circle_image_go_homepage));
                homeToast.setView(inflate);
                homeToast.setDuration(0);
            }
            homeToast.show();
        }
    }

    private void hideNewHomePage() {
        if (homePageView != null) {
            homePageView.onHidden();
        }
        // Clearing the circle backgrounds undoes what showAddressBarAndButtons sets.
        backButtonImage.setBackgroundDrawable(null);
        bottomRightButton.setBackgroundDrawable(null);
    }

    public final void showAddressBarAndButtons() {
        if (this.addressBar != null) {
            this.addressBar.setVisibility(0);
        }
        backButtonImage.setBackgroundResource(com.selvivo.browser.R.drawable.bottom_btn_circle_bg);
        bottomRightButton.setBackgroundResource(com.selvivo.browser.R.drawable.bottom_btn_circle_bg);
    }

    private void hideAddressBar() {
        if (this.addressBar != null) {
            this.addressBar.setVisibility(8);
        }
    }

    /**
     * An opaque black layer that swallows all touches.
     */
    static final class BlackCoverLayout extends FrameLayout {
        private Context context;

        public BlackCoverLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        // Consumes every touch so views below do not receive it
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }
}
