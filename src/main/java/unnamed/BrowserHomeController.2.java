package unnamed;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivo.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.DownloadBall;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.SecurityToast;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.ellalor.credit.core.CreditDynamicReceiver;

/**
 * Coordinates the main browser screen: the address bar, the suggestion overlay, the bottom bar,
 * the home page views and several overlays inflated from ViewStubs on first use. It also reacts to
 * the show, pause and destroy lifecycle calls. Many views may still be null, so most methods
 * null-check before touching them.
 */
public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener,
        BrowserCallback, BrowserUiListener, TopRankHost,
        SearchInPageView.Listener, BrowserAddressBar.AddressBarCallback {

    private Activity activity;

    public enum PageViewType {HOME_PAGE_VIEW, ERROR_PAGE_VIEW}

    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * These screen metrics are static, so every instance shares them. They are rewritten each time
     * updateScreenMetrics runs.
     */
    public static int screenWidth;

    public static int screenHeight;

    public static int statusBarHeight;

    public static int channelIndex = 0;

    public static int mDisplayState;

    public Handler   uiHandler;

    private BrowserUiController uiController;
    private TabSwitcher tabController;
    private WebSuggestionView webSuggestionView;
    private FindInPageState currentTabRecord = null;

    private BrowserPopLayout browserPopLayout;
    private UpdateTipLayout updateTipLayout;
    private FrameLayout contentContainer;
    private FrameLayout rootContainer;
    public  BrowserAddressBar   addressBar;
    private boolean   addressBarFocused;

    private boolean nightMode = false;
    public Context context;

    private BrowserProgressBar progressBar;
    private FrameLayout.LayoutParams addressLayoutParams;

    private AddressSuggestionView addressSuggestionView;
    private boolean bottomBarCanShow = false;

    private boolean bottomBarEnabled;
    AnimatorSet animatorSet;
    private BottomBarHelper bottomBarHelper = null;
    private ImageView bookmarkIconImage;
    private FrameLayout bottomBarContainer;
    private boolean     isBookmarkShown = false;
    private boolean isLongPressing = false;

    private String      currentUrl;
    private long lastBackPressTime = 0L;
    private BrowserTab currentTab2 = null;
    private DownloadBall downloadBall;

    private AddressPopupMenu addressMenu;

    private PopupWindow overflowPopup;

    private OptionMenuFragment        optionMenuFragment;
    private boolean contextMenuShown = false;
    private NightModeLayout nightModeLayout;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private int     currentProgressStep;

    private ValueAnimator progressAnimator;
    private boolean suggestionShown;
    private ShortcutMenuBar shortcutMenuBar;
    private HomeScrollView homeScrollView;
    private DownloadCompleteNotifyLayout downloadCompleteLayout;
    private boolean isSearchMode = false;
    private NetworkLinkErrorView networkErrorView;
    public  NewHomePageView homePageView;
    private NavigationEditModeView navigationEditView;
    private Toast homeToast;
    private SecurityToast securityToast;
    private CreditDynamicReceiver creditReceiver;

    private boolean isDragging;
    private boolean homeLoaded;
    private boolean isHomeFirst;

    private ViewStub networkErrorStub;
    private ViewStub findBarStub;
    private ViewStub browserPopStub;
    public ViewStub menuViewStub;
    WebTopAdTip webTopAdTip;

    private int currentMode = 0;
    private List<PendingAction> pendingActions = new ArrayList<>();
    private boolean layoutInitialized = false;
    private int lastTouchX = 0;
    private int lastTouchY = 0;

    private final BroadcastReceiver networkBroadcastReceiver;

    /**
     * Consumes every touch event so that touches never reach the views underneath this black
     * layer.
     */
    static final class BlackBackgroundFrameLayout extends FrameLayout {
        private Context context;
        public BlackBackgroundFrameLayout(Context context) {
            super(context);
            this.context = context;
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    /**
     * Inflates the pop layout on first use only. Night mode is applied once, at inflate time;
     * later changes to nightMode are not pushed to an existing layout here.
     */
    private void ensurePopLayout() {
        if (browserPopLayout == null) {
            browserPopLayout = (BrowserPopLayout) browserPopStub.inflate();
            browserPopLayout.setNightMode(nightMode);
        }
    }

    private boolean isSuggestionShowing() {
        return webSuggestionView != null && webSuggestionView.getVisibility() == View.VISIBLE;
    }

    private void updateStatusBarHeight() {
        // While the bottom bar can show, the stored status bar height is forced to 0. Otherwise it
        // is measured only when still 0, so 0 doubles as "not measured yet".
        if (bottomBarCanShow) {
            statusBarHeight = 0;
        } else {
            if (statusBarHeight == 0) {
                statusBarHeight = DisplayUtils2.getStatusBarHeight((Context) activity);
            }
        }
    }

    private void updateScreenMetrics() {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Integer math, multiplied before dividing so less is lost to truncation: a width of 1080
        // gives 1080 * 3 / 5 = 648.
        channelIndex = screenWidth * 3 / 5;

        updateStatusBarHeight();
    }

    private ValueAnimator hideAnimator;
    private ObjectAnimator bounceAnimator;
    AdBlockHelper adBlockHelper;

    private LockerNewsAd lockerNewsAd;

    private ValueAnimator bottomAnimator;

    /**
     * Can run while parsing is still going and again once it finishes. Each call shows the icon
     * and keeps it bouncing. The final call (parseFinished) opens the link list, or an error toast
     * when there are no links, and then stops the bounce.
     */
    @Override
    public final void showLinkResults(List<BrowserTabItem> urls, boolean parseFinished) {
        bookmarkIconImage.setVisibility(View.VISIBLE);
        StatsReporter.report(context, 11742, 1);
        {
            //show bounce animation
            if (bounceAnimator == null) {
                bounceAnimator = ObjectAnimator.ofFloat(bookmarkIconImage, "translationY", DisplayUtils2.dpToPx
                        (context,
                        -30.0F));
                bounceAnimator.setDuration(400);
                // Five repeats in REVERSE mode give six 400 ms passes, about 2.4 s, ending back at
                // the starting offset.
                bounceAnimator.setRepeatCount(5);
                bounceAnimator.setRepeatMode(ValueAnimator.REVERSE);
                bounceAnimator.start();
            } else {
                if (!bounceAnimator.isRunning()) {
                    bounceAnimator.start();
                }
            }
        }
        if (parseFinished) {
			// A null list and an empty list are handled the same way: an error toast and no
			// dialog.
			if(urls!= null && urls.size()!=0) {
				DownloadListDialog dialog = new DownloadListDialog(activity,urls);
				dialog.show();
			} else {
                StatsReporter.report(context, 11744, 1);
                DisplayUtils2.showToast(context, context.getString(R.string.parse_url_error));
			}
            if (bounceAnimator != null && bounceAnimator.isRunning()) {
                // cancel() leaves the icon wherever it was mid-bounce, so its offset is reset by
                // hand.
                bounceAnimator.cancel();
                bookmarkIconImage.setTranslationY(0);
            }
        }
    }

    private boolean isDownloadCompleteShowing() {
        return downloadCompleteLayout != null && downloadCompleteLayout.getVisibility() ==
                View.VISIBLE;
    }

    private boolean isTabManageShowing() {
        return tabManageScreen != null && tabManageScreen.getVisibility() == View.VISIBLE;
    }

    private boolean isNightModeShowing() {
        return nightModeBrightnessLayout != null && nightModeBrightnessLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onFinish() {
        // The activity finishes only when the UI controller does not consume back action 4.
        if (!uiController.handleBackAction(4)) {
            activity.finish();
        }
    }

    public static int instanceCount = 0;
    private TabManageScreen tabManageScreen;

    private void ensureNetworkErrorView() {
        if (networkErrorView == null) {
            networkErrorView = (NetworkLinkErrorView) networkErrorStub.inflate();
            networkErrorView.setRefreshBtnClickListener(new NetworkLinkErrorView.RefreshListener() {
                @Override
                public final void onRefresh() {
                    // Looks up the current tab at click time, so the tab that gets reloaded is the
                    // one in front then, not the one from when the view was inflated.
                    BrowserTab currTab = BrowserHomeController.this.tabController.currentTab;
                    if (currTab != null) {
                        currTab.reload();
                    }
                }
            });
        }
    }

    /**
     * Lazily inflates the suggestion overlay and wires its callbacks once. Every call hides the
     * bottom bar. The ad request and the "input_nav" show event happen only on a GONE-to-VISIBLE
     * change, so repeated calls while it is open do not reload the ad.
     */
    private void showSuggestionView(boolean fromWeb) {
        if (webSuggestionView == null) {
            webSuggestionView = (WebSuggestionView) findBarStub.inflate();
            webSuggestionView.uiController = uiController;
            webSuggestionView.listener = this;
            webSuggestionView.setSearchCallback(this);
            webSuggestionView.setMainController(uiController);
            webSuggestionView.setRestore(isHomeFirst);
        }
        hideBottomBar2();
        if (webSuggestionView.getVisibility() == View.GONE) {
            webSuggestionView.setVisibility(View.VISIBLE);
            webSuggestionView.isShowing = true;
            if (webSuggestionView.adManager != null) {
                AdManager adManager = webSuggestionView.adManager;
                AdConfig enableConfig = AdConfig.getInstance(webSuggestionView.context);
                int enableValue = enableConfig.getInt(enableConfig.props, "web.suggestion.ad.enable", "ManqbYO", 1);
                // 超出 0~1 的配置值按开启处理
                boolean adEnabled = (enableValue < 0 || enableValue > 1 ? 1 : enableValue) == 1
                        && !AdBlockChecker.isAdFree(enableConfig.context);
                AdConfig waitConfig = AdConfig.getInstance(webSuggestionView.context);
                long waitValue = waitConfig.getLong(waitConfig.props, "web.suggestion.ad.best.wait.sec", "BPWKZq9", 5L);
                // Only a negative configured value is replaced, with 5000. Zero or positive values
                // pass through unchanged.
                long bestWaitTime = waitValue < 0L ? 5000L : waitValue;
                AdConfig timeoutConfig = AdConfig.getInstance(webSuggestionView.context);
                long timeoutValue = timeoutConfig.getLong(timeoutConfig.props, "web.suggestion.ad.time.out.sec", "EH4VtXZ", 20L);
                // Only a negative configured value is replaced, with 20000. Zero or positive
                // values pass through unchanged.
                long timeout = timeoutValue < 0L ? 20000L : timeoutValue;
                AdConfig fbCheckConfig = AdConfig.getInstance(webSuggestionView.context);
                boolean fbCheck = fbCheckConfig.getInt(fbCheckConfig.props, "web.suggestion.ad.fb.check", "gGxhUxF", 1) == 1;
                AdConfig requestTypeConfig = AdConfig.getInstance(webSuggestionView.context);
                boolean requestType = requestTypeConfig.getInt(requestTypeConfig.props, "web.suggestion.ad.request.type", "yar5Beg", 0) == 1;
                AdConfig strategyConfig = AdConfig.getInstance(webSuggestionView.context);
                String strategy = strategyConfig.getString(strategyConfig.props, "web.suggestion.ad.strategy", "HPw40KT", "WY06a9",
                        ConfigMap.getDefaults(strategyConfig.context).get("web.suggestion.ad.strategy"));
                AdConfig expireConfig = AdConfig.getInstance(webSuggestionView.context);
                String expireStrategy = expireConfig.getString(expireConfig.props, "ad.expire.time.strategy", "ZaX21dd", "");
                AdManager.AdRequest request = new AdManager.AdRequest("SuperAI-Address-Nav-0021", adEnabled, strategy);
                request.bestWaitTime = bestWaitTime;
                request.fbCheck = fbCheck;
                request.requestTypeEnabled = requestType;
                request.timeout = timeout;
                request.expireStrategy = expireStrategy;
                adManager.load(request, false, webSuggestionView.adListener);
            }
            BrowserAdView adView = webSuggestionView.adView;
            // A null ad controller counts as not closed. A closed ad stays hidden; otherwise the
            // ad view is shown unless ads are disabled for this view.
            if (adView.adController != null ? adView.adController.isClosed() : false) {
                webSuggestionView.adView.setVisibility(View.GONE);
            } else {
                if (!webSuggestionView.adDisabled) {
                    webSuggestionView.adView.setVisibility(View.VISIBLE);
                }
            }
            Analytics.logShow("input_nav");
        }
        if (fromWeb) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(webSuggestionView, "alpha", 0.8F, 1.F);
            animator.setDuration(200);
            animator.start();
        }

        if (uiController != null)
            uiController.showToolbar(false);

        if (homeScrollView != null) {
            homeScrollView.onInputShown();
        }
    }

    private void hideSuggestionView() {

        // This does nothing while the address bar has focus, so typing keeps the overlay open.
        if (webSuggestionView != null &&  !addressBarFocused && webSuggestionView.getVisibility() == View.VISIBLE) {
            webSuggestionView.setVisibility(View.GONE);
            webSuggestionView.isShowing = false;
        }
    }

    private void hideAddressViews() {

        if (addressSuggestionView != null && addressSuggestionView.getVisibility() == View.VISIBLE) {
            // Records the time the address view is hidden whenever it is visible, even if the
            // address bar is focused and the view stays up.
            addressSuggestionView.setAddressViewGone(System.currentTimeMillis());
        }

        if (addressSuggestionView != null && !addressBarFocused) {
            addressSuggestionView.setVisibility(View.GONE);
            addressSuggestionView.setAddressViewGone(System.currentTimeMillis());
        }
        if (uiController != null) {
            // The toolbar comes back only when the home scroll view is visible.
            if (homeScrollView != null && homeScrollView.getVisibility() == View.VISIBLE)
                uiController.showToolbar(true);
        }
    }



    /**
     * The bottom bar and the current tab's content view are shown and hidden together. Hiding uses
     * INVISIBLE for the content so it keeps its layout space.
     */
    private void showBottomBar2() {
        if (currentTab2 != null && currentTab2.contentView != null) {
            currentTab2.contentView.setVisibility(View.VISIBLE);
        }
        bottomBarContainer.setVisibility(View.VISIBLE);
    }

    private void hideBottomBar2() {
        if (currentTab2 != null && currentTab2.contentView != null) {
            currentTab2.contentView.setVisibility(View.INVISIBLE);
        }
        bottomBarContainer.setVisibility(View.GONE);
    }

    private void hideTransientViews() {
        hideSuggestionView();
        hideAddressViews();
    }

    private ViewStub          updateTipStub;
    private ViewStub searchReminderStub;
    private FrameLayout searchReminderLayout;
    private ImageView   reminderCloseButton;
    private TextView    reminderOpenText;


    @Override
    public final void checkSearchNotification() {
        SearchNotifyPrefs prefs = SearchNotifyPrefs.getInstance(context);
        AdBlockHelper2 instance = AdBlockHelper2.getInstance(prefs.context);
        boolean adblockEnabled = instance.isEnabled();
        int closeTime = prefs.getClosedTimes();

        long lastCheckTime = PreferenceStore.getLong(prefs.context, "search_notify", "sp_search_notification_last_closed_time", 0L);

        //两天时间逻辑，则为2*24*60*60*1000
        boolean isOpenTimeNotOverLimit = (System.currentTimeMillis() - lastCheckTime) > 172800000L;
        // A reminder is shown only if it has been shown at most 3 times (counts 0 to 3, so up to
        // four displays), more than two days have passed since the last one, ad blocking is off,
        // and the notification has not been opened or disabled. A stored time of 0 always passes
        // the two-day test.
        boolean isNeedToShowSearchReminder = closeTime <= 3 && isOpenTimeNotOverLimit
                && !adblockEnabled && !prefs.isNotifyOpened() && !prefs.isReminderDisabled();

        // On API 24 and 25 the reminder is never shown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build
                .VERSION_CODES.N_MR1) {
            isNeedToShowSearchReminder = false;
        }


        if (isNeedToShowSearchReminder) {
            //如果需要显示，并且没有初始化，则初始化
            if (searchReminderStub == null) {
                // The stub can be inflated only once. Later calls skip this and find the inflated
                // views by id.
                searchReminderStub = (ViewStub) activity.findViewById(R.id
                        .viewstub_search_notify_reminder);
                searchReminderStub.inflate();
            }

            searchReminderLayout = (FrameLayout) activity.findViewById(R.id
                    .search_notify_reminder_layout);
            reminderCloseButton = (ImageView) activity.findViewById(R.id
                    .reminder_close_btn);
            reminderOpenText = (TextView) activity.findViewById(R.id
                    .reminder_open_notify);
            //记录当前次数，并且设置更新时间
            int newCloseTime = SearchNotifyPrefs.getInstance(context).getClosedTimes() + 1;
            PreferenceStore.putInt(SearchNotifyPrefs.getInstance(context).context, "search_notify", "sp_search_notification_closed_times", newCloseTime);

            long openTime = System.currentTimeMillis();
            PreferenceStore.putLong(SearchNotifyPrefs.getInstance(context).context, "search_notify",
                    "sp_search_notification_last_closed_time", openTime);

            searchReminderLayout.setVisibility(View.VISIBLE);
            reminderCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchReminderLayout.setVisibility(View.GONE);
                    Analytics.logClick("close", "notification_search_guide");
                }
            });

            reminderOpenText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //还原次数，打开开关，隐藏提示框
                    SearchNotifyPrefs.getInstance(context).resetClosedTimes();

                    SearchNotifyPrefs.getInstance(context).openNotification();

                    SearchNotifyPrefs.getInstance(context).setNotifyEnabled(true);
                    searchReminderLayout.setVisibility(View.GONE);
                    Analytics.logClick("open", "notification_search_guide");
                }
            });
            Analytics.logShow("notification_search_guide");
        }
    }


    @Override
    public final void onHide() {
        if (homeScrollView != null) {
            homeScrollView.onPageHide();
        }
        resetBarTranslations();

    }


    @Override
    public final void onShow() {
        isLongPressing = true;

        if (addressBar != null) {
            BrowserAddressBar.resetState();
        }
        isBookmarkShown = false;
        suggestionShown = BrowserSettings.getInstance(context).showSuggestions;
        // Whether to show the update tip comes from the service process preferences and is checked
        // again on every show.
        boolean showUpdateTip = PreferenceStore.getBoolean(context, "service_process_sp",
                "sp_key_show_update_tip", false);
        if (showUpdateTip) {
            if (updateTipLayout == null) {
                updateTipLayout = (UpdateTipLayout) updateTipStub.inflate();
            }
            updateTipLayout.setVisibility(View.VISIBLE);
        } else {
            if (updateTipLayout != null) {
                updateTipLayout.setVisibility(View.GONE);
            }
        }

        if (homePageView != null && homePageView.getVisibility() == View.VISIBLE) {
            hideNewHomePage();
        }
        if (homeScrollView != null) {
            homeScrollView.onPageShow();
        }
        //快捷导航栏显示状态显示
        boolean shortcutBarHide = !BrowserSettings.getInstance(context).shortcutBarEnabled;
        if (shortcutBarHide) {
            if (shortcutMenuBar != null) {
                shortcutMenuBar.setBarVisible(false);
            }
        } else {
            if (shortcutMenuBar != null) {
                shortcutMenuBar.setBarVisible(true);
            }
        }

        // If the guide was already scheduled, message 4 is posted again after 30 s, because
        // onPause removes it.
        if (contextMenuShown) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(4, 30000L);
            }
        } else {
            // 显示夜间模式引导
            if (!nightMode && SharedPrefsHelper.getInt(context,
                    "sp_key_show_night_mode_guide_times", 0) < 2) {
                long currentDate = System.currentTimeMillis();
                long lastShowDate = SharedPrefsHelper.getLong(context,
                        "sp_key_last_date_show_night_mode_guide", 0L);
                if ((currentDate < lastShowDate) || (currentDate - lastShowDate) > DateUtils
                        .DAY_IN_MILLIS) {
                    // Date compare
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    if (hour >= 22 || hour < 4) {
                        // Setting this flag makes later resumes post message 4 again without
                        // re-checking these conditions.
                        contextMenuShown = true;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(4, 30000L);
                        }
                    }
                }
            }
        }
        bottomBarEnabled = BrowserSettings.getInstance(context).bottomBarEnabled;
        BottomBarHelper helper = this.bottomBarHelper;
        // Asks to be the default browser only if there is no default yet, no dialog is showing,
        // prompting is allowed and the rate button was clicked. If the default cannot be set, the
        // stored dialog becomes null.
        if (!helper.hasDefaultBrowser() && !helper.isDialogShowing() && helper.shouldPrompt
                && SharedPrefsHelper.getBoolean(helper.activity, "sp_key_click_rate_btn", false)) {
            DefaultBrowserHelper defaultHelper = DefaultBrowserHelper.getInstance(helper.activity);
            Activity dialogActivity = helper.activity;
            CommonDialog dialog;
            if (!defaultHelper.canSetDefault()) {
                dialog = null;
            } else {
                dialog = new CommonDialog(dialogActivity);
                dialog.setTitle(defaultHelper.context.getString(R.string.set_default_title));
                dialog.setMessage(defaultHelper.context.getString(R.string.set_default_dialog_msg_5star_msg));
                dialog.buttonMode = 2;
                DisplayUtils2.showDialog(dialog);
            }
            helper.defaultDialog = dialog;
        }
        if (tabController != null) {
            BrowserTab currTab = tabController.currentTab;
            if (currTab != null) {
                int progress = currTab.progress;
                if (progressBar != null) {
                    // The progress bar is restored only for a page that is still loading, is not
                    // native, and has progress strictly between 0 and 100.
                    if (progress < 100 && progress > 0) {
                        if (currTab.isLoading && !currTab.isNativePage) {
                            progressBar.setProgressBarVisible(true);
                            progressBar.setProgress(progress);
                        }
                    }
                }
            }
        }

        // Drag mode is pushed to every normal and private tab only when the setting differs from
        // the cached value.
        if (isDragging != BrowserSettings.getInstance(context).dragMode) {
            boolean dragging = BrowserSettings.getInstance(context).dragMode;
            if (isDragging != dragging) {
                isDragging = dragging;
                TabSwitcher tabSwitcher = tabController;
                if (tabSwitcher.normalTabs != null) {
                    for (BrowserTab t1 : tabSwitcher.normalTabs) {
                        t1.setDragMode(dragging);
                    }
                }
                if (tabSwitcher.privateTabs != null) {
                    for (BrowserTab t2 : tabSwitcher.privateTabs) {
                        t2.setDragMode(dragging);
                    }
                }
            }
        }

        // Turning the setting on affects only the current tab. Turning it off notifies every tab
        // and then reloads the current one. With no current tab, only the cached value changes.
        if (homeLoaded != BrowserSettings.getInstance(context).homeLoadEnabled) {
            homeLoaded = BrowserSettings.getInstance(context).homeLoadEnabled;
            TabSwitcher tabSwitcher = tabController;
            BrowserTab currTab = tabSwitcher.currentTab;
            if (currTab != null) {
                if (homeLoaded) {
                    currTab.onSettingEnabled();
                } else {
                    for (BrowserTab t1 : tabSwitcher.normalTabs) {
                        t1.onSettingDisabled();
                    }
                    for (BrowserTab t2 : tabSwitcher.privateTabs) {
                        t2.onSettingDisabled();
                    }
                    currTab.reload();
                }
            }
        }
        // A one-shot application-wide flag: it is cleared as soon as it is seen, so the home page
        // is reset only once.
        if (SuperBrowserApplication.sFinishOtherActivities) {
            SuperBrowserApplication.sFinishOtherActivities = false;
            resetHomePage();
        }
    }

    @Override
    public final void onPause() {
        isLongPressing = false;
        if (isTabManageShowing() && tabController != null) {
            tabController.exitTabManage(tabController.currentTab, false, null);
        }

        // Pending messages 3 and 5 are flushed rather than dropped: the delayed copy is removed
        // and sent again with no delay, so the work happens before the pause.
        if (uiHandler != null && uiHandler.hasMessages(3)) {
            uiHandler.removeMessages(3);
            uiHandler.sendEmptyMessage(3);
        }

        if (uiHandler != null && uiHandler.hasMessages(5)) {
            uiHandler.removeMessages(5);
            uiHandler.sendEmptyMessage(5);
        }

        if (hasCustomView()) {
            hideCustomView();
        }

        if (optionMenuFragment != null && optionMenuFragment.isVisible()) {
            showMainMenu2();
        }

        isBookmarkShown = true;
        if (currentTabRecord != null && currentTabRecord.isActive()) {
            currentTabRecord.exit();
            // After find-in-page closes, the address bar is given focus with an empty hint.
            addressBar.focusWithHint("");
        }

        if (homeScrollView != null) {
            HomeScrollView scrollView = homeScrollView;
            if (scrollView.homePageView != null) {
                HomePageView homePage = scrollView.homePageView;
                if (homePage.hotSiteView != null) {
                    HomeHotSiteView hotSiteView = homePage.hotSiteView;
                    if (hotSiteView.loader != null) {
                        hotSiteView.loader.stop();
                    }
                }
                if (homePage.mostVisitView != null) {
                    HomeMostVisitView mostVisitView = homePage.mostVisitView;
                    if (mostVisitView.loader != null) {
                        mostVisitView.loader.stop();
                    }
                }
                if (homePage.feedView != null) {
                    homePage.feedView.onPause();
                }
                homePage.feedEnabled = BrowserSettings.getInstance(homePage.context).feedEnabled;
            }
            scrollView.onPagePause();
        }

        if (progressBar != null) {
            progressBar.setProgressBarVisible(false);
        }
        BottomBarHelper helper = this.bottomBarHelper;
        DisplayUtils2.dismissDialog(helper.defaultDialog);
        DisplayUtils2.dismissDialog(helper.promptDialog);

        // Message 4 is pending only when the guide flag is set. onShow posts it again.
        if (contextMenuShown) {
            if (uiHandler != null) {
                uiHandler.removeMessages(4);
            }
        }

        if (addressMenu != null) {
            addressMenu.dismiss();
        }

        if (overflowPopup != null) {
            overflowPopup.dismiss();
        }

        if (navigationEditView != null && navigationEditView.getVisibility() == View.VISIBLE) {
            navigationEditView.exitEditMode();
        }
        if (webTopAdTip != null) {
            webTopAdTip.hide();
        }
        hideMainMenu2();
        if (homeToast != null) {
            homeToast.cancel();
        }
    }

    /**
     * Releases handlers, animators, dialogs, ads and the network receiver. Several of these are
     * guarded by null checks because they may never have been created.
     */
    @Override
    public final void onDestroy() {

        BookmarkManager bookmarkManager = BookmarkManager.getInstance();
        if (bookmarkManager.handler != null) {
            bookmarkManager.handler.sendEmptyMessage(21);
        }

        if (addressSuggestionView != null) {
            AddressSuggestionView suggestionView = addressSuggestionView;
            if (suggestionView.handler != null) {
                suggestionView.handler.removeMessages(1);
            }
            SuggestionManager suggestionManager = SuggestionManager.getInstance(suggestionView.context);
            if (suggestionManager.loader != null) {
                SuggestionLoader loader = suggestionManager.loader;
                SuggestionLoader.cancelAll();
                loader.release();
            }
        }

        if (progressBar != null) {
            progressBar.destroy();
        }
        // Every message number this controller posts is removed, so none is delivered after
        // destruction.
        if (uiHandler != null) {
            uiHandler.removeMessages(3);
            uiHandler.removeMessages(4);
            uiHandler.removeMessages(5);
            uiHandler.removeMessages(6);
            uiHandler.removeMessages(7);
            uiHandler.removeMessages(8);
            uiHandler.removeMessages(9);
            uiHandler.removeMessages(10);
            uiHandler.removeMessages(11);
            uiHandler.removeMessages(12);
            uiHandler.removeMessages(17);
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (downloadBall != null) {
            if (downloadBall.animator != null && downloadBall.animator.isRunning()) {
                downloadBall.animator.cancel();
            }
        }

        if (bottomBarHelper != null) {
            BottomBarHelper helper = bottomBarHelper;
            // The static singleton is cleared along with the dialog references, so no dialog is
            // still referenced through the helper after this point.
            BottomBarHelper.sInstance = null;
            helper.defaultDialog = null;
            helper.promptDialog = null;
            bottomBarHelper = null;
        }

        if (hideAnimator != null ){
            hideAnimator.cancel();
        }
        if (bottomAnimator != null ){
            bottomAnimator.cancel();
        }
        if (securityToast != null) {
            if (securityToast.debug) {
                Log.d("SecurityToast", "onDestroy: ");
            }
            if (securityToast.handler != null) {
                // Passing null removes every pending callback and message on the toast's handler,
                // not only one kind.
                securityToast.handler.removeCallbacksAndMessages(null);
            }
        }
        // The network receiver is unregistered only when a context is set.
        if (context != null) {
            context.unregisterReceiver(networkBroadcastReceiver);
        }
        if (lockerNewsAd != null) {
            lockerNewsAd.setListener(null);
            lockerNewsAd.adLoader.destroy();
        }

        CreditDynamicReceiver.d(activity, creditReceiver);
    }

    private boolean hasPendingWebPopup() {
        // A popup counts as pending only while the helper exists, has not expired, has not been
        // destroyed and has not been clicked.
        return adBlockHelper != null && !adBlockHelper.isExpired() && !adBlockHelper.isDestroyed() && !adBlockHelper.isClicked;
    }

}
