package unnamed;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.download.DownloadCompletedNotifyView;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.reward.RewardLoadingActivity;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.DownloadBall;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import java.util.ArrayList;
import java.util.List;

import org.talvivio.trends.libhotboard.view.HotBoardRootLayout;
import org.ellalor.credit.core.CreditDynamicReceiver;

import solrirel.org.windbell.controller.WindBellController;
import solrirel.org.windbell.view.WindBellContainerView;
import solrirel.org.windbell.view.WindBellDrawer;

/**
 * Builds the main browser screen inside the activity content view and serves as listener and
 * callback for its address bar, panels, scrolling, search-in-page and web events.
 */
public final class BrowserMainUi implements View.OnClickListener, View.OnTouchListener,
        BrowserPanelListener, ScrollStateListener, WebEventListener,
        SearchInPageView.Callback, BrowserAddressBar.AddressBarCallback {

    /**
     * Static, so shared by every instance and overwritten by whichever one updates it last.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int mDisplayState;
    public static int headerOffset = 0;
    public static int footerOffset = 0;
    private HomeLayoutConfig currentTab;
    private InputBarRecommendView inputBarRecommend;
    private TabManageScreen tabManageScreen;
    private HomeScrollView homeScrollView;
    private HomeCleanerView homeCleaner;
    private boolean downloadNotifyShown2;
    private DownloadCompleteNotifyLayout downloadCompleteLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private boolean guideShown;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private int lastKeyboardHeight;
    private int lastRootHeight;
    private View overlayView;
    private FrameLayout rootContainer;
    private BrowserPopLayout browserPopLayout;
    private boolean suggestionShown;
    private int currentMatch;
    private HotBoardRootLayout hotBoardLayout;
    private FrameLayout.LayoutParams bottomBarLayoutParams;
    private ObjectAnimator bounceAnimator;
    private String lastTabTitle;
    private ValueAnimator adTipAnimator;
    boolean adTipPaused;
    private long adTipShowTime;
    private boolean adTipShown;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private List<HomeLayoutConfig> channelItems = new ArrayList<>();
    private boolean homePageShown = false;
    private BrowserTab currentTab2 = null;
    /**
     * Clean progress in steps of 5 from 0 to 100; reset to 0 once cleaning completes.
     */
    private int cleanProgress = 0;
    private int cleanState = 0;
    private boolean isBookmarkShown = false;
    private boolean nightMode = false;
    private boolean clickLockerEnabled = false;
    private boolean contextMenuShown = false;
    private String cacheSizeText = "";
    private boolean bottomBarCanShow = false;
    private boolean homeVisible = true;
    private BottomBarHelper bottomBarHelper = null;
    private boolean adTipEnabled = true;
    private int channelIndex = 0;
    private boolean isLayoutInitialized = false;
    private boolean isBottomBarShown = true;
    /**
     * Always 0; set once in the constructor.
     */
    private final int bottomInset;
    public Handler uiHandler;
    private boolean bottomBarEnabled = false;
    private String lockerTargetUrl = "";
    private boolean isActionPending = false;
    private int downloadProgress = 0;
    private int currentProgressStep = 0;
    boolean animating = true;
    AnimatorSet animatorSet;
    private DownloadBall downloadBall;
    private boolean downloadNotifyShown = false;
    private int nightModeIndex = 0;
    private AdLoader.Callback adLoadCallback;
    private AdRequestPolicy adRequestPolicy;
    private AdRequestPolicy fullAdRequestPolicy;
    private final BroadcastReceiver networkBroadcastReceiver;

    private Activity activity;
    public Context context;
    private MenuCallback uiController;
    private TabController tabController;
    private boolean setting;
    private ImageView homeButton;
    ImageView addressAnimatorImage;
    View contentView2;
    private ViewStub tabManageStub;
    private FrameLayout contentContainer;
    private ImageView animImage;
    private View headerView;
    private FrameLayout.LayoutParams addressLayoutParams;
    private View bottomBarView;
    private ViewStub networkErrorStub;
    private ViewStub securityToastStub;
    private ViewStub searchInPageStub;
    private View contentView;
    public BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private ViewStub optionMenuGuideStub;
    private HorizontalListView horizontalListView;
    private NightModeAdapter channelAdapter;
    private FrameLayout webFrameLayout;
    public NewHomePageView homePageView;
    private ViewStub commonGuideStub;
    private View blackForeground;
    private View rootBlackForeground;
    private ShortcutMenuBar shortcutMenuBar;
    private ImageView adultWebsitesAd;
    private ViewStub addressSuggestionStub;
    private AddressSuggestionView addressSuggestionView;
    private ViewStub findBarStub;
    private boolean isHomeFirst;
    private ViewStub downloadBarStub;
    private ViewStub updateTipStub;
    private ViewStub browserPopStub;
    private ViewStub downloadBallStub;
    private ViewStub downloadNotifyStub;
    public ViewStub brightnessStub;
    private ViewStub nightModeStub;
    private ViewStub navigationEditStub;
    WebTopAdTip webTopAdTip;
    private WebTopAdView webTopAdView;
    private ViewStub hotBoardStub;
    private ImageView bookmarkIconImage;
    private FrameLayout bottomBarContainer;
    private ImageView backButtonImage, bottomRightButton;
    private GestureDetector gestureDetector;

    /**
     * Full-size black layer that absorbs every touch that lands on it.
     */
    static final class BlackBackgroundFrameLayout extends FrameLayout {

        private Context context;

        public BlackBackgroundFrameLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouchEvent(MotionEvent event) {
            // Always consumes the event, so touches on this black layer never reach views beneath
            // it, even without a click listener.
            return true;
        }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW, ERROR_PAGE_VIEW
    }

    public BrowserMainUi(Activity activity, MenuCallback uiController,
                  boolean isHomeFirst, boolean nightMode) {
        bottomInset = 0;
        // The no-argument Handler binds to the looper of the constructing thread, so this object
        // must be built on a thread that has one, and every case below runs on that thread.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        // Clears the flag set when the night mode guide was shown.
                        if (downloadNotifyShown2) {
                            downloadNotifyShown2 = false;
                        }

                        if (isActivityFinishing()) {
                            downloadCompleteLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            downloadCompleteLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 4:
                        // The guide is skipped while clickLockerEnabled is set or while no context
                        // menu is shown.
                        if (clickLockerEnabled || !contextMenuShown) {
                            return;
                        }

                        // The guide also waits while tab management, either suggestion list or a
                        // visible cleaner is on screen.
                        if (isTabManageShowing() || isSuggestionShowing()
                                || isAddressSuggestionShowing()
                                || homeCleaner != null
                                && homeCleaner.isVisible()) {
                            return;
                        }

                        // Night mode guide shown in the download notify layout
                        initDownloadNotify();
                        updateDownloadNotifyMargin();
                        downloadCompleteLayout.setVisibility(View.VISIBLE);
                        DownloadCompletedNotifyView downloadCompletedNotifyView =
                                downloadCompleteLayout.notifyView;
                        downloadCompletedNotifyView.nightModeGuide = true;
                        downloadCompletedNotifyView.iconView
                                .setImageResource(com.selvivo.browser.R.drawable.night_mode_guide_icon);
                        downloadCompletedNotifyView.titleView.setMaxLines(2);
                        downloadCompletedNotifyView.titleView
                                .setText(com.selvivo.browser.R.string.night_mode_guide_title);
                        downloadCompletedNotifyView.summaryView
                                .setText(com.selvivo.browser.R.string.night_mode_guide_summary);
                        downloadCompletedNotifyView.actionButton
                                .setText(com.selvivo.browser.R.string.night_mode_open_btn);
                        animBound();
                        // Drops any earlier pending hide so that a hide queued by a previous
                        // notice cannot cut this one short; the new one fires after 8000 ms.
                        uiHandler.removeMessages(3);
                        uiHandler.sendEmptyMessageDelayed(3, 8000);

                        downloadNotifyShown2 = true;

                        // Counts how often the guide has been shown and stamps the time; a missing
                        // count starts at 0, so the first showing stores 1.
                        int guideTimes = SharedPrefsHelper.getInt(context,
                                "sp_key_show_night_mode_guide_times", 0);
                        SharedPrefsHelper.putInt(context,
                                "sp_key_show_night_mode_guide_times", guideTimes + 1);
                        SharedPrefsHelper.putLong(context,
                                "sp_key_last_date_show_night_mode_guide",
                                System.currentTimeMillis());
                        break;
                    case 5:
                        if (browserPopLayout != null) {
                            browserPopLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            browserPopLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 6:
                        if (browserPopLayout != null) {
                            // Advances 5 per tick and re-posts itself every 50 ms, so it takes 20
                            // ticks, about one second, to go from 0 to 100. The loop ends early if
                            // browserPopLayout becomes null.
                            cleanProgress += 5;
                            browserPopLayout.dialogView.setProgress(cleanProgress);
                            if (cleanProgress < 100) {
                                if (uiHandler != null) {
                                    uiHandler.sendEmptyMessageDelayed(6, 50);
                                }

                                break;
                            }

                            browserPopLayout.dialogView
                                    .setTitle(context.getString(com.selvivo.browser.R.string.clean_cache_complete_title));
                            browserPopLayout.dialogView
                                    .setMessage(context.getString(com.selvivo.browser.R.string.clean_cache_complete_message, cacheSizeText));
                            browserPopLayout.dialogView.setButton(org.ellalor.account.ui.R.string.done, false);
                            // Resets progress for the next clean, marks the dialog as done with
                            // cleanState 3, and hides the pop layout with message 5 after 5000 ms.
                            cleanProgress = 0;
                            cleanState = 3;
                            browserPopLayout.dialogView.setProgress(cleanProgress);
                            uiHandler.sendEmptyMessageDelayed(5, 5000);
                        }

                        break;
                    case 7:
                        if (speedModeTipLayout != null) {
                            speedModeTipLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            speedModeTipLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 8:
                        if (nightModeBrightnessLayout != null) {
                            nightModeBrightnessLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            nightModeBrightnessLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 9:
                        // msg.obj must be a boxed Float; any other type throws ClassCastException
                        // and null throws NullPointerException. The fraction is truncated, so
                        // 127.9 becomes 127.
                        float brightness = (float) msg.obj;
                        ScreenBrightnessUtils.setBrightness(activity,
                                (int) brightness);
                        break;
                    case 10:
                        String title = msg.getData().getString("url");
                        // The value is read under the key "url" but kept as lastTabTitle.
                        lastTabTitle = title;
                        break;
                    case 16:
                        tryToShowMultiTabsGuide();
                        // Runs after the multi-tab guide attempt.
                        hideTransientViews();
                        break;
                    case 17:
                        if (hideAnimator != null) {
                            hideAnimator.start();
                        }
                        break;
                    case 18:
                        handleBackKey();
                        break;
                    case 19:
                        // msg.obj must be a boxed Boolean, passed straight on to finishTabSwitch.
                        tabController.finishTabSwitch((boolean) msg.obj);
                        if (homeScrollView != null) {
                            homeScrollView.resetScroll();
                        }

                        homeButton.setVisibility(View.GONE);
                        contentView2.setVisibility(View.GONE);
                        if (tabManageScreen != null) {
                            // Clears the flag only after the animator views are hidden, ending the
                            // tab switch.
                            tabManageScreen.animating = false;
                        }

                        break;
                    default:
                        break;
                }

            }
        };

        adLoadCallback = new AdLoader.Callback() {
            @Override
            public void onAdLoaded(AdResult ad) {
                if (webTopAdTip != null) {
                    // Cleared before each load; set again below only when the scroll animator
                    // actually starts.
                    adTipShown = false;
                    WebTopAdTip tip = webTopAdTip;
                    if (ad != null) {
                        AdContent content = ad.getContent();
                        if (content != null && tip.textView != null) {
                            tip.textView.setText(content.title);
                            // Scrolls the tip text left by its own width at 5 ms per pixel; a 200
                            // px title gives a 0 to -200 scroll lasting 1000 ms. A width of 0 or
                            // less leaves the previous animator values unchanged.
                            tip.textWidth = tip.getTextWidth();
                            if (tip.textWidth > 0) {
                                tip.scrollAnimator.setFloatValues(0.0F, -tip.textWidth);
                                tip.scrollAnimator.setDuration(tip.textWidth * 5);
                            }
                            // Restarts the scroll count for the new title.
                            tip.scrollCount = 0;
                        }
                    }

                    WebTopAdView adView = webTopAdView;
                    // The full ad view keeps the result even when it is null, so it always
                    // reflects the latest load.
                    adView.adResult = ad;
                    if (ad != null) {
                        if (adView.bannerImage != null) {
                            // Shows the grey placeholder before the remote banner loads, so a
                            // banner from an earlier ad never shows with the new title.
                            adView.bannerImage.setImageResource(com.selvivo.browser.R.color.divide_layout_grey);
                        }
                        adView.setBannerSize(adView.iconView);
                        AdContent content = ad.getContent();
                        if (content != null) {
                            AdImage icon = content.iconImage;
                            // The icon is shown only when the ad supplies an icon URL.
                            if (icon != null && icon.url != null) {
                                adView.iconView.setVisibility(View.VISIBLE);
                            } else {
                                adView.iconView.setVisibility(View.GONE);
                            }
                            AdImage banner = content.bannerImage;
                            if (banner != null && banner.url != null) {
                                ViewUtils.loadImage(adView.bannerImage, banner.url,
                                        com.selvivo.browser.R.color.divide_layout_grey);
                            }
                            adView.titleText.setText(content.title);
                            adView.descText.setText(content.description);
                            adView.ctaText.setText(content.callToAction);
                            adView.hasAd = true;
                        }
                    }

                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) webTopAdTip.getLayoutParams();
                    if (adTipEnabled) {
                        if (!adTipPaused && adTipAnimator != null) {
                            adTipAnimator.start();
                            if (!adTipShown) {
                                adTipShown = true;
                            }
                            // Records only the first showing; later loads keep the original time.
                            if (adTipShowTime == 0L) {
                                adTipShowTime = System.currentTimeMillis();
                            }
                        }
                    } else {
                        // With the tip disabled, a negative top margin equal to its height moves
                        // it up by its full height.
                        layoutParams.topMargin = -getAdTipHeight();
                    }
                    webTopAdTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpressed() {
            }

            @Override
            public void onAdDismissed() {
                // Resets the tip before hiding it so the next ad starts from a clean scroll state.
                if (webTopAdTip != null) {
                    webTopAdTip.reset();
                    webTopAdTip.setVisibility(View.GONE);
                }
                if (webTopAdView != null) {
                    webTopAdView.setVisibility(View.GONE);
                }
            }
        };
        // Reports no interval and no earlier request time, and records nothing when a request is
        // made.
        adRequestPolicy = new AdRequestPolicy() {
            @Override
            public long getAdRequestInterval() {
                return 0L;
            }

            @Override
            public long getLastRequestAdTime() {
                return 0L;
            }

            @Override
            public void setCurrentRequestAdTime(long time) {
            }

            @Override
            public void onAdRequested() {
            }
        };
        // Same no-interval, no-record behaviour as adRequestPolicy, kept as a separate instance.
        fullAdRequestPolicy = new AdRequestPolicy() {
            @Override
            public long getAdRequestInterval() {
                return 0L;
            }

            @Override
            public long getLastRequestAdTime() {
                return 0L;
            }

            @Override
            public void setCurrentRequestAdTime(long time) {
            }

            @Override
            public void onAdRequested() {
            }
        };
        networkBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only this action is handled; a missing success extra counts as success because
                // it defaults to true.
                if (TextUtils.equals(intent.getAction(), "search_local_broadcast")
                        && intent.getBooleanExtra("search_broadcast_request_and_parse_success", true)) {
                    String type = intent.getStringExtra("search_local_broadcast");
                    if (TextUtils.equals(type, "search_broadcast_type_se")) {
                        if (addressBar != null) {
                            addressBar.getAndRefreshSE();
                        }
                    } else if (TextUtils.equals(type, "search_broadcast_action_hw")) {
                        if (homeScrollView != null) {
                            homeScrollView.refreshHotWords(true);
                        }
                        if (BrowserMainUi.this.uiController != null) {
                            MenuCallback controller = BrowserMainUi.this.uiController;
                            if (controller.windBellController != null) {
                                WindBellController bellController = controller.windBellController;
                                // Each link of the chain is null-checked, since any of them may
                                // not exist yet.
                                if (bellController.i != null) {
                                    WindBellContainerView containerView = bellController.i;
                                    if (containerView.f != null) {
                                        WindBellDrawer drawer = containerView.f;
                                        if (drawer.a != null) {
                                            drawer.a.a();
                                        }
                                    }
                                }
                            }
                        }
                    } else if (TextUtils.equals(type, "search_broadcast_type_topsite")) {
                        boolean isInit = intent.getBooleanExtra("search_broadcast_init", false);
                        boolean hasReceivedSuccess =
                                intent.getBooleanExtra("search_broadcast_has_received_success", true);
                        // The background request task runs only on the initial broadcast, when no
                        // success was received and no success time was ever stored (-1 is the
                        // default).
                        if (isInit && !hasReceivedSuccess
                                && PrefUtils.getLong(BrowserMainUi.this.context,
                                "sp_key_ts_request_suc_time", -1L) == -1L) {
                            TopSiteManager topSiteManager =
                                    TopSiteManager.getInstance(BrowserMainUi.this.context);
                            ThreadPool.getInstance().execute(new TopSiteManager.RequestTask(topSiteManager));
                        } else {
                            // Every other top-site broadcast goes to requestTopSites(false) on the
                            // calling thread.
                            TopSiteManager.getInstance(BrowserMainUi.this.context).requestTopSites(false);
                        }
                    }
                }
            }
        };

        this.activity = activity;
        this.nightMode = nightMode;
        // The receiver below is registered on the application context, so it stays registered
        // beyond the activity and can only be unregistered through that same context.
        context = activity.getApplicationContext();

        this.uiController = uiController;

        // Search bar height plus 2 dp; for example 48 dp at density 3 gives 144 + 6 = 150 px.
        // Being static, the last constructed instance sets it for all.
        mDisplayState =
                context.getResources().getDimensionPixelSize(com.selvivo.browser.R.dimen.search_bar_height)
                        + ViewUtils.dpToPx(this.activity, 2.0F);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            animating = true;
        }

        updateScreenMetrics();
        tabController = this.uiController.tabController;
        bottomBarHelper = BottomBarHelper.getInstance(this.activity);
        setting = BrowserSettings.getInstance(this.context).enabled;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_local_broadcast");
        context.registerReceiver(networkBroadcastReceiver, intentFilter);

        FrameLayout frameLayout = (FrameLayout) this.activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Inflates into android.R.id.content, so every lookup below searches that inflated tree.
        LayoutInflater.from(this.activity)
                .inflate(-1959448266, frameLayout);
        homeButton = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.tab_animator_image);
        addressAnimatorImage = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.tab_address_animator);
        contentView2 = frameLayout.findViewById(com.selvivo.browser.R.id.tab_shortcut_animator);
        tabManageStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.tab_manage_screen);
        contentContainer = (FrameLayout) frameLayout.findViewById(com.selvivo.browser.R.id.main_content);
        animImage = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.anim_image);
        headerView = frameLayout.findViewById(com.selvivo.browser.R.id.normal_page_view);
        // Detects the soft keyboard from the visible height and adjusts the layout
        headerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Until the layout is initialized, each pre-draw adds mDisplayState to the
                        // header height before running the first layout pass.
                        if (!isLayoutInitialized) {
                            bottomBarLayoutParams =
                                    (FrameLayout.LayoutParams) headerView.getLayoutParams();
                            bottomBarLayoutParams.height =
                                    headerView.getHeight() + mDisplayState;
                            headerView.setLayoutParams(bottomBarLayoutParams);
                            bottomBarInitializeLayout();
                        }

                        int newKeyboardHeight =
                                getVisibleHeight(headerView);
                        int newRootHeight =
                                headerView.getRootView().getHeight();

                        // Skips the work when neither height changed, so layout is not requested
                        // on every frame; returning true lets the draw go on.
                        if (newKeyboardHeight == lastKeyboardHeight &&
                                newRootHeight == lastRootHeight) {
                            return true;
                        }

                        lastKeyboardHeight = newKeyboardHeight;
                        lastRootHeight = newRootHeight;

                        int heightDelta = newRootHeight - newKeyboardHeight;
                        // A gap over 100 px between root and visible height is treated as an open
                        // keyboard; a 2000 px root with 1200 px visible gives 800, meaning open.
                        if (heightDelta > 100) {
                            if (addressBar.hasFocus()) {
                                updateInputBarRecommend(true);
                                if (inputBarRecommend != null) {
                                    if (bottomBarCanShow) {
                                        // With focus in the address bar, the recommend bar is
                                        // lifted by the whole gap so it sits above the keyboard,
                                        // but only when bottomBarCanShow is set.
                                        inputBarRecommend.setTranslationY(-heightDelta);
                                    } else {
                                        inputBarRecommend.setTranslationY(0f);
                                    }
                                }
                            } else {
                                updateInputBarRecommend(false);

                                ViewGroup.MarginLayoutParams layoutParams =
                                        (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                                if (layoutParams.bottomMargin != 0) {
                                    layoutParams.bottomMargin = 0;
                                    bottomBarView.setLayoutParams(layoutParams);
                                }
                            }

                            setViewVisiable(false);
                            setBottomViewGone(false);
                            // While the keyboard is open the header is limited to the visible
                            // height; it goes back to MATCH_PARENT when the keyboard closes.
                            addressLayoutParams.height = newKeyboardHeight;
                        } else {
                            updateInputBarRecommend(false);
                            setViewVisiable(true);
                            setBottomViewGone(true);

                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                            // The bottom margin comes back only when it is zero, the shortcut bar
                            // exists, the home page is hidden and no overlay is present.
                            if (layoutParams.bottomMargin == 0 &&
                                    shortcutMenuBar != null && !homePageShown && overlayView == null) {
                                layoutParams.bottomMargin =
                                        getBottomShortMenuBarHeight();
                                bottomBarView.setLayoutParams(layoutParams);
                            }

                            addressLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        }

                        headerView.requestLayout();
                        if (addressBar.getVisibility() == View.VISIBLE) {
                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                            // With the shortcut bar or the address layout moved, the tabs
                            // container fills the root below the address layout with no top
                            // margin; otherwise it starts mDisplayState down and fills the root
                            // minus the status bar. Each branch writes only when the margin
                            // differs, which avoids repeated layout passes.
                            if (shortcutMenuBar.getTranslationY() != 0
                                    || contentView.getTranslationY() != 0) {
                                if (layoutParams.topMargin != 0) {
                                    layoutParams.height =
                                            newRootHeight - contentView.getHeight();
                                    layoutParams.topMargin = 0;
                                    bottomBarView.setLayoutParams(layoutParams);
                                }
                            } else if (layoutParams.topMargin != mDisplayState) {
                                layoutParams.height = newRootHeight - ViewUtils.getStatusBarHeight((Context) activity);
                                layoutParams.topMargin = mDisplayState;
                                bottomBarView.setLayoutParams(layoutParams);
                            }
                        }

                        return true;
                    }
                });
        addressLayoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
        bottomBarView = frameLayout.findViewById(com.selvivo.browser.R.id.tabs_container_layout);
        networkErrorStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.network_error);
        securityToastStub =
                (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.security_toast_view_stub);
        searchInPageStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.search_in_page_viewstub);
        contentView = headerView.findViewById(com.selvivo.browser.R.id.address_bar_layout);
        addressBar = (BrowserAddressBar) headerView.findViewById(com.selvivo.browser.R.id.address_bar);
        addressBar.setUiController(this.uiController);
        addressBar.setCallback(this);
        addressBar.setSearchCallback(this);
        progressBar =
                (BrowserProgressBar) frameLayout.findViewById(com.ellalor.credit.R.id.browser_progress_bar);
        optionMenuGuideStub =
                (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.option_menu_top_guide);
        horizontalListView =
                (HorizontalListView) frameLayout.findViewById(com.selvivo.browser.R.id.search_channel_layout);
        channelAdapter = new NightModeAdapter(context, this.nightMode);
        // The adapter calls back into this object and starts in the night mode passed to the
        // constructor.
        channelAdapter.callback = this;
        horizontalListView.setAdapter(channelAdapter);
        webFrameLayout = (FrameLayout) headerView.findViewById(com.selvivo.browser.R.id.tab_container);
        homePageView = (NewHomePageView) frameLayout.findViewById(com.selvivo.browser.R.id.new_home_page_view);
        homePageView.setMainUI(this);
        homePageView.setMainController(this.uiController);
        commonGuideStub =
                (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.browser_common_guide_viewStub);
        blackForeground = frameLayout.findViewById(com.selvivo.browser.R.id.black_foreground);
        blackForeground.setOnClickListener(this);
        rootBlackForeground = frameLayout.findViewById(com.selvivo.browser.R.id.root_black_foreground);
        rootBlackForeground.setOnClickListener(this);
        shortcutMenuBar = (ShortcutMenuBar) frameLayout.findViewById(com.selvivo.browser.R.id.shortcut_menu_bar);
        ShortcutMenuBar menuBar = shortcutMenuBar;
        menuBar.mainController = this.uiController;
        menuBar.clickCallback = this;
        shortcutMenuBar.setSearchCallback(this);
        shortcutMenuBar.updateButtonState(false, this.nightMode);
        adultWebsitesAd = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.adult_websites_ad);
        adultWebsitesAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target URL comes from the remote config key "product_url".
                if (BrowserMainUi.this.uiController != null) {
                    BrowserMainUi.this.uiController.getUrlLoader().loadUrl(
                            RemoteConfig.getConfig(context).get("product_url"));
                    Analytics.logEvent("go_to_download");
                }
            }
        });
        addressSuggestionStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.suggestion_view);
        // This stub is inflated at once; the other stubs stay uninflated until needed, and a
        // ViewStub can be inflated only once.
        addressSuggestionView = (AddressSuggestionView) addressSuggestionStub.inflate();
        addressSuggestionView.init(this.uiController, this);
        addressSuggestionView.setSearchCallback(this);
        findBarStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.web_suggestion_view);
        this.isHomeFirst = isHomeFirst;
        downloadBarStub =
                (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.recommemd_input_bar_viewstub);
        updateTipStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.update_tip_layout);
        browserPopStub =
                (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.browser_pop_layout_viewStub);
        downloadBallStub = (ViewStub) frameLayout
                .findViewById(com.selvivo.browser.R.id.download_complete_notify_layout_viewStub);
        downloadNotifyStub = (ViewStub) frameLayout
                .findViewById(com.selvivo.browser.R.id.speed_mode_tip_layout_viewStub);
        brightnessStub = (ViewStub) frameLayout
                .findViewById(com.selvivo.browser.R.id.adjust_night_mode_brightness_viewStub);
        nightModeStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.night_mode_viewStub);
        navigationEditStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.navigation_edit_mode_view);
        webTopAdTip = (WebTopAdTip) frameLayout.findViewById(com.selvivo.browser.R.id.web_top_ad_view);
        webTopAdTip.setNightMode(this.nightMode);
        webTopAdTip.setOnClickListener(this);
        webTopAdView = (WebTopAdView) frameLayout.findViewById(com.selvivo.browser.R.id.web_top_ad_full_view);
        hotBoardStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.hotword_root_layout_viewstub);
        bookmarkIconImage = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.video_download_icon);
        bookmarkIconImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentTab2 != null) {
                    StatsReporter.report(context, 11743, 1);

                    List<BrowserTabItem> resources = currentTab2.videoResources;
                    // With no detected video resources, a click starts detection; with some, it
                    // opens the download list instead.
                    if (resources == null || resources.size() == 0) {
                        currentTab2.detectVideoResources(currentTab2.webView, currentTab2.getUrl(), true);
                    } else {
                        DownloadListDialog downloadListDialog =
                                new DownloadListDialog(BrowserMainUi.this.activity, resources);
                        downloadListDialog.show();

                        if (bounceAnimator != null && bounceAnimator.isRunning()) {
                            // Stops the bounce and puts the icon back at its resting position so
                            // the cancelled animation does not leave it displaced.
                            bounceAnimator.cancel();
                            bookmarkIconImage.setTranslationY(0);
                        }
                    }
                }
            }
        });
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (channelAdapter != null) {
                    channelIndex = position;
                    currentTab = channelAdapter.getChannel(position);
                    if (channelItems != null) {
                        // Exactly the entries equal to the clicked channel are marked selected;
                        // all others are cleared before the adapter is refreshed.
                        for (int i = 0; i < channelItems.size(); i++) {
                            if (channelItems.get(i).equals(currentTab)) {
                                channelItems.get(i).selected = true;
                            } else {
                                channelItems.get(i).selected = false;
                            }
                        }

                        channelAdapter.setChannels(channelItems);
                    }

                    StatsReporter.report(context, position + 11792, 1);
                    String channelKey = getChannelKey(position);
                    // An empty key is logged as "default" so the event always carries a name.
                    if (TextUtils.isEmpty(channelKey)) {
                        channelKey = "default";
                    }

                    int channelIndex = BrowserMainUi.this.channelIndex;
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", channelKey);
                    bundle.putString("from_source_s", "input");
                    bundle.putString("position_s", String.valueOf(channelIndex));

                    Analytics.logBundleEvent(67262581,
                            bundle);

                    String tabKey = getChannelKey(currentTab.position);
                    if (tabKey.equals("news")) {
                        showHotwordRank();

                        NewsChannelManager channelManager =
                                NewsChannelManager.getInstance(context);
                        // The news click is remembered only while the news channel manager is
                        // enabled.
                        if (channelManager.isEnabled()) {
                            SharedPrefsHelper.putBoolean(context,
                                    "sp_clicked_channel_news",
                                    true);
                        }

                        // Logged only when the hot board exists and holds at least one entry.
                        boolean hasHotwords =
                                hotBoardLayout != null
                                        && hotBoardLayout.b != null
                                        && hotBoardLayout.b.size() != 0;
                        if (hasHotwords) {
                            Analytics.logEvent("ter_have_hotword_data");
                        }
                    } else {
                        hideHotwordRank();
                    }

                }
            }
        });
        CreditDynamicReceiver.c(this.activity, creditReceiver);
        bottomBarContainer =
                (FrameLayout) frameLayout.findViewById(com.selvivo.browser.R.id.layout_bottom_buttons);
        backButtonImage = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.iv_button_home_setting);
        backButtonImage.setOnClickListener(this);
        bottomRightButton = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.iv_button_home_clean);
        bottomRightButton.setOnClickListener(this);
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

            // Slides the header with vertical scrolls and toggles the bottom buttons
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports distanceY as previous minus current position, so a
                // positive value means the finger moved up.
                float top = headerView.getY();
                float bottom = -addressBar.getHeight();
                if (e1 == null || e2 == null) {
                    return true;
                }

                float distanceXMoved = e2.getX() - e1.getX();
                float distanceYMoved = e2.getY() - e1.getY();

                int distanceMoved = (int) distanceYMoved;
                float deltaX = Math.abs(distanceX);
                float deltaY = Math.abs(distanceY);

                // Vertical-dominant downward swipes show the bottom buttons; upward ones hide them
                // only while their container top is still above the display bottom.
                if (distanceMoved > 0 && deltaY > deltaX) {
                    if (!isBottomBarShown) {
                        toggleBottomButtons();
                        isBottomBarShown = true;
                    }
                } else if (distanceMoved < 0 && deltaY > deltaX) {
                    if (isBottomBarShown) {
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        int[] location = new int[]{0, 0};
                        bottomBarContainer.getLocationInWindow(location);
                        if (location[1] < wm.getDefaultDisplay().getHeight()) {
                            toggleBottomButtons();
                            isBottomBarShown = false;
                        }
                    }
                }

                // Horizontal-dominant scrolls never move the header.
                if (deltaY <= deltaX)
                    return true;

                // The header follows half the scroll distance; with top at -20 and distanceY 30,
                // offSet is -35. It is clamped between minus the address bar height and 0.
                float offSet = top - distanceY / 2;
                if (distanceY > 0) {
                    // Exact float comparison works because the clamp sets the translation to
                    // exactly bottom or 0.
                    if (top == bottom)
                        return true;
                    if (offSet > bottom) {
                        // Moving up adds mDisplayState to the current header height before
                        // translating.
                        bottomBarLayoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                        bottomBarLayoutParams.height = headerView.getHeight() + mDisplayState;
                        headerView.setLayoutParams(bottomBarLayoutParams);
                        headerView.setTranslationY(offSet);
                    } else {
                        headerView.setTranslationY(bottom);
                    }
                } else if (distanceY < 0) {
                    if (top == 0)
                        return true;
                    if (offSet < 0) {
                        headerView.setTranslationY(offSet);
                    } else {
                        // On reaching 0 the header snaps back and mDisplayState is taken off its
                        // current height.
                        bottomBarLayoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                        bottomBarLayoutParams.height = headerView.getHeight() - mDisplayState;
                        headerView.setLayoutParams(bottomBarLayoutParams);
                        headerView.setTranslationY(0);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = true;
                // Only a fling missing either event returns false; all others are consumed.
                if (e1 == null || e2 == null) {
                    result = false;
                } else {
                    headerView.getY();
                    float bottom = -addressBar.getHeight();
                }
                return result;
            }
        };

        gestureDetector = new GestureDetector(this.activity, listener);
    }

    /**
     * This field initializer runs before the constructor body, whatever its position in the file,
     * so creditReceiver is already set when the constructor registers it.
     */
    private CreditDynamicReceiver creditReceiver = new CreditDynamicReceiver() {
        @Override
        protected void a(long balance) {
            super.a(balance);
        }

        @Override
        protected void a(int checkedInDays) {
            super.a(checkedInDays);
            // Stores the check-in day count after the base class has handled it.
            CreditTaskHelper.updateCheckInDays(BrowserMainUi.this.context, checkedInDays);
        }

        @Override
        protected void a(Context context, int withdrawCash) {
            super.a(context, withdrawCash);
            // Only values 1 and 2 open the reward loading screen, each with its own start code;
            // other values are ignored.
            switch (withdrawCash) {
                case 1:
                    RewardLoadingActivity.start(context, 19);
                    break;
                case 2:
                    RewardLoadingActivity.start(context, 20);
                    break;
                default:
                    break;
            }
        }
    };
}
