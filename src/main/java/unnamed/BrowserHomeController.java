/*
 * Drives the browser's main screen: the constructor inflates browser_main into the activity
 * content view, looks up its views and ViewStubs, and registers itself as listener and callback
 * for them. Lifecycle calls (onShow, onResume, onPause, onStop, onDestroy) re-read settings,
 * schedule or cancel timed overlays, and release handlers, receivers and animators. Most layout
 * switches set the currentTabIndex mode and then call updateViewState, which chooses the home, web
 * page, address-suggestion or web-suggestion arrangement. Delayed steps go through uiHandler,
 * whose message codes are shared by many methods. Touch and scroll callbacks slide the header,
 * address bar, shortcut bar and top ad tip with reusable animators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.selvivo.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.download.DownloadCompletedNotifyView;
import com.selvivo.browser.download_v2.DownloadController;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.HomeSearchBar;
import com.selvivo.browser.homepage.navigation.DynamicGridView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.reward.RewardLoadingActivity;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserCommonGuidePopView;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.DownloadBall;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.SecurityToast;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.SpeedModeTipView;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.optionmenu.OptionMenuGuideView;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.launcher.snsshare.SnsShareDialogActivity;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import org.ellalor.credit.core.CreditDynamicReceiver;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;
import org.talvivio.trends.libhotboard.view.HotBoardRootLayout;
import solrirel.org.windbell.controller.WindBellController;
import solrirel.org.windbell.view.WindBellContainerView;
import solrirel.org.windbell.view.WindBellDrawer;

/**
 * Coordinates the main browser screen: the address bar, the suggestion overlay, the bottom bar,
 * the home page views and several overlays inflated from ViewStubs on first use. It also reacts to
 * the show, pause and destroy lifecycle calls. Many views may still be null, so most methods
 * null-check before touching them.
 *
 * Builds the main browser screen inside the activity content view and serves as listener and
 * callback for its address bar, panels, scrolling, search-in-page and web events.
 */
public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener, BrowserCallback,
        BrowserUiListener, TopRankHost, SearchInPageView.Callback, BrowserAddressBar.AddressBarCallback {

    /**
     * Black container that showCustomView adds to the decor view to hold a page's full-screen
     * custom view. Its onTouchEvent always returns true, so a touch that reaches the container
     * itself is consumed there and is not passed to the browser views underneath it in the decor
     * view.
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
        public final boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }
    }

    /**
     * Selects which view showPageView refreshes and which view getPageThumbnail captures: the home
     * scroll view or the network error view.
     */
    public enum PageViewType {
        HOME_PAGE_VIEW,  // 主页内容view
        ERROR_PAGE_VIEW  // 出错页面view
    }

    /**
     * Screen size in pixels, rewritten by updateScreenMetrics at construction and on each
     * onNightModeChanged call. Being static, the values are shared by every instance and read by
     * the tab animations.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static int displayMode;
    /**
     * Zero while the full-screen setting is on (bottomBarCanShow). Otherwise it is measured once
     * and then kept, because updateStatusBarHeight only measures when the value is still 0.
     * animateTabOut subtracts it from the height of the growing thumbnail.
     */
    public static int statusBarHeight;
    /**
     * Match-parent in both directions with a fixed gravity. One instance is reused for both the
     * custom view and its black container in showCustomView.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1, 17);
    public static int ads_enable = 0;
    /**
     * Holds three fifths of screenWidth, the width that tab thumbnails shrink to in showTabManager
     * and are checked against in showTabPreview. For example, a 1080 px wide screen gives 1080 * 3
     * / 5 = 648.
     */
    public static int channelIndex = 0;
    /**
     * Selected entry of the search channel strip. buildChannelItems sets it to the first item, and
     * a click on the strip sets it to the clicked item. getChannelKey(currentTab.position) is
     * compared with "news" to decide whether the hot word board shows.
     */
    private HomeLayoutConfig currentTab;
    private SearchInPageView searchInPageView;
    private InputBarRecommendView inputBarRecommend;
    /**
     * Last touch x and y on the web view, recorded by onTouch. They are the start point of the
     * fly-to-tab animation for "open in background", and mSavedScrollY is also added into the page
     * offset passed to the mark-ad script.
     */
    private int mSavedScrollY;
    private int bottomInset;
    private TabManageScreen tabManageScreen;
    private HomeScrollView homeScrollView;
    /**
     * Cached copy of the dragMode setting. onShow pushes a change to every tab, and onResume
     * reloads it without pushing.
     */
    private boolean isDragging;

    private OptionMenuFragment optionMenuFragment;
    /**
     * True while the night-mode guide occupies the download notice. Message 3 clears it, and
     * showDownloadComplete returns early while it is set.
     */
    private boolean downloadNotifyShown;
    private NightModeLayout nightModeLayout;
    private DownloadCompleteNotifyLayout downloadCompleteLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private boolean guideShown;
    /**
     * Bar animators built lazily by onWebTouchEvent and reused afterwards. hideAnimator can also
     * be started by message 17, and onDestroy cancels it.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Visible-frame height and root height from the previous pre-draw pass. The listener returns
     * early when both are unchanged, so the keyboard layout work runs only when a size actually
     * changes.
     */
    private int lastKeyboardHeight;
    private int lastRootHeight;
    private NavigationEditModeView navigationEditView;
    private SecurityToast securityToast;
    private NetworkLinkErrorView networkErrorView;
    private PopupWindow overflowPopup;
    private WebSuggestionView webSuggestionView;
    /**
     * Page custom view currently shown full screen. While it is non-null a second showCustomView
     * call is refused, back dismisses it, and onWebTouchEvent ignores touches.
     */
    private View overlayView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Requested orientation saved before a custom view applies its own orientation. hideCustomView
     * restores it.
     */
    private int fullscreenOrientation;
    private View customViewContainer;
    private FrameLayout rootContainer;
    private BrowserPopLayout browserPopLayout;
    /**
     * Copy of the showSuggestions setting, read in onShow. It decides which path
     * onSearchInputChanged takes.
     */
    private boolean suggestionShown;
    /**
     * Target of the last long-press menu: the hit-test extra of the link or image. The menu items
     * open, copy, share, save or mark this value.
     */
    private String currentUrl;
    /**
     * Set to 1 for an image long press and 0 for a link. It is passed to the mark-ad script and
     * picks the statistics event reported after marking.
     */
    private int currentProgressStep;
    private UpdateTipLayout updateTipLayout;
    /**
     * While true, hideSuggestionView and hideAddressViews leave their panels up, so the panels
     * survive while the user types. It is cleared by page load, back, and the next page title.
     */
    private boolean addressBarFocused;
    private ImageView reminderCloseButton;
    private TextView reminderOpenText;
    private BrowserCommonGuidePopView defaultBrowserGuidePopView;
    private HotBoardRootLayout hotBoardLayout;
    private TopRankHostRef hotBoardController;
    private TopRankController topRankController;
    /**
     * Layout params of the header view (not of the bottom bar). The first pre-draw pass and
     * onScroll change its height by mDisplayState.
     */
    private FrameLayout.LayoutParams bottomBarLayoutParams;
    private Animator slideInAnimator;
    private Animator slideOutAnimator;
    /**
     * Finger y at ACTION_DOWN. At ACTION_UP it is compared with the current y to decide which way
     * the header snaps.
     */
    private float lastTouchOffset;
    private boolean barAnimating;
    private ObjectAnimator bounceAnimator;
    /**
     * Link behind a long-pressed image, delivered through message 10. Each new long-press menu
     * resets it to null, and the open-in-tab items prefer it over currentUrl when it has arrived.
     */
    private String lastTabTitle;
    AdBlockHelper adBlockHelper;
    private LockerNewsAd lockerNewsAd;
    private float toolbarTranslation;
    /**
     * Created in onResume only when the remote config is enabled. While it is null,
     * onPageTitleReceived neither requests nor dismisses the top ad tip.
     */
    private AdManager topAdLoader;
    /**
     * Tip animators built in onResume. progressAnimator runs from 1 to 0 to slide the tip in.
     * bottomAnimator runs from 0 to 1 to collapse it.
     */
    private ValueAnimator progressAnimator;
    private ValueAnimator bottomAnimator;
    boolean adTipPaused;
    private boolean isKeyboardShown;
    /**
     * Minimum gap between two top ad requests, compared with the time since lastNavigateTime. It
     * comes from web.top.ad.interval.sec, with 180000 used for a negative value.
     */
    private long lastPauseTime;
    /**
     * Number of page titles to wait after a top ad request, from web.top.ad.interval.count (5 when
     * negative). Once lastClickTime passes it, the next title may request again.
     */
    private int tabCounter;
    private long lastLoadStartTime;
    /**
     * Time of the last top ad request, stamped in onPageTitleReceived.
     */
    private long lastNavigateTime;
    /**
     * Title counter for top ads. It is 0 when a request may go out, set to 1 when one is sent, and
     * incremented on each later non-URL title. With tabCounter 5, titles after a request raise it
     * to 2, 3, 4, 5 and 6; at 6 it is reset to 0, so the following title may request again,
     * subject to the time gap.
     */
    private long lastClickTime;
    /**
     * Time the top ad tip first slid in, or 0 before it does. onPageTitleReceived keeps the tip
     * until adTipDuration has passed since this time.
     */
    private long adTipShowTime;
    /**
     * Whether the current page may carry the top ad. It is recomputed on each non-URL title and is
     * false for the two excluded hosts and for the configured video URL.
     */
    private boolean isLoadingHome;
    /**
     * Time the tab manager opened, and the gap since it was last closed. hideTabManager reports
     * both and then zeroes the start time.
     */
    private long pageStartTime;
    private long pageFinishTime;
    private boolean adTipShown;
    private ViewStub searchReminderStub;
    private FrameLayout searchReminderLayout;
    private float lastTouchY;

    private AddressPopupMenu addressMenu;
    private OptionMenuGuideView optionMenuGuide;
    private Toast homeToast;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    /**
     * Layout mode for updateViewState: 0 home, 1 web page, 2 address suggestions, 3 web suggestion
     * panel. Any other value leaves the views as they are.
     */
    private int currentTabIndex = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private List<HomeLayoutConfig> channelItems = new ArrayList<>();
    /**
     * True while showToolbar has pinned the shortcut bar for the menu. hideMainMenu and
     * hideForeground clear it.
     */
    private boolean isSearchMode = false;
    /**
     * Set by hideAnimator when the shortcut bar slides away and cleared by showAnimator. It
     * removes the download notice's 48 dp bottom margin and stops the pre-draw listener from
     * restoring the bottom margin.
     */
    private boolean homePageShown = false;
    /**
     * Search engine picker popup created by showSearchSuggestions. onPause closes it if it is
     * active.
     */
    private FindInPageState currentTabRecord = null;
    /**
     * Tab whose WebView currently sits in webFrameLayout. onTabSelected swaps the view and updates
     * this field.
     */
    private BrowserTab currentTab2 = null;
    /**
     * True while animateHomeFade has the black foreground faded in. showDownloadComplete shows
     * nothing during that time.
     */
    private boolean hasDownloadNotice = false;
    /**
     * Cache-clean popup state. cleanState is 1 when the clean is offered, 2 while cleaning, and 3
     * when done. cleanProgress climbs by 5 on each message 6 until it reaches 100.
     */
    private int cleanProgress = 0;
    private int cleanState = 0;
    /**
     * Set true by onPause and false by onShow. While it is true, onProgressChanged does not show
     * the progress bar.
     */
    private boolean isBookmarkShown = false;
    /**
     * Time of the last accepted showHomePage call, used to drop repeats within one second.
     * showWebPage zeroes it so the next showHomePage is always accepted.
     */
    private long lastBackPressTime = 0L;
    private boolean nightMode = false;
    /**
     * Becomes true on the first setNightMode call. From then on message 4 no longer shows the
     * night-mode guide.
     */
    private boolean clickLockerEnabled = false;
    /**
     * Pending flag for the night-mode guide. onShow sets it and queues message 4, message 4 shows
     * the guide only while it is set, and setNightMode clears it.
     */
    private boolean contextMenuShown = false;
    private String cacheSizeText = "";
    /**
     * Set by applyNightMode. The next switch to mode 2 consumes it and re-themes the address
     * suggestion view once.
     */
    private boolean autoHideFlag = false;
    /**
     * Mirrors the full-screen setting, read in onResume. It zeroes statusBarHeight, lifts the
     * recommend bar above the keyboard, and allows the bars to hide on an upward swipe.
     */
    private boolean bottomBarCanShow = false;
    private boolean adTipEnabled = true;
    private BottomBarHelper bottomBarHelper = null;
    /**
     * False while the page scrolls and true once scrolling ends or a page starts. The show path of
     * onWebTouchEvent collapses the ad tip only while it is false.
     */
    private boolean homeVisible = true;
    private boolean downloadPanelShown = false;
    /**
     * Position of the selected search channel. getChannelKey(-1) resolves to it, and
     * setSearchEngineIndex overwrites it.
     */
    private int nightModeIndex = 0;
    /**
     * Engine name attached to voice input analytics when the input came from the suggestion
     * panels. It defaults to "other".
     */
    private String currentEngineName = "other";
    private boolean isLayoutInitialized = false;
    /**
     * Whether the bottom button container is currently slid in. onScroll flips it after each
     * toggleBottomBarContainer call.
     */
    private boolean bottomContainerShown = true;
    public Handler uiHandler;
    /**
     * True after an image long press asked the WebView for the link behind it. It lets the
     * open-in-tab items use lastTabTitle.
     */
    private boolean isActionPending;
    private String lockerTargetUrl;
    private boolean bottomBarEnabled;
    /**
     * Match count and current match used by find-in-page on API 15 and below, where no find
     * listener exists. findAll fills the count, and findNext and findPrevious wrap the position by
     * hand.
     */
    private int downloadProgress;
    private int currentMatch;
    /**
     * True in portrait at construction, and afterwards whatever onNightModeChanged passes in.
     * animateToTabButton uses it to choose where on the tab button the image lands.
     */
    boolean animating;
    AnimatorSet animatorSet;
    private DownloadBall downloadBall;
    private boolean isBallDragging;
    /**
     * Shortcut bar height cached by getShortcutMenuBarHeight once the bar reports a positive
     * height.
     */
    private int cachedMenuHeight;
    private AdManager.AdListener adListener;
    private AdRequestLimiter topAdThrottle;
    private AdRequestLimiter bottomAdThrottle;
    /**
     * Listens for "search_local_broadcast". It is registered on the application context in the
     * constructor and unregistered in onDestroy.
     */
    private final BroadcastReceiver networkBroadcastReceiver;
    private Activity activity;
    /**
     * Application context, so this long-lived controller does not hold the activity through it.
     */
    public Context context;
    private UiController uiController;
    private TabController tabController;
    private boolean homeLoaded;
    /**
     * Image view that shows page thumbnails during the tab manager enter and exit animations.
     */
    private ImageView homeButton;
    ImageView addressAnimatorImage;
    View contentView2;
    private ViewStub tabManageStub;
    private FrameLayout contentContainer;
    private ImageView animImage;
    private View headerView;
    /**
     * Same params object as bottomBarLayoutParams. The pre-draw listener sets its height to the
     * visible frame height while the keyboard is up and back to MATCH_PARENT when it closes.
     */
    private FrameLayout.LayoutParams addressLayoutParams;
    /**
     * Tab container whose top and bottom margins follow the address bar and shortcut bar
     * positions.
     */
    private View bottomBarView;
    private ViewStub networkErrorStub;
    private ViewStub securityToastStub;
    private ViewStub bottomBarStub;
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
    private ViewStub downloadNotifyStub;
    private ViewStub speedModeTipStub;
    public ViewStub brightnessStub;
    private ViewStub nightModeStub;
    private ViewStub navigationEditStub;
    WebTopAdTip webTopAdTip;
    private WebTopAdView webTopAdView;
    private ViewStub hotBoardStub;
    private ImageView tabButton;
    private FrameLayout bottomBarContainer;
    private ImageView backButtonImage;
    private ImageView bottomRightButton;
    private GestureDetector gestureDetector;

    /**
     * Distance the header slides, set in the constructor to the search bar height plus 2 dp. For
     * example, a 144 px bar at density 3 gives 144 + 6 = 150 px.
     */
    public static int mDisplayState;
    private ImageView bookmarkIconImage;
    /**
     * True between onShow and onPause. onSecurityStatusChanged shows its toast only while this is
     * set.
     */
    private boolean isLongPressing = false;
    public ViewStub menuViewStub;

    private int currentMode = 0;
    private List<PendingAction> pendingActions = new ArrayList<>();
    private int lastTouchX = 0;

    public static int instanceCount = 0;
    private ValueAnimator valueAnimator;
    public static int navigationBarHeight = 0;
    private boolean isFullScreen;
    private boolean isMenuExpanded;
    private int bottomBarHeight;
    private FrameLayout topContainer;
    private long adTipDuration;
    private boolean pageLoadFinished;
    private FrameLayout.LayoutParams rootLayoutParams;
    private FrameLayout webViewContainer;
    private ViewStub downloadBallStub;
    private SuggestionPanel suggestionPanel;
    private boolean isSuggestionShown;
    private boolean backToTop;
    private int pageState = 0;
    private boolean isISearch = false;
    private boolean showSpeedMode = true;
    private BrowserViewHelper viewHelper;
    private boolean panelShown = false;

    private FrameLayout frameContainer;
    private String pendingText;
    private FrameLayout contentFrame;
    public static int previewHeight = 0;
    private PopupWindow popupWindow;
    private boolean fullScreen = false;
    private boolean firstLaunch = true;
    private boolean privateMode;
    private ViewStub searchInPageStub;
    private ViewStub suggestionStub;
    public static int headerOffset = 0;
    public static int footerOffset = 0;
    private AdRequestLimiter adRequestPolicy;
    private AdRequestLimiter fullAdRequestPolicy;
    private boolean setting;
    private int touchSlop;

    /**
     * Order matters here: the handler and listeners are created first because the setup below
     * hands them out. Then the receiver is registered, browser_main is inflated, and every view
     * and stub is looked up. The address suggestion stub is inflated at once; the other stubs wait
     * until first use. The no-argument Handler binds to the looper of the constructing thread, so
     * its messages run on that thread.
     */
    public BrowserHomeController(Activity activity, UiController uiController,
                  boolean isHomeFirst, boolean nightMode) {
        bottomInset = 0;
        // Dispatches the delayed UI steps. Codes 3, 5, 7 and 8 hide the download notice, pop
        // layout, speed tip and brightness layout; 4 shows the night-mode guide; 6 advances the
        // cache-clean progress; 9 applies brightness; 10 stores an href; 16 to 19 run closing
        // steps for guides, the bar, back and tab switching.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 3:
                        // Clearing the flag first lets a later download notice or guide show again
                        // even when the view is not touched because the activity is finishing.
                        if (downloadNotifyShown) {
                            downloadNotifyShown = false;
                        }

                        if (!isActivityFinishing()) {
                            downloadCompleteLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                            downloadCompleteLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 4:
                        // Runs 30 s after onShow queued it. It gives up once setNightMode has run
                        // (clickLockerEnabled) or the guide is no longer pending, and also while
                        // the tab manager, either suggestion panel or a visible menu covers the
                        // screen.
                        if (clickLockerEnabled || !contextMenuShown) {
                            return;
                        }

                        if (isTabManageShowing() || isSuggestionShowing()
                                || isAddressSuggestionShowing()
                                || optionMenuFragment != null
                                && optionMenuFragment.isVisible()) {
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
                        // Fades the notice in, then replaces any pending hide with a fresh 8 s
                        // one, so the guide stays the full time even if a download notice had
                        // scheduled an earlier hide.
                        animBound();
                        uiHandler.removeMessages(3);
                        uiHandler.sendEmptyMessageDelayed(3, 8000);

                        downloadNotifyShown = true;

                        // The show count and time stamp feed onShow's limit: fewer than two shows
                        // in total, and at most one per day.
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
                            // Advances by 5 every 50 ms. Starting from the 5 set by the click, it
                            // reaches 100 after 19 more steps, about 0.95 s. Then the popup
                            // switches to the done text, cleanState becomes 3, and message 5 hides
                            // the popup 5 s later.
                            cleanProgress += 5;
                            browserPopLayout.popView.setProgress(cleanProgress);
                            if (cleanProgress < 100) {
                                if (uiHandler != null) {
                                    uiHandler.sendEmptyMessageDelayed(6, 50);
                                }

                                break;
                            }

                            browserPopLayout.popView
                                    .setTitle(context.getString(com.selvivo.browser.R.string.clean_cache_complete_title));
                            browserPopLayout.popView
                                    .setMessage(context.getString(com.selvivo.browser.R.string.clean_cache_complete_message, cacheSizeText));
                            browserPopLayout.popView.setButton(org.ellalor.account.ui.R.string.done, false);
                            cleanProgress = 0;
                            cleanState = 3;
                            browserPopLayout.popView.setProgress(cleanProgress);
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
                        // msg.obj must hold a Float. It is unboxed and truncated to int before it
                        // reaches the window brightness helper.
                        float brightness = (float) msg.obj;
                        ScreenBrightnessUtils.setWindowBrightness(activity, activity.getWindow(),
                                (int) brightness);
                        break;
                    case 10:
                        // Filled by WebView.requestFocusNodeHref after an image long press. The
                        // "url" entry is the link behind the image, kept for the open-in-tab menu
                        // items.
                        String title = msg.getData().getString("url");
                        lastTabTitle = title;
                        break;
                    case 16:
                        tryToShowMultiTabsGuide();
                        hideTransientViews();
                        break;
                    // Starts the hide animator only if onWebTouchEvent has already built it.
                    // ACTION_DOWN removes any pending 17, so a new touch cancels a queued hide.
                    case 17:
                        if (hideAnimator != null) {
                            hideAnimator.start();
                        }
                        break;
                    // Queued 250 ms after onAddressBarFocused, so back handling runs after the
                    // address bar has dropped its focus.
                    case 18:
                        handleBackKey();
                        break;
                    // Sent by animateTabOut when its animation ends or is cancelled, with the
                    // dismiss flag in obj. The tab controller finishes the switch first, then the
                    // thumbnail and background overlays are hidden and the tab screen's animating
                    // flag is cleared.
                    case 19:
                        tabController.finishTabSwitch((boolean) msg.obj);
                        if (homeScrollView != null) {
                            homeScrollView.resetScroll();
                        }

                        homeButton.setVisibility(View.GONE);
                        contentView2.setVisibility(View.GONE);
                        if (tabManageScreen != null) {
                            tabManageScreen.animating = false;
                        }

                        break;
                    default:
                        break;
                }

            }
        };

        // Callbacks for the top ad requested by onPageTitleReceived. onAdLoaded fills both the
        // scrolling tip and the expanded ad view, then either slides the tip in or parks it above
        // its slot. onAdClosed resets and hides both views.
        adListener = new AdManager.AdListener() {
            @Override
            public void onAdLoaded(AdResponse ad) {
                if (webTopAdTip != null) {
                    adTipShown = false;
                    WebTopAdTip tip = webTopAdTip;
                    if (ad != null) {
                        AdContent content = ad.getContent();
                        if (content != null && tip.textView != null) {
                            tip.textView.setText(content.title);
                            tip.textWidth = tip.getTextWidth();
                            if (tip.textWidth > 0) {
                                // The title scrolls left by its own width at 5 ms per pixel. For
                                // example, a 300 px wide title scrolls for 1500 ms. A width of 0
                                // leaves the animator unchanged.
                                tip.scrollAnimator.setFloatValues(0.0F, -tip.textWidth);
                                tip.scrollAnimator.setDuration(tip.textWidth * 5);
                            }
                            tip.scrollCount = 0;
                        }
                    }

                    WebTopAdView adView = webTopAdView;
                    adView.adResult = ad;
                    if (ad != null) {
                        if (adView.bannerImage != null) {
                            // A grey placeholder is set before the banner loads, so an old banner
                            // never shows next to the new text.
                            adView.bannerImage.setImageResource(com.selvivo.browser.R.color.divide_layout_grey);
                        }
                        adView.setBannerSize(adView.iconView);
                        AdContent content = ad.getContent();
                        if (content != null) {
                            AdImage icon = content.iconImage;
                            if (icon != null && icon.url != null) {
                                adView.iconView.setVisibility(View.VISIBLE);
                            } else {
                                adView.iconView.setVisibility(View.GONE);
                            }
                            AdImage banner = content.bannerImage;
                            if (banner != null && banner.url != null) {
                                DisplayUtils2.loadImage(adView.bannerImage, banner.url,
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
                    // While tips are enabled and not paused, progressAnimator (built in onResume)
                    // slides the tip in and the first show time is stamped once. Otherwise the top
                    // margin becomes minus the tip height, so the tip is VISIBLE but sits out of
                    // view above its slot.
                    if (adTipEnabled) {
                        if (!adTipPaused && progressAnimator != null) {
                            progressAnimator.start();
                            if (!adTipShown) {
                                adTipShown = true;
                            }
                            if (adTipShowTime == 0L) {
                                adTipShowTime = System.currentTimeMillis();
                            }
                        }
                    } else {
                        layoutParams.topMargin = -getAdTipHeight();
                    }
                    webTopAdTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
                if (webTopAdTip != null) {
                    webTopAdTip.reset();
                    webTopAdTip.setVisibility(View.GONE);
                }
                if (webTopAdView != null) {
                    webTopAdView.setVisibility(View.GONE);
                }
            }
        };
        // Request limiters that report a zero interval and a zero last-request time and ignore any
        // time stored into them.
        adRequestPolicy = new AdRequestLimiter() {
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
            public void onRequestThrottled() {
            }
        };
        fullAdRequestPolicy = new AdRequestLimiter() {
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
            public void onRequestThrottled() {
            }
        };
        // Acts only on "search_local_broadcast" intents whose success extra is true or absent. The
        // type extra picks the refresh: search engines rebuild the channel strip, hot words
        // refresh the home view, and top sites request a new list.
        networkBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), "search_local_broadcast")
                        && intent.getBooleanExtra("search_broadcast_request_and_parse_success", true)) {
                    String type = intent.getStringExtra("search_local_broadcast");
                    if (TextUtils.equals(type, "search_broadcast_type_se")) {
                        if (addressBar != null) {
                            addressBar.getAndRefreshSE();
                            buildChannelItems(addressBar.getSEInfoList().size());
                        }
                    } else if (TextUtils.equals(type, "search_broadcast_action_hw")) {
                        if (homeScrollView != null) {
                            homeScrollView.refreshHotWords(true);
                        }
                        if (BrowserHomeController.this.uiController != null) {
                            UiController controller = BrowserHomeController.this.uiController;
                            if (controller.windBellController != null) {
                                // The wind bell chain is walked one null check at a time, because
                                // any link may not exist yet.
                                WindBellController bellController = controller.windBellController;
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
                        // On the first (init) broadcast, when no success was received and no
                        // success time is stored (-1 default), the top-site request task runs on
                        // the thread pool. Every other top-site broadcast calls
                        // requestTopSites(false) directly.
                        if (isInit && !hasReceivedSuccess
                                && SharedPrefsHelper.getLong(BrowserHomeController.this.context,
                                "sp_key_ts_request_suc_time", -1L) == -1L) {
                            TopSiteManager topSiteManager =
                                    TopSiteManager.getInstance(BrowserHomeController.this.context);
                            ThreadPool.getInstance().execute(new TopSiteManager.RequestTask(topSiteManager));
                        } else {
                            TopSiteManager.getInstance(BrowserHomeController.this.context).requestTopSites(false);
                        }
                    }
                }
            }
        };

        this.activity = activity;
        this.nightMode = nightMode;
        context = activity.getApplicationContext();

        this.uiController = uiController;

        mDisplayState =
                context.getResources().getDimensionPixelSize(com.selvivo.browser.R.dimen.search_bar_height)
                        + DisplayUtils2.dpToPx(this.activity, 2.0F);
        // animating starts true only in portrait. animateToTabButton reads it to choose the
        // landing point.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            animating = true;
        }

        // Must run before anything reads screenWidth or channelIndex, such as the tab animations.
        updateScreenMetrics();
        tabController = this.uiController.tabController;
        bottomBarHelper = BottomBarHelper.getInstance(this.activity);
        setting = BrowserSettings.getInstance(this.context).enabled;

        // Registered on the application context. onDestroy must unregister it on that same
        // context; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("search_local_broadcast");
        context.registerReceiver(networkBroadcastReceiver, intentFilter);

        FrameLayout frameLayout = (FrameLayout) this.activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Attaches browser_main to the content frame. Every findViewById below searches that
        // frame, so the inflate must come first.
        LayoutInflater.from(this.activity)
                .inflate(com.selvivo.browser.R.layout.browser_main, frameLayout);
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
                        // On the first frame only, the header grows by mDisplayState. Translating
                        // it up by that amount later then still leaves its bottom edge at the
                        // bottom of the screen.
                        if (!isLayoutInitialized) {
                            bottomBarLayoutParams =
                                    (FrameLayout.LayoutParams) headerView.getLayoutParams();
                            bottomBarLayoutParams.height =
                                    headerView.getHeight() + mDisplayState;
                            headerView.setLayoutParams(bottomBarLayoutParams);
                            setLayoutInitialized(BrowserHomeController.this);
                        }

                        int newKeyboardHeight =
                                getVisibleDisplayHeight(headerView);
                        int newRootHeight =
                                headerView.getRootView().getHeight();

                        if (newKeyboardHeight == lastKeyboardHeight &&
                                newRootHeight == lastRootHeight) {
                            return true;
                        }

                        lastKeyboardHeight = newKeyboardHeight;
                        lastRootHeight = newRootHeight;

                        // A difference above 100 px between root and visible height is taken as an
                        // open keyboard. For example, root 2340 and visible 1500 give 840, so the
                        // keyboard branch runs. Small differences such as bar insets fall into the
                        // closed branch.
                        int heightDelta = newRootHeight - newKeyboardHeight;
                        if (heightDelta > 100) {
                            // While the address bar has focus the recommend bar appears. In full
                            // screen it is lifted by the height difference so it sits above the
                            // keyboard; otherwise its translation is reset to 0.
                            if (addressBar.hasFocus()) {
                                updateInputBarRecommend(true);
                                if (inputBarRecommend != null) {
                                    if (bottomBarCanShow) {
                                        inputBarRecommend.setTranslationY(-heightDelta);
                                    } else {
                                        inputBarRecommend.setTranslationY(0f);
                                    }
                                }
                            } else {
                                updateInputBarRecommend(false);

                                // Without focus, any bottom margin kept for the shortcut bar is
                                // removed, because the bar is hidden while the keyboard is up.
                                ViewGroup.MarginLayoutParams layoutParams =
                                        (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                                if (layoutParams.bottomMargin != 0) {
                                    layoutParams.bottomMargin = 0;
                                    bottomBarView.setLayoutParams(layoutParams);
                                }
                            }

                            setShortcutMenuBarVisible(BrowserHomeController.this, false);
                            setBottomViewGone(false);
                            // The header is limited to the visible height, so the page ends above
                            // the keyboard.
                            addressLayoutParams.height = newKeyboardHeight;
                        } else {
                            updateInputBarRecommend(false);
                            setShortcutMenuBarVisible(BrowserHomeController.this, true);
                            setBottomViewGone(true);

                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                            // When the keyboard closes, room for the shortcut bar is restored only
                            // if the bar exists, the hide animator has not slid it away
                            // (homePageShown), and no custom view is up.
                            if (layoutParams.bottomMargin == 0 &&
                                    shortcutMenuBar != null && !homePageShown && overlayView == null) {
                                layoutParams.bottomMargin =
                                        getShortcutMenuBarHeight(BrowserHomeController.this);
                                bottomBarView.setLayoutParams(layoutParams);
                            }

                            addressLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        }

                        headerView.requestLayout();
                        // Keeps the tab container under the address bar. If either bar is
                        // translated, the container starts at the top with margin 0 and fills the
                        // root minus the address bar layout. Otherwise it starts mDisplayState
                        // down and takes the root height minus the status bar.
                        if (addressBar.getVisibility() == View.VISIBLE) {
                            ViewGroup.MarginLayoutParams layoutParams =
                                    (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                            if (shortcutMenuBar.getTranslationY() != 0
                                    || contentView.getTranslationY() != 0) {
                                if (layoutParams.topMargin != 0) {
                                    layoutParams.height =
                                            newRootHeight - contentView.getHeight();
                                    layoutParams.topMargin = 0;
                                    bottomBarView.setLayoutParams(layoutParams);
                                }
                            } else if (layoutParams.topMargin != mDisplayState) {
                                layoutParams.height = newRootHeight - DisplayUtils2.getStatusBarHeight(activity);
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
        channelAdapter.callback = this;
        horizontalListView.setAdapter(channelAdapter);
        webFrameLayout = (FrameLayout) headerView.findViewById(com.selvivo.browser.R.id.tab_container);
        homePageView = (NewHomePageView) frameLayout.findViewById(com.selvivo.browser.R.id.new_home_page_view);
        homePageView.setMainUI(this);
        homePageView.setMainController(this.uiController);
        homeScrollView = (HomeScrollView) frameLayout.findViewById(com.selvivo.browser.R.id.home_scroll_view);
        homeScrollView.setController(this.uiController);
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
        shortcutMenuBar.updateImages(false, this.nightMode);
        adultWebsitesAd = (ImageView) frameLayout.findViewById(com.selvivo.browser.R.id.adult_websites_ad);
        // Opens the URL held in the remote config under "product_url" in the current tab and logs
        // the click.
        adultWebsitesAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrowserHomeController.this.uiController != null) {
                    BrowserHomeController.this.uiController.loadUrl(
                            RemoteConfig.getInstance(context).get("product_url"));
                    Analytics.logEvent("go_to_download");
                }
            }
        });
        addressSuggestionStub = (ViewStub) frameLayout.findViewById(com.selvivo.browser.R.id.suggestion_view);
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
        speedModeTipStub = (ViewStub) frameLayout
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
                // The first tap asks the tab to detect video resources on the page. Once resources
                // exist, a tap opens the download list and stops the icon's bounce.
                if (currentTab2 != null) {
                    StatsReporter.report(context, 11743, 1);

                    List<BrowserTabItem> resources = currentTab2.videoResources;
                    if (resources == null || resources.size() == 0) {
                        currentTab2.detectVideoResources(currentTab2.webView, currentTab2.getUrl(), true);
                    } else {
                        DownloadListDialog downloadListDialog =
                                new DownloadListDialog(BrowserHomeController.this.activity, resources);
                        downloadListDialog.show();

                        if (bounceAnimator != null && bounceAnimator.isRunning()) {
                            bounceAnimator.cancel();
                            bookmarkIconImage.setTranslationY(0);
                        }
                    }
                }
            }
        });
        // Selecting a channel marks only the matching item selected, rebuilds the adapter items
        // and logs the choice with position and key. Only the "news" channel opens the hot word
        // board; every other channel closes it.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (channelAdapter != null) {
                    nightModeIndex = position;
                    currentTab = channelAdapter.getChannel(position);
                    if (channelItems != null) {
                        for (int i = 0; i < channelItems.size(); i++) {
                            if (channelItems.get(i).equals(currentTab)) {
                                channelItems.get(i).selected = true;
                            } else {
                                channelItems.get(i).selected = false;
                            }
                        }

                        channelAdapter.setItems(channelItems);
                    }

                    StatsReporter.report(context, position + 11792, 1);
                    String channelKey = getChannelKey(position);
                    // An empty engine name is logged as "default", so the event always carries a
                    // name.
                    if (TextUtils.isEmpty(channelKey)) {
                        channelKey = "default";
                    }

                    int channelIndex = BrowserHomeController.this.nightModeIndex;
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", channelKey);
                    bundle.putString("from_source_s", "input");
                    bundle.putString("position_s", String.valueOf(channelIndex));

                    Analytics.logEvent(67262581,
                            bundle);

                    String tabKey = getChannelKey(currentTab.position);
                    if (tabKey.equals("news")) {
                        showHotwordRank();

                        NewsChannelManager channelManager =
                                NewsChannelManager.getInstance(context);
                        if (channelManager.isEnabled()) {
                            SharedPrefsHelper.putBoolean(context,
                                    "sp_clicked_channel_news",
                                    true);
                        }

                        // Logged only when the board already holds hot words, which tells a click
                        // on an empty board apart from one on a filled board.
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
                // bottom is the fully-hidden header position, minus the address bar height. top is
                // the header's current y.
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

                // A finger moving down, more vertically than sideways, brings the bottom buttons
                // back. Moving up hides them, but only while the container's top still lies above
                // the display's bottom edge, that is, while it is still on screen.
                if (distanceMoved > 0 && deltaY > deltaX) {
                    if (!bottomContainerShown) {
                        toggleBottomBarContainer(BrowserHomeController.this);
                        bottomContainerShown = true;
                    }
                } else if (distanceMoved < 0 && deltaY > deltaX) {
                    if (bottomContainerShown) {
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        int[] location = new int[]{0, 0};
                        bottomBarContainer.getLocationInWindow(location);
                        if (location[1] < wm.getDefaultDisplay().getHeight()) {
                            toggleBottomBarContainer(BrowserHomeController.this);
                            bottomContainerShown = false;
                        }
                    }
                }

                // Mostly horizontal scrolls leave the header where it is.
                if (deltaY <= deltaX)
                    return true;

                // The header follows at half the scroll speed: offSet = top - distanceY / 2. For
                // example, top -20 with distanceY 30 gives -35. Scrolling up clamps at bottom;
                // scrolling down clamps at 0, where the extra mDisplayState height is taken off
                // again.
                float offSet = top - distanceY / 2;
                if (distanceY > 0) {
                    if (top == bottom)
                        return true;
                    if (offSet > bottom) {
                        // Leaving the rest position adds mDisplayState to the current header
                        // height once before translating.
                        if (headerView.getTranslationY() == 0) {
                            bottomBarLayoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                            bottomBarLayoutParams.height = headerView.getHeight() + mDisplayState;
                            headerView.setLayoutParams(bottomBarLayoutParams);
                        }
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
                        bottomBarLayoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                        bottomBarLayoutParams.height = headerView.getHeight() - mDisplayState;
                        headerView.setLayoutParams(bottomBarLayoutParams);
                        headerView.setTranslationY(0);
                    }
                }
                return true;
            }

            // Returns false when either event is missing and true otherwise; header motion is
            // driven by onScroll and the ACTION_UP snap in onWebTouchEvent.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = true;
                if (e1 == null || e2 == null) {
                    result = false;
                } else {
                    headerView.getY();
                    float bottom = -addressBar.getHeight();
                }
                return result;
            }
        };

        // Receives the web view touches forwarded by onWebTouchEvent, and only while no panel or
        // overlay blocks them.
        gestureDetector = new GestureDetector(this.activity, listener);
    }

    /**
     * Passed in on creation and on destruction. Each override calls super first. The check-in day
     * count is stored, and withdraw codes 1 and 2 open the reward loading activity with 19 and 20;
     * any other code does nothing.
     */
    private CreditDynamicReceiver creditReceiver = new CreditDynamicReceiver() {
        @Override
        protected void a(long balance) {
            super.a(balance);
        }

        @Override
        protected void a(int checkedInDays) {
            super.a(checkedInDays);
            CreditTaskHelper.updateCheckInDays(BrowserHomeController.this.context, checkedInDays);
        }

        @Override
        protected void a(Context context, int withdrawCash) {
            super.a(context, withdrawCash);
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

    /**
     * Marks the one-time header growth in the pre-draw listener as done, so it never repeats.
     * Always returns true.
     */
    static boolean setLayoutInitialized(BrowserHomeController controller) {
        controller.isLayoutInitialized = true;
        return true;
    }

    // Measures the shortcut menu bar lazily and caches its height.
    static int getShortcutMenuBarHeight(BrowserHomeController controller) {
        // Returns 0 while the bar has not been laid out, because getHeight is 0 before layout. A 0
        // result is not cached, so later calls try again.
        if (controller.cachedMenuHeight <= 0 && controller.shortcutMenuBar != null) {
            controller.cachedMenuHeight = controller.shortcutMenuBar.getHeight();
        }
        return controller.cachedMenuHeight;
    }

    /**
     * Height of the window area not covered by system windows such as the keyboard. The pre-draw
     * listener compares it with the root view height.
     */
    static int getVisibleDisplayHeight(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Called when the tab manager enter animation or the tab preview animation ends. The exit
     * animation does the same work through message 19.
     */
    static void hideTabAnimationViews(BrowserHomeController controller) {
        // All three overlay views used by the tab switch animation are removed from layout
        // together.
        controller.homeButton.setVisibility(View.GONE);
        controller.addressAnimatorImage.setVisibility(View.GONE);
        controller.contentView2.setVisibility(View.GONE);
        if (controller.tabManageScreen != null) {
            controller.tabManageScreen.animating = false;
        }
    }

    /**
     * Clears barAnimating when a bar animation ends. Always returns false.
     */
    static boolean resetBarAnimating(BrowserHomeController controller) {
        controller.barAnimating = false;
        return false;
    }

    // Slides the bottom bar container out of view or back in, depending on its current state.
    static void toggleBottomBarContainer(BrowserHomeController controller) {
        // No slide runs while the container is not laid out. The
        // bottomContainerShown flag is only read here, not changed.
        if (controller.bottomBarContainer.getVisibility() != View.GONE) {
            if (controller.bottomContainerShown) {
                if (controller.slideOutAnimator == null) {
                    // Slides the container 79 dp down over 150 ms. Both animators are built once
                    // and reused, so every toggle replays the same fixed range from its start
                    // value.
                    controller.slideOutAnimator = ObjectAnimator.ofFloat(controller.bottomBarContainer, "translationY", new float[]{0.0F, DisplayUtils2.dpToPx(controller.activity, 79.0F)});
                    controller.slideOutAnimator.setDuration(150L);
                }
                controller.slideOutAnimator.start();
            } else {
                if (controller.slideInAnimator == null) {
                    controller.slideInAnimator = ObjectAnimator.ofFloat(controller.bottomBarContainer, "translationY", new float[]{DisplayUtils2.dpToPx(controller.activity, 79.0F), 0.0F});
                    controller.slideInAnimator.setDuration(150L);
                }
                controller.slideInAnimator.start();
            }
        }
    }

    /**
     * Showing also requires the shortcut bar setting to be on. Each branch changes visibility only
     * when it differs from the wanted state.
     */
    static void setShortcutMenuBarVisible(BrowserHomeController controller, boolean visible) {
        if (controller.shortcutMenuBar != null) {
            if (visible && controller.shortcutMenuBar.getVisibility() != View.VISIBLE && !controller.isShortcutMenuBlocked()) {
                controller.shortcutMenuBar.setVisibility(View.VISIBLE);
            }
            if (!visible && controller.shortcutMenuBar.getVisibility() == View.VISIBLE) {
                controller.shortcutMenuBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes the first page of the web suggestion panel, and only while the panel is visible
     * with page 0 selected.
     */
    static void refreshFirstSuggestionPage(BrowserHomeController controller, boolean state) {
        if (controller.isSuggestionShowing()) {
            WebSuggestionView suggestionView = controller.webSuggestionView;
            if (suggestionView.viewPager != null && suggestionView.viewPager.getCurrentItem() == 0) {
                ((SuggestionPage) suggestionView.pages.get(0)).refresh(state);
            }
        }
    }

    /**
     * Moves the top ad tip vertically by changing its top margin. A negative value pushes it above
     * its slot.
     */
    static void setWebTopAdTipTopMargin(BrowserHomeController controller, int topMargin) {
        if (controller.webTopAdTip != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.webTopAdTip.getLayoutParams();
            layoutParams.topMargin = topMargin;
            controller.webTopAdTip.setLayoutParams(layoutParams);
        }
    }

    static boolean resetContextMenuShown(BrowserHomeController controller) {
        controller.contextMenuShown = false;
        return false;
    }

    static boolean resetAddressBarFocused(BrowserHomeController controller) {
        controller.addressBarFocused = false;
        return false;
    }


    /**
     * A ViewStub can be inflated only once, since inflating removes it from its parent, so this
     * null check must come before any use of the pop layout.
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

    /**
     * Full screen leaves no status bar to allow for, so the height is 0. Otherwise it is measured
     * only when it is 0; leaving full screen therefore triggers a fresh measurement.
     */
    private void updateStatusBarHeight() {
        if (bottomBarCanShow) {
            statusBarHeight = 0;
        } else {
            if (statusBarHeight == 0) {
                statusBarHeight = DisplayUtils2.getStatusBarHeight(activity);
            }
        }
    }

    /**
     * Refreshes the static screen size and thumbnail width. For example, 1080 x 2340 gives
     * screenWidth 1080, screenHeight 2340 and channelIndex 648.
     */
    private void updateScreenMetrics() {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        channelIndex = screenWidth * 3 / 5;

        updateStatusBarHeight();
    }

    /**
     * Called with the video links found on the page. The download icon appears and bounces 30 dp
     * up: 400 ms per run, 5 repeats in reverse mode, six runs in all, ending back at 0. When
     * parsing has finished, the list dialog opens (or an error toast appears if the list is empty)
     * and the bounce is stopped and reset.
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
			if(urls!= null && urls.size()!=0) {
				DownloadListDialog dialog = new DownloadListDialog(activity,urls);
				dialog.show();
			} else {
                StatsReporter.report(context, 11744, 1);
                DisplayUtils2.showToast(context, context.getString(R.string.parse_url_error));
			}
            if (bounceAnimator != null && bounceAnimator.isRunning()) {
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

    /**
     * Gives the controller a chance to handle back action 4. If it does not, the activity
     * finishes.
     */
    @Override
    public final void onFinish() {
        if (!uiController.handleBackAction(4)) {
            activity.finish();
        }
    }

    /**
     * Inflated on first need. Its refresh button reloads whatever tab is current when it is
     * tapped, not the tab that failed.
     */
    private void ensureNetworkErrorView() {
        if (networkErrorView == null) {
            networkErrorView = (NetworkLinkErrorView) networkErrorStub.inflate();
            networkErrorView.setRefreshBtnClickListener(new NetworkLinkErrorView.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    BrowserTab currTab = BrowserHomeController.this.tabController.currentTab;
                    if (currTab != null) {
                        currTab.reload();
                    }
                }
            });
        }
    }

    /**
     * Inflates the web suggestion panel once and hides the bottom buttons. When the panel goes
     * from GONE to VISIBLE, it requests a native ad using remote settings and decides whether the
     * ad view shows. fromWeb adds a 200 ms fade from 0.8 alpha. Finally the toolbar is hidden and
     * the home scroll view is told input is shown.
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
                RemoteConfig enableConfig = RemoteConfig.getInstance(webSuggestionView.context);
                int enableValue = enableConfig.getInt(enableConfig.source, "web.suggestion.ad.enable", "ManqbYO", 1);
                // 超出 0~1 的配置值按开启处理
                boolean adEnabled = (enableValue < 0 || enableValue > 1 ? 1 : enableValue) == 1
                        && !AdBlockChecker.isBlocked(enableConfig.context);
                RemoteConfig waitConfig = RemoteConfig.getInstance(webSuggestionView.context);
                long waitValue = waitConfig.getLong(waitConfig.source, "web.suggestion.ad.best.wait.sec", "BPWKZq9", 5L);
                // A negative wait or timeout is replaced by 5000 or 20000. Any other value,
                // including the defaults 5 and 20, is passed on as read.
                long bestWaitTime = waitValue < 0L ? 5000L : waitValue;
                RemoteConfig timeoutConfig = RemoteConfig.getInstance(webSuggestionView.context);
                long timeoutValue = timeoutConfig.getLong(timeoutConfig.source, "web.suggestion.ad.time.out.sec", "EH4VtXZ", 20L);
                long timeout = timeoutValue < 0L ? 20000L : timeoutValue;
                RemoteConfig fbCheckConfig = RemoteConfig.getInstance(webSuggestionView.context);
                boolean fbCheck = fbCheckConfig.getInt(fbCheckConfig.source, "web.suggestion.ad.fb.check", "gGxhUxF", 1) == 1;
                RemoteConfig requestTypeConfig = RemoteConfig.getInstance(webSuggestionView.context);
                boolean requestType = requestTypeConfig.getInt(requestTypeConfig.source, "web.suggestion.ad.request.type", "yar5Beg", 0) == 1;
                RemoteConfig strategyConfig = RemoteConfig.getInstance(webSuggestionView.context);
                String strategy = strategyConfig.getString(strategyConfig.source, "web.suggestion.ad.strategy", "HPw40KT", "WY06a9",
                        ConfigMap.getDefaults(strategyConfig.context).get("web.suggestion.ad.strategy"));
                RemoteConfig expireConfig = RemoteConfig.getInstance(webSuggestionView.context);
                String expireStrategy = expireConfig.getString(expireConfig.source, "ad.expire.time.strategy", "ZaX21dd", "");
                // The request carries the placement string, the enable flag and the strategy. The
                // optional timing, check and expiry fields are set on it before load.
                AdManager.AdRequest request = new AdManager.AdRequest("SuperAI-Address-Nav-0021", adEnabled, strategy);
                request.bestWaitMillis = bestWaitTime;
                request.facebookCheck = fbCheck;
                request.alternateRequestType = requestType;
                request.timeoutMillis = timeout;
                request.expireStrategy = expireStrategy;
                adManager.load(request, false, webSuggestionView.adListener);
            }
            BrowserAdView adView = webSuggestionView.adView;
            // The ad view hides once its controller reports the ad closed. Otherwise it shows only
            // when the panel has not disabled ads.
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

    /**
     * Does nothing while the address bar holds focus, so the panel stays while the user types.
     */
    private void hideSuggestionView() {

        if (webSuggestionView != null &&  !addressBarFocused && webSuggestionView.getVisibility() == View.VISIBLE) {
            webSuggestionView.setVisibility(View.GONE);
            webSuggestionView.isShowing = false;
        }
    }

    /**
     * Stamps the gone time on a visible suggestion view. The view is actually hidden only when the
     * bar is not focused. The toolbar comes back only when the home scroll view is visible.
     */
    private void hideAddressViews() {

        if (addressSuggestionView != null && addressSuggestionView.getVisibility() == View.VISIBLE) {
            addressSuggestionView.setAddressViewGone(System.currentTimeMillis());
        }

        if (addressSuggestionView != null && !addressBarFocused) {
            addressSuggestionView.setVisibility(View.GONE);
            addressSuggestionView.setAddressViewGone(System.currentTimeMillis());
        }
        if (uiController != null) {
            if (homeScrollView != null && homeScrollView.getVisibility() == View.VISIBLE)
                uiController.showToolbar(true);
        }
    }



    /**
     * Shows the bottom buttons and the current tab's content view again.
     */
    private void showBottomBar2() {
        if (currentTab2 != null && currentTab2.contentView != null) {
            currentTab2.contentView.setVisibility(View.VISIBLE);
        }
        bottomBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The tab content turns INVISIBLE rather than GONE, so it keeps its size while a suggestion
     * panel covers it.
     */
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


    /**
     * Shows the search notification reminder when it was closed at most 3 times, the last show was
     * more than two days ago, ad blocking is off, and the notification is neither opened nor
     * disabled. It never shows on API 24 or 25. Each show counts as a close: for example, at count
     * 3 it shows and becomes 4, and after that it stays hidden until the open link resets the
     * count.
     */
    @Override
    public final void checkSearchNotification() {
        SearchNotifyPrefs prefs = SearchNotifyPrefs.getInstance(context);
        boolean adblockEnabled = AdBlockChecker.isBlocked(prefs.context);
        int closeTime = prefs.getClosedTimes();

        long lastCheckTime = PreferenceStore.getLong(prefs.context, "search_notify", "sp_search_notification_last_closed_time", 0L);

        //两天时间逻辑，则为2*24*60*60*1000
        boolean isOpenTimeNotOverLimit = (System.currentTimeMillis() - lastCheckTime) > 172800000L;
        boolean isNeedToShowSearchReminder = closeTime <= 3 && isOpenTimeNotOverLimit
                && !adblockEnabled && !prefs.isNotifyOpened() && !prefs.isReminderDisabled();

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build
                .VERSION_CODES.N_MR1) {
            isNeedToShowSearchReminder = false;
        }


        if (isNeedToShowSearchReminder) {
            //如果需要显示，并且没有初始化，则初始化
            if (searchReminderStub == null) {
                // The stub is inflated on first need and the field keeps it, so later calls skip
                // inflation and only look the views up again.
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
            // The count and time are written before the view shows, so a reminder counts even if
            // the user never interacts with it.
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

                    SearchNotifyPrefs.getInstance(context).setNotificationVisible(true);

                    SearchNotifyPrefs.getInstance(context).setNotificationEnabled(true);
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
        // Allows security toasts again. onPause clears this flag.
        isLongPressing = true;

        if (addressBar != null) {
            BrowserAddressBar.reset();
        }
        isBookmarkShown = false;
        suggestionShown = BrowserSettings.getInstance(context).showSuggestions;
        boolean showUpdateTip = PreferenceStore.getBoolean(context, "service_process_sp",
                "sp_key_show_update_tip", false);
        // The update tip flag is read from the service process preferences; the layout is inflated
        // only when the tip first has to show.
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
        // The bar follows the setting on every show, so a change made in settings takes effect
        // here.
        if (shortcutBarHide) {
            if (shortcutMenuBar != null) {
                shortcutMenuBar.setBarVisible(false);
            }
        } else {
            if (shortcutMenuBar != null) {
                shortcutMenuBar.setBarVisible(true);
            }
        }

        // A pending guide is queued again 30 s out. Otherwise it is queued only outside night
        // mode, with fewer than two shows so far, when the last show was over a day ago or lies in
        // the future (clock set back), and the local hour is 22 or later, or before 4.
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
        // The default-browser prompt appears only if no default browser is set, no helper dialog
        // is showing, the helper wants to prompt, and the rate button was clicked before. A null
        // dialog is stored when the browser cannot be made default.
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
        // Restores the progress bar for a web tab that is still loading, with progress strictly
        // between 0 and 100.
        if (tabController != null) {
            BrowserTab currTab = tabController.currentTab;
            if (currTab != null) {
                int progress = currTab.progress;
                if (progressBar != null) {
                    if (progress < 100 && progress > 0) {
                        if (currTab.isLoading && !currTab.isNativePage) {
                            progressBar.setProgressBarVisible(true);
                            progressBar.setProgress(progress);
                        }
                    }
                }
            }
        }

        // Only a changed drag setting walks every normal and private tab; the cached flag is
        // updated first.
        if (isDragging != BrowserSettings.getInstance(context).dragMode) {
            boolean dragging = BrowserSettings.getInstance(context).dragMode;
            if (isDragging != dragging) {
                isDragging = dragging;
                TabController tabSwitcher = tabController;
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

        // Turning the setting on informs only the current tab. Turning it off informs every tab
        // and reloads the current one.
        if (homeLoaded != BrowserSettings.getInstance(context).homeLoadEnabled) {
            homeLoaded = BrowserSettings.getInstance(context).homeLoadEnabled;
            TabController tabSwitcher = tabController;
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
        // One-shot static flag: cleared before resetHomePage runs, so the reset happens once per
        // set.
        if (SuperBrowserApplication.sFinishOtherActivities) {
            SuperBrowserApplication.sFinishOtherActivities = false;
            resetHomePage();
        }
    }

    /**
     * Collapses transient UI for the pause. Pending hides are run at once, any custom view is
     * closed, the menu is toggled shut, loaders are stopped and dialogs and popups are dismissed.
     */
    @Override
    public final void onPause() {
        isLongPressing = false;
        if (isTabManageShowing() && tabController != null) {
            tabController.exitTabManage(tabController.currentTab, false, null);
        }

        // Removing and then sending without delay turns a delayed hide into an immediate one, so
        // no notice or popup is left showing across the pause.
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

        // showMainMenu toggles; with the menu visible this call dismisses it.
        if (optionMenuFragment != null && optionMenuFragment.isVisible()) {
            showMainMenu();
        }

        // Stops onProgressChanged from showing the bar until onShow clears the flag.
        isBookmarkShown = true;
        if (currentTabRecord != null && currentTabRecord.isActive()) {
            currentTabRecord.exit();
            // An active engine picker is closed and the bar's hint is cleared with it.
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
                // The feed flag is read again on each pause, so the next show uses the current
                // setting.
                homePage.feedEnabled = BrowserSettings.getInstance(homePage.context).feedEnabled;
            }
            scrollView.onPagePause();
        }

        if (progressBar != null) {
            progressBar.setProgressBarVisible(false);
        }
        // Both helper dialogs are dismissed, so none stays on screen over the paused activity.
        BottomBarHelper helper = this.bottomBarHelper;
        DisplayUtils2.dismissDialog(helper.defaultDialog);
        DisplayUtils2.dismissDialog(helper.promptDialog);

        // Cancels the queued night-mode guide while paused. onShow queues it again because the
        // pending flag stays set.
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
        hideMainMenu();
        if (homeToast != null) {
            homeToast.cancel();
        }
    }

    /**
     * Tears down in one pass. A bookmark message is posted, suggestion loading is cancelled,
     * handler messages and animators are stopped, the helper singleton is cleared, and the
     * receiver and ad listener are released.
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
            progressBar.release();
        }
        // Removes the delayed codes this class posts, so none runs against views of a destroyed
        // activity.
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
            // The static instance is cleared together with the dialogs it held.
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
                securityToast.handler.removeCallbacksAndMessages(null);
            }
        }
        if (context != null) {
            // Must use the same application context as registration in the constructor.
            context.unregisterReceiver(networkBroadcastReceiver);
        }
        if (lockerNewsAd != null) {
            lockerNewsAd.setListener(null);
            lockerNewsAd.adLoader.destroy();
        }

        CreditDynamicReceiver.d(activity, creditReceiver);
        if (topRankController != null) {
            topRankController.release();
        }
    }

    /**
     * True while a locker ad is loaded, not expired, not destroyed and not yet clicked.
     */
    private boolean hasPendingWebPopup() {
        return adBlockHelper != null && !adBlockHelper.isExpired() && !adBlockHelper.isDestroyed() && !adBlockHelper.isClicked;
    }

    /**
     * Shows the interstitial only if the page is still the one recorded when the load started. The
     * show time is stored, and onPageStarted uses it for its minimum interval.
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
     * Back is taken by the first layer that applies, top-most first: locker ad, expanded top ad
     * (swallowed with no other effect), navigation edit, address menu, find bar, brightness
     * layout, custom view, option menu, tab manager, hot word board, and finally hidden content.
     * Only after all of these does handleBackKey deal with suggestions and history.
     */
    @Override
    public final boolean onBackPressed() {
        if (tryShowLockerNewsAd()) {
            return true;
        }

        if (webTopAdView != null && webTopAdView.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (securityToast != null){
            securityToast.hide();
        }

        if (navigationEditView != null && navigationEditView.getVisibility() == View.VISIBLE) {
            navigationEditView.exitEditMode();
            return true;
        }
        // Pending hides run now, so the notice and popups close on every back that gets this far.
        cancelPendingMessages();
        if (addressMenu != null && addressMenu.isShowing()) {
            addressMenu.dismiss();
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
            tabManageScreen.close();
            return true;
        } else if (hotBoardLayout != null && hotBoardLayout.getVisibility() == View.VISIBLE) {
            addressBar.clearInputFocus(false);
            refreshAddressBar();
            showBottomBar2();
            hideHotwordRank();
            return true;
        } else if (contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
            hideTabManager();
            BrowserTab currentTab = tabController.currentTab;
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

        return handleBackKey();
    }

    /**
     * Returns true when back was consumed. False leaves back to the caller, which can then leave
     * the screen.
     */
    private boolean handleBackKey() {
        boolean result = false;
        BrowserTab currentTab = tabController.currentTab;
        // Open suggestion panels close first: focus is cleared, the flag is reset so
        // hideSuggestionView really hides, and the bar text is restored to the tab's URL.
        if (isAddressSuggestionShowing() || isSuggestionShowing()) {
            addressBar.clearInputFocus(false);
            addressBarFocused = false;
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
            // hasBackHistory is read before goBack, because going back changes the history.
            boolean hasBackHistory = currentTab.hasBackHistory();
            boolean canGoBack = currentTab.goBack();
            result = canGoBack;
            if (canGoBack) {
                Bundle params = new Bundle();
                params.putString("name_s", "back");
                params.putString("from_source_s", "back_key");
                Analytics.logEvent(67262581, params);
            }
            // With no further history, a failed goBack or a home tab, and the new home page GONE,
            // the home page's hidden state is applied and the address bar hidden; back still
            // counts as consumed.
            if ((!hasBackHistory || !canGoBack || currentTab.isHomePage()) && homePageView != null && homePageView.getVisibility() == View.GONE) {
                hideNewHomePage();
                hideAddressBar();
                result = true;
            }
        }
        return result;
    }

    /**
     * Suggestions on: empty text opens the web panel in its empty state (mode 3), and typed text
     * switches to the address suggestions (mode 2) and queries them. Suggestions off: the web
     * panel opens once with the web-style fade. The hot word board then follows the text: it shows
     * for empty text on the news channel and hides once something is typed.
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
                    // Each change removes the pending query before posting a new one 150 ms out.
                    // For example, typing "abc" quickly sends a single query for "abc".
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

        if (TextUtils.isEmpty(str)) {
            if (currentTab != null && getChannelKey(currentTab.position).equals("news")) {
                showHotwordRank();
            }
        } else {
            if (hotBoardLayout != null && hotBoardLayout.getVisibility() == View.VISIBLE) {
                hideHotwordRank();
            }
        }
    }

    /**
     * A page load closes both suggestion panels, shows the progress bar, drops focus, hides the
     * new home page and brings the bottom buttons back.
     */
    @Override
    public final void onPageLoadStarted() {
        // The bar gives its focus up to the page, so the panels can go.
        addressBarFocused = false;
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
        // The page takes the place of the new home page, as when it opens a site itself.
        hideNewHomePage();
        showBottomBar2();
        if (homeScrollView != null){
            homeScrollView.refresh();
        }
        hideHotwordRank();
    }

    @Override
    public final void onProgressChanged(BrowserTab tab, int newProgress) {
        // The bar hides at 100 % or for incognito tabs. Otherwise it advances only when not paused
        // and the home scroll view is visible.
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
     * Inflation happens only on a show request; a hide before inflation does nothing. With the
     * recommend setting off, the bar's visibility is left as it is.
     */
    private void updateInputBarRecommend(boolean visible) {
        if (visible || inputBarRecommend != null) {
            if (BrowserSettings.getInstance(context).recommendEnabled) {
                if (inputBarRecommend == null) {
                    inputBarRecommend = (InputBarRecommendView) downloadBarStub.inflate();
                    inputBarRecommend.setUiController(uiController);
                }
                if (visible && inputBarRecommend.getVisibility() == View.GONE) {
                    inputBarRecommend.setVisibility(View.VISIBLE);
                }
                if (!visible && inputBarRecommend.getVisibility() == View.VISIBLE) {
                    inputBarRecommend.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Any decode failure leaves the current background. A new bitmap replaces the old drawable
     * first, and only then is the old bitmap recycled, so it is never drawn after recycling.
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
                        adultWebsitesAd.getBackground().setCallback(null);
                    }
                }
                adultWebsitesAd.setBackgroundDrawable(new BitmapDrawable(bitmap));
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
     * Inserts the suggestion at the cursor, skipping whatever prefix of it is already typed just
     * before the cursor. A fully selected text is replaced. "/" and "." are always inserted whole.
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
                // Other suggestions take the shortest matching prefix. For example, with "exa.c"
                // typed and ".com", i = 1 fails (text ends in "c") and i = 2 matches ".c", so "om"
                // is inserted. With no match, the whole suggestion is inserted.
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
     * Moves the cursor only when nothing is selected and the target stays within 0 to the text
     * length. For example, offset -1 at position 0 is ignored.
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
     * Opens the web suggestion panel in its empty state, themes it for the current night flag,
     * puts the title into the bar with selection and switches to mode 3. autoHideFlag asks the
     * next mode-2 switch to theme the address suggestions.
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
                suggestionView.setBackgroundColor(Color.BLACK);
            } else {
                suggestionView.setBackgroundColor(Color.WHITE);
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
            BrowserTab tab = tabController.currentTab;
            if (tab != null) {
                addressBar.setTextWithSelection(title, true, tab.isHomePage());
            }
        }
        currentTabIndex = 3;
        updateViewState();
    }

    /**
     * Passes the tab state to the shortcut bar; a null tab counts as not incognito. resetBars also
     * returns every bar to its rest position.
     */
    @Override
    public final void onTabStateChanged(BrowserTab tab, boolean isInTabManager, boolean animate, boolean isHomePage, int tabCount, boolean resetBars) {
        if (shortcutMenuBar != null) {
            shortcutMenuBar.updateState(isInTabManager, animate, isHomePage, tabCount, tab == null ? false : tab.incognito);
        }
        if (resetBars) {
            resetBarTranslations();
        }
    }

    @Override
    public final void onPageTitleReceived(String pageTitle, boolean isUrl) {

        // A page title ends the typing session: the kept panels close and the queued message 16 is
        // dropped.
        if (addressBarFocused) {
            addressBarFocused = false;
            hideTransientViews();
            if (uiHandler != null) {
                uiHandler.removeMessages(16);
            }
        }

        BrowserTab currentTab = tabController.currentTab;
        if (addressBar != null && !isAddressSuggestionShowing() && !isSuggestionShowing()) {
            if (currentTab != null) {
                // A home tab with no title of its own passes the home flag, so the bar shows its
                // home-page style.
                if (currentTab.isHomePage() && TextUtils.isEmpty(currentTab.title)) {
                    addressBar.setTextWithSelection(pageTitle, false, true);
                } else {
                    addressBar.setTextWithSelection(pageTitle, false, false);
                }
            }
            updateAddressBar(false);
        }
        // Everything below runs only for real titles, not when the title is just the URL.
        if (!isUrl) {
            StatsReporter.report(context, 11740, 1);
            Analytics.logEvent("receive_web_title");

            // Counts titles since the last request; a 0 counter stays 0 until a request sets it to
            // 1.
            if (lastClickTime > 0) lastClickTime += 1 ;

            if (topAdLoader != null){
                final String currentUrl = currentTab==null?null:currentTab.getCurrentUrl();
                // Pages of the two excluded hosts and the configured video URL are not eligible;
                // any other non-empty URL is.
                if (!TextUtils.isEmpty(currentUrl) && !currentUrl.contains("google.com") && !currentUrl.contains("youtube.com")) {
                    String videoUrl = H5ConfigStore.getInstance(context).get("h5.video.url");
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
                    // A tip stays while it has not slid in yet (time 0) or was shown less than
                    // adTipDuration ago. For example, with a duration of 30000 and a show 12 s
                    // ago, it stays. A show time in the future counts as expired.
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
                // A request waits until the counter is back at 0 and the time since the last
                // request is at least lastPauseTime; a negative difference (clock set back) also
                // allows it.
                if (lastClickTime != 0) {
                    if (lastClickTime > tabCounter) {
                        lastClickTime = 0;
                    }
                } else {
                    long sinceLastRequest = System.currentTimeMillis() - lastNavigateTime;
                    if (sinceLastRequest < 0 || sinceLastRequest >= lastPauseTime) {
                        boolean adEnabled = RemoteConfig.getInstance(context).isEnabled();
                        RemoteConfig waitConfig = RemoteConfig.getInstance(context);
                        long waitTime = waitConfig.getLong(waitConfig.source, "web.top.ad.best.wait.sec", "ttR1HF", 5L);
                        long bestWaitMillis = waitTime < 0 ? 5000L : waitTime;
                        RemoteConfig timeoutConfig = RemoteConfig.getInstance(context);
                        long waitTime2 = timeoutConfig.getLong(timeoutConfig.source, "web.top.ad.time.out.sec", "vGO5AaW", 20L);
                        long timeoutMillis = waitTime2 < 0 ? 20000L : waitTime2;
                        RemoteConfig fbConfig = RemoteConfig.getInstance(context);
                        boolean facebookCheck = fbConfig.getInt(fbConfig.source, "web.top.ad.fb.check", "IqgJHi", 1) == 1;
                        RemoteConfig typeConfig = RemoteConfig.getInstance(context);
                        boolean alternateRequestType = typeConfig.getInt(typeConfig.source, "web.top.ad.request.type", "Ejpptx", 0) == 1;
                        RemoteConfig strategyConfig = RemoteConfig.getInstance(context);
                        String strategy = strategyConfig.getString(strategyConfig.source, "web.top.ad.strategy", "daDI5TO", "8aCFhSK",
                                ConfigMap.getDefaults(strategyConfig.context).get("web.top.ad.strategy"));
                        AdManager.AdRequest request = new AdManager.AdRequest("SuperAI-Webview-Top-0019", adEnabled, strategy);
                        request.bestWaitMillis = bestWaitMillis;
                        request.facebookCheck = facebookCheck;
                        request.alternateRequestType = alternateRequestType;
                        request.timeoutMillis = timeoutMillis;
                        // adTipShown tells the loader whether a tip has already shown. The counter
                        // and time are stamped at once, so the next titles wait even if the ad
                        // never loads.
                        topAdLoader.load(request, adTipShown, adListener);
                        lastClickTime = 1;
                        lastNavigateTime = System.currentTimeMillis();
                    }
                }
            }

            isKeyboardShown = true;
        }
    }

    /**
     * The address bar took the focus: the suggestion panels show and stay while the user types,
     * until a page's title comes (onPageTitleReceived) or back closes them.
     */
    @Override
    public final void onAddressInputFocused() {
        // Sets the flag before opening the panels, so hideSuggestionView and hideAddressViews keep
        // them up while typing.
        addressBarFocused = true;
        onSearchInputChanged("");
    }

    @Override
    public final void onAddressBarFocused() {
        // Focus is dropped now and back handling runs 250 ms later via message 18.
        addressBar.clearInputFocus(true);
        uiHandler.sendEmptyMessageDelayed(18, 250);
    }


    private boolean isAddressSuggestionShowing() {
        return addressSuggestionView != null && addressSuggestionView.getVisibility() == View.VISIBLE;
    }

    /**
     * Restores the bar to the tab's address and picks mode 0 for home tabs or mode 1 for web tabs.
     * An empty pending URL, or the blank page, falls back to the current URL.
     */
    private void refreshAddressBar() {
        if (isSuggestionShowing()) {
            webSuggestionView.setVisibility(View.GONE);
            webSuggestionView.clear();
        }

        if (addressBar != null) {
            BrowserTab currentTab = tabController.currentTab;
            if (currentTab != null) {
                String currentUrl = currentTab.getPendingUrl();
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

    /**
     * Decides on the locker ad once per flagged start, hides the video icon and error view, then
     * shows the home page for the blank asset page or the web page with progress otherwise.
     */
    @Override
    public final void onPageStarted(BrowserTab tab, WebView webView, String url) {
        if (UiController.pageStartPending){
            UiController.pageStartPending = false;
            lockerTargetUrl = webView.getUrl();
            // A new locker ad loads only when enabled, no usable ad is pending and the configured
            // minutes since the last show have passed. For example, interval 20 gives 20 * 60 *
            // 1000 = 1,200,000 ms.
            if (LockerNewsConfig.from(context).getInt("enable", 0) == 1 && (lockerNewsAd == null || !lockerNewsAd.request.enabled)) {
                if (!hasPendingWebPopup() && (System.currentTimeMillis() - LockerPrefs.from(context).getLong("sp_key_show_click_locker_news_ad_time", 0) >= LockerNewsConfig.from(context).getInt("interval", 20) * 60 * 1000)) {
                    lockerNewsAd = new LockerNewsAd.LockerNewsAdBuilder(context.getApplicationContext(), "Abrowser-LockerNews-Inter-0010")
                            .setStrategy(RemoteConfigParser.getValue(LockerNewsConfig.from(context), "strategy", ""),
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
        if (networkErrorView != null) {
            networkErrorView.showError(false, nightMode);
        }

        // The blank asset page stands for the home page, so it gets the home layout instead of
        // progress.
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

        pageLoadFinished = false;
        homeVisible = true;
    }

    @Override
    public final void onPageLoadFinished(BrowserTab tab) {
        // A failed load inflates the error view if needed; a good load hides an existing one.
        if (tab.loadFailed) {
            ensureNetworkErrorView();
            networkErrorView.showError(true, nightMode);
        } else if (networkErrorView != null) {
            networkErrorView.showError(false, nightMode);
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
     * visible darkens the screen with the black foreground over 225 ms after closing every notice
     * and popup, and sets hasDownloadNotice so new download notices wait. Otherwise the foreground
     * simply disappears.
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
                downloadCompleteLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                downloadCompleteLayout.setVisibility(View.GONE);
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

    /**
     * Toggles the menu fragment. The first call creates and adds it, a hidden menu is shown again
     * with fresh state, and a visible one is dismissed. Incognito and pending-layout state come
     * from the current tab. Always returns false.
     */
    @Override
    public boolean showMainMenu() {
        boolean isFromIncognitoTab = false;
        boolean hasPendingLayout = false;
        if (activity == null || activity.isFinishing() || isAddressSuggestionShowing()
                || isSuggestionShowing() || isTabManageShowing()) {
            return false;
        }
        if (tabController != null && tabController.currentTab != null) {
            isFromIncognitoTab = tabController.currentTab.incognito;
            hasPendingLayout = tabController.currentTab.pendingLayout;
        }
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        if (optionMenuFragment == null) {
            homePageView.stopAnimations();
            showToolbar();
            optionMenuFragment = new OptionMenuFragment();
            optionMenuFragment.visible = isFromIncognitoTab;
            optionMenuFragment.darkMode = nightMode;
            optionMenuFragment.showAd = isOnHomepage();
            optionMenuFragment.hasPendingLayout = hasPendingLayout;
            OptionMenuFragment optionMenuFragment = this.optionMenuFragment;
            UiController menuUiController = optionMenuFragment.uiController = uiController;
            if (optionMenuFragment.optionMenuView != null) {
                optionMenuFragment.optionMenuView.setUiController(menuUiController);
            }
            // With reduced motion the transaction uses no animation.
            if (ReduceMotion.isEnabled()) {
                fragmentTransaction.setCustomAnimations(0, 0);
            } else {
                fragmentTransaction.setCustomAnimations(R.animator.option_menu_in, R.animator.option_menu_out);
            }
            fragmentTransaction.add(R.id.fragment_container_menu, optionMenuFragment);
            StatsReporter.report(context, 11051, 1); Analytics.logEvent("menu");

            if (webTopAdTip != null) {
                webTopAdTip.dismiss();
            }
        } else if (optionMenuFragment.isHidden()) {
            homePageView.stopAnimations();
            showToolbar();
            if (ReduceMotion.isEnabled()) {
                fragmentTransaction.setCustomAnimations(0, 0);
            } else {
                fragmentTransaction.setCustomAnimations(R.animator.option_menu_in, R.animator.option_menu_out);
            }
            fragmentTransaction.show(optionMenuFragment);
            optionMenuFragment.setMenuState(isFromIncognitoTab, nightMode, isOnHomepage(), hasPendingLayout);
            StatsReporter.report(context, 11051, 1); Analytics.logEvent("menu");

            if (webTopAdTip != null) {
                webTopAdTip.dismiss();
            }
        } else {
            if (homePageView.getVisibility() == View.VISIBLE) {
                homePageView.startAnimations();
            }
            optionMenuFragment.dismissMenu();
        }
        // commit throws IllegalStateException after the activity saved its state; that case is
        // swallowed, so the menu simply does not change.
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onMenuDismissed() {
        cancelPendingMessages();
        updateBackgroundColor();
        if (optionMenuFragment != null) {
            optionMenuFragment.dismissMenu();
        }
    }

    /**
     * Restores the menu and close icons of the shortcut bar and hides the fragment.
     * commitAllowingStateLoss does not throw if the activity state was already saved.
     */
    @Override
    public void hideMainMenu() {
        if (optionMenuFragment != null) {
            if (shortcutMenuBar != null) {
                ShortcutMenuBar shortcutMenuBar = this.shortcutMenuBar;
                shortcutMenuBar.menuIcon.setVisibility(View.VISIBLE);
                shortcutMenuBar.menuText.setVisibility(View.VISIBLE);
                shortcutMenuBar.closeIcon.setVisibility(View.GONE);
                shortcutMenuBar.closeText.setVisibility(View.GONE);
            }
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            fragmentTransaction.hide(optionMenuFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        showOptionMenuGuide(false);
        isSearchMode = false;
    }

    /**
     * Builds the long-press popup for links and images. Any other hit type returns false without a
     * popup. Returns true once the popup was handled.
     */
    @Override
    public boolean showLinkContextMenu(final View anchor, WebView.HitTestResult linkHitResult) {
        int hitTestResultType = linkHitResult.getType();
        String hitTestResultExtra = linkHitResult.getExtra();
        isActionPending = false;
        lastTabTitle = null;
        int hoverSelectedTextColor = context.getResources().getColor(R.color.long_press_menu_text_pressed);
        // The first matching state wins, so pressed and selected share the highlight, and the
        // empty state set last is the fallback.
        ColorStateList nightColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        hoverSelectedTextColor,
                        hoverSelectedTextColor,
                        Color.WHITE
                }
        );

        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{
                        hoverSelectedTextColor,
                        hoverSelectedTextColor,
                        Color.DKGRAY
                }
        );

        final View contentView = activity.getLayoutInflater().inflate(R.layout.popupwindow_src_anchor, null);
        final TextView openInNew = (TextView) contentView.findViewById(R.id.open_in_new);
        final TextView openInNewIncognito = (TextView) contentView.findViewById(R.id.open_in_new_incognito);
        final TextView openInBackground = (TextView) contentView.findViewById(R.id.open_in_background);
        final TextView copyAddress = (TextView) contentView.findViewById(R.id.cope_address);
        final TextView shareWebpage = (TextView) contentView.findViewById(R.id.share_webpage);
        final TextView openInCurrent = (TextView) contentView.findViewById(R.id.open_in_current);
        final TextView saveImage = (TextView) contentView.findViewById(R.id.save_image);
        final TextView shareImage = (TextView) contentView.findViewById(R.id.share_image);
        final TextView markAd = (TextView) contentView.findViewById(R.id.mark_ad);

        if (this.nightMode) {
            contentView.findViewById(R.id.root_view).setBackgroundColor(Color.BLACK);
            openInNew.setBackgroundResource(R.drawable.selector_bg_white);
            openInNewIncognito.setBackgroundResource(R.drawable.selector_bg_white);
            openInBackground.setBackgroundResource(R.drawable.selector_bg_white);
            copyAddress.setBackgroundResource(R.drawable.selector_bg_white);
            shareWebpage.setBackgroundResource(R.drawable.selector_bg_white);
            openInCurrent.setBackgroundResource(R.drawable.selector_bg_white);
            saveImage.setBackgroundResource(R.drawable.selector_bg_white);
            shareImage.setBackgroundResource(R.drawable.selector_bg_white);
            markAd.setBackgroundResource(R.drawable.selector_bg_white);

            openInNew.setTextColor(nightColorStateList);
            openInNewIncognito.setTextColor(nightColorStateList);
            openInBackground.setTextColor(nightColorStateList);
            copyAddress.setTextColor(nightColorStateList);
            shareWebpage.setTextColor(nightColorStateList);
            openInCurrent.setTextColor(nightColorStateList);
            saveImage.setTextColor(nightColorStateList);
            shareImage.setTextColor(nightColorStateList);
            markAd.setTextColor(nightColorStateList);
        } else {
            contentView.findViewById(R.id.root_view).setBackgroundColor(Color.WHITE);
            openInNew.setBackgroundResource(R.drawable.selector_bg);
            openInNewIncognito.setBackgroundResource(R.drawable.selector_bg);
            copyAddress.setBackgroundResource(R.drawable.selector_bg);
            openInBackground.setBackgroundResource(R.drawable.selector_bg);
            shareWebpage.setBackgroundResource(R.drawable.selector_bg);
            openInCurrent.setBackgroundResource(R.drawable.selector_bg);
            saveImage.setBackgroundResource(R.drawable.selector_bg);
            shareImage.setBackgroundResource(R.drawable.selector_bg);
            markAd.setBackgroundResource(R.drawable.selector_bg);

            openInNew.setTextColor(colorStateList);
            openInNewIncognito.setTextColor(colorStateList);
            openInBackground.setTextColor(colorStateList);
            copyAddress.setTextColor(colorStateList);
            shareWebpage.setTextColor(colorStateList);
            openInCurrent.setTextColor(colorStateList);
            saveImage.setTextColor(colorStateList);
            shareImage.setTextColor(colorStateList);
            markAd.setTextColor(colorStateList);
        }

        switch (hitTestResultType) {
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                // ask the WebView for the link URL behind the image
                isActionPending = true;
                // The href arrives later in message 10. Until then the items act on the image URL
                // in currentUrl.
                if (uiHandler != null) {
                    Message getUrlForImage = uiHandler.obtainMessage();
                    getUrlForImage.what = 10;
                    ((WebView) anchor).requestFocusNodeHref(getUrlForImage);
                }

                currentUrl = hitTestResultExtra;
                currentProgressStep = 1;
                contentView.findViewById(R.id.open_in_current).setOnClickListener(this);
                contentView.findViewById(R.id.open_in_new).setOnClickListener(this);
                contentView.findViewById(R.id.open_in_new_incognito).setOnClickListener(this);
                contentView.findViewById(R.id.open_in_background).setOnClickListener(this);
                contentView.findViewById(R.id.save_image).setOnClickListener(this);
                contentView.findViewById(R.id.share_image).setOnClickListener(this);
                contentView.findViewById(R.id.mark_ad).setOnClickListener(this);

                StatsReporter.report(context, 11084, 1);

                openInCurrent.setVisibility(View.VISIBLE);
                saveImage.setVisibility(View.VISIBLE);
                shareImage.setVisibility(View.VISIBLE);
                // The mark-ad item follows its setting for both image and link menus.
                if (BrowserSettings.getInstance(context).markAdEnabled) {
                    markAd.setVisibility(View.VISIBLE);
                } else {
                    markAd.setVisibility(View.GONE);
                }
                copyAddress.setVisibility(View.GONE);
                shareWebpage.setVisibility(View.GONE);
                break;
            case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                currentUrl = hitTestResultExtra;
                currentProgressStep = 0;
                contentView.findViewById(R.id.open_in_new).setOnClickListener(this);
                contentView.findViewById(R.id.open_in_new_incognito).setOnClickListener(this);
                contentView.findViewById(R.id.open_in_background).setOnClickListener(this);
                contentView.findViewById(R.id.cope_address).setOnClickListener(this);
                contentView.findViewById(R.id.share_webpage).setOnClickListener(this);

                contentView.findViewById(R.id.mark_ad).setOnClickListener(this);

                StatsReporter.report(context, 11083, 1);

                openInCurrent.setVisibility(View.GONE);
                saveImage.setVisibility(View.GONE);
                shareImage.setVisibility(View.GONE);
                copyAddress.setVisibility(View.VISIBLE);
                shareWebpage.setVisibility(View.VISIBLE);

                if (BrowserSettings.getInstance(context).markAdEnabled) {
                    markAd.setVisibility(View.VISIBLE);
                } else {
                    markAd.setVisibility(View.GONE);
                }
                break;
            default:
                return false;
        }

        // Full width, wrapping height, focusable, so a tap outside dismisses it and its dismiss
        // listener hides the black foreground.
        overflowPopup = new PopupWindow(contentView, -1, -2, true);
        overflowPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.long_press_menu_bkg));
        overflowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(blackForeground != null){
                    blackForeground.setVisibility(View.GONE);
                }
            }
        });
        if (this.overflowPopup.isShowing()) {
            this.overflowPopup.update();
        } else {
            // measure(0, 0) measures with no limits in either direction, which gives the menu's
            // natural height. The menu is centred vertically: for example, a 2340 px screen and a
            // 600 px menu give y = 870.
            contentView.measure(0, 0);
            int contentHeight = contentView.getMeasuredHeight();

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            overflowPopup.setFocusable(true);
            overflowPopup.setOutsideTouchable(true);

            int posY = (metrics.heightPixels - contentHeight) / 2;
            try {
                overflowPopup.showAtLocation(webFrameLayout, Gravity.NO_GRAVITY, 0, posY);
                showBottomBar();
            } catch (Exception e){

            }
        }
        return true;
    }

    /**
     * Shrinks a thumbnail of the current page into the tab grid while the address bar slides away,
     * then shows the tab manager screen, locks the orientation and starts timing the visit.
     */
    @Override
    public void showTabManager() {
        int targetY;

        final boolean shouldAnimAddressBar;
        Bitmap pageBitmap;
        if (isOnHomepage()) {
            pageBitmap = getPageThumbnail(PageViewType.HOME_PAGE_VIEW, currentTab2.incognito);
            if (homeScrollView != null) {
                targetY = homeScrollView.getThumbnailTop(currentTab2.incognito);
            } else {
                targetY = currentTab2.getContentTop();
            }
        } else {
            currentTab2.updateThumbnail();
            pageBitmap = currentTab2.getThumbnail();
            targetY = currentTab2.getContentTop();
        }

        // Without a thumbnail there is no shrink animation; the screen still opens.
        if (null == pageBitmap) {
            addressAnimatorImage.setVisibility(View.GONE);
            contentView2.setVisibility(View.GONE);
        } else {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
            final float startTranslationY = contentView.getTranslationY();
            // The address bar image animates only on a web page with the bar still at least partly
            // on screen.
            if ((startTranslationY <= -mDisplayState) || isOnHomepage()) {
                shouldAnimAddressBar = false;
            } else {
                shouldAnimAddressBar = true;
                addressAnimatorImage.setVisibility(View.VISIBLE);
            }

            updateBackgroundColor();
            contentView2.setVisibility(View.VISIBLE);

            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animFactor = (float) valueAnimator.getAnimatedValue();
                    // The address layout slides up by mDisplayState from wherever it was; the
                    // image copy fades out as it rises.
                    contentView.setTranslationY(animFactor * (-mDisplayState) + startTranslationY);
                    if (shouldAnimAddressBar) {
                        addressAnimatorImage.setTranslationY(animFactor * (-mDisplayState));
                        if (Build.VERSION.SDK_INT >= 14) {
                            addressAnimatorImage.setAlpha(1 - animFactor);
                        }
                    }
                }
            });
            scaleAnim.setInterpolator(new AccelerateInterpolator());
            scaleAnim.setDuration(200);
            scaleAnim.start();

            homeButton.setImageBitmap(pageBitmap);
            homeButton.setVisibility(View.VISIBLE);
            int targetTop;
            Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屛幕方向
            if (ori != Configuration.ORIENTATION_PORTRAIT) {
                targetTop = DisplayUtils2.dpToPx(context, 122);
            } else {
                targetTop = DisplayUtils2.dpToPx(context, 162);
            }
            // Horizontal inset of the final thumbnail. For example, (1080 - 648) / 2 = 216 px.
            final int fromLeft = (screenWidth - channelIndex) / 2;
            int fromTop = pageBitmap.getHeight();
            int fromTop2 = 0;
            if (!isOnHomepage()) { // not home page
                if (currentTab2.webView != null && contentView.getTranslationY() == 0) {
                    fromTop2 = mDisplayState;
                }
            }
            final int fromWidth = screenWidth;
            final int toWidth = channelIndex;
            // The thumbnail starts at full width and proportionally taller. With ratio 648 / 1080
            // = 0.6, a 1200 px bitmap starts 2000 px high and ends at the bitmap height minus
            // targetY.
            final float ratio = (float) channelIndex / (float) screenWidth;
            final int fromHeight = (int) (fromTop / ratio);
            final int toHeight = fromTop - targetY;
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) homeButton.getLayoutParams();
            params.gravity = Gravity.TOP;
            homeButton.setLayoutParams(params);

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            final int finalFromTop = fromTop2;
            final int finalTargetTop = targetTop;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (Float) animation.getAnimatedValue();
                    params.width = fromWidth - (int) ((fromWidth - toWidth) * fraction);
                    params.height = fromHeight - (int) ((fromHeight - toHeight) * fraction);
                    // The top margin moves from mDisplayState (web page with the bar at rest) or
                    // 0, to 162 dp in portrait or 122 dp in landscape.
                    params.topMargin = finalFromTop + (int) ((finalTargetTop - finalFromTop) * fraction);
                    params.leftMargin = (int) (fraction * fromLeft);
                    homeButton.setLayoutParams(params);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (tabManageScreen != null) {
                        tabManageScreen.animationRunning = true;
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    hideTabAnimationViews(BrowserHomeController.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    hideTabAnimationViews(BrowserHomeController.this);
                }
            });
            animator.setDuration(200);
            animator.start();
        }

        if(tabManageScreen == null) {
            tabManageScreen = (TabManageScreen) tabManageStub.inflate();
            tabManageScreen.setTabController(tabController);
            tabManageScreen.setMainUi(this);
            tabManageScreen.setOnClickListener(null);
        }

        final TabManageScreen screen = tabManageScreen;
        // The selection and adapter are reset, and the screen takes the incognito mode of the
        // current tab before loading its tabs.
        screen.selectedPosition = -1;
        if (screen.adapter != null) {
            screen.adapter.reset();
        }
        if (screen.tabController.currentTab.incognito) {
            screen.incognitoMode = true;
        } else {
            screen.incognitoMode = false;
        }
        screen.loadTabs();
        if (screen.tabController != null) {
            int currentPosition = screen.getCurrentPosition();
            screen.recyclerView.scrollToPosition(currentPosition);
            // The second scroll skips the first and last positions.
            if (currentPosition != 0 && currentPosition != screen.tabItems.size() - 1) {
                // scroll again once the list has been laid out
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screen.recyclerView.scrollToPosition(screen.getCurrentPosition());
                    }
                }, 50L);
            }
        }
        screen.updateViews();
        tabManageScreen.setVisibility(View.VISIBLE);

        TabManageScreen themedScreen = tabManageScreen;
        themedScreen.nightMode = nightMode;
        themedScreen.closing = false;
        if (themedScreen.tabController != null) {
            BrowserTab currentTab = themedScreen.tabController.currentTab;
            if (currentTab != null) {
                if (currentTab.incognito) {
                    if (Build.VERSION.SDK_INT > 15) {
                        themedScreen.setBackground(themedScreen.context.getResources()
                                .getDrawable(R.drawable.tab_incognito_bg));
                    } else {
                        themedScreen.setBackgroundDrawable(themedScreen.context.getResources()
                                .getDrawable(R.drawable.tab_incognito_bg));
                    }
                } else if (themedScreen.nightMode) {
                    if (Build.VERSION.SDK_INT > 15) {
                        themedScreen.setBackground(themedScreen.context.getResources()
                                .getDrawable(R.drawable.tab_normal_bg));
                    } else {
                        themedScreen.setBackgroundDrawable(themedScreen.context.getResources()
                                .getDrawable(R.drawable.tab_normal_bg));
                    }
                } else if (Build.VERSION.SDK_INT > 15) {
                    themedScreen.setBackground(themedScreen.context.getResources()
                            .getDrawable(R.drawable.tab_normal_bg));
                } else {
                    themedScreen.setBackgroundDrawable(themedScreen.context.getResources()
                            .getDrawable(R.drawable.tab_normal_bg));
                }
            }
        }

        // The orientation is held while the tab manager is up. API 18 and later lock it directly;
        // older versions pin the value from the current configuration. hideTabManager unlocks it.
        if (Build.VERSION.SDK_INT >= 18) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            int ori = context.getResources().getConfiguration().orientation;
            activity.setRequestedOrientation(ori);
        }

        // Only the first open since the last close is timed. The gap since that close is kept for
        // the report. For example, a close 5 minutes earlier gives 300000.
        if (pageStartTime == 0) {
            pageStartTime = System.currentTimeMillis();
            long backgrndTime = BrowserSettings.getInstance(context).tabManagerCloseTime;
            pageFinishTime = pageStartTime - backgrndTime;
            // ignore gaps that are negative or longer than one week
            if (pageFinishTime < 0 || pageFinishTime > 604800000L) {
                pageFinishTime = 0;
            }
            BrowserSettings.getInstance(context).setTabManagerCloseTime(0);
        }
        if (webTopAdTip != null) {
            this.webTopAdTip.dismiss();
        }
    }

    /**
     * Hides the tab screen, releases the orientation and stores the close time for the next gap.
     * It reports the visit length when it lies between 0 and one week.
     */
    private void hideTabManager() {
        if(tabManageScreen != null) {
            tabManageScreen.setVisibility(View.GONE);
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        long currentTime = System.currentTimeMillis();
        BrowserSettings.getInstance(context).setTabManagerCloseTime(currentTime);
        if (pageStartTime > 0) {
            long duration = currentTime - pageStartTime;
            // only report durations of up to one week
            if (duration >= 0 && duration <= 604800000L) {
                Analytics.logDuration("tab_manager", duration, pageFinishTime);
            }
            pageStartTime = 0;
        }
    }

    @Override
    public final void showHomePage() {
        // Ignored while either suggestion panel is open, so typing is not interrupted by a home
        // request.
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

        // Switching into the home layout may show the rate dialog, but only if a website was
        // visited, input is available, no helper dialog is showing and the app store package is
        // installed.
        if (homeScrollView != null && homeScrollView.getVisibility() != View.VISIBLE) {
            currentTabIndex = 0;
            progressBar.setVisibility(View.GONE);
            updateViewState();
            // 首页弹出评论引导框
            if (SharedPrefsHelper.getBoolean(context, "sp_key_go_to_website", false) && InputUtil.isAvailable(context)) {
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
            addressBar.setTextWithSelection("", false, true);
        }

        if (tabController != null) {
            BrowserTab activeTab = tabController.currentTab;
            if (activeTab != null) {
                activeTab.onHomePageShown();
            }
        }

        resetBarTranslations();
        if (addressBar != null && addressBar.securityLoadingAnimation != null) {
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
     * Shows the web layout (mode 1), hides the new home page and reports the tab as a web page.
     * Zeroing lastBackPressTime lets the next showHomePage run immediately.
     */
    private void showWebPage(boolean hideTabView) {
        if (contentContainer != null && contentContainer.getVisibility() != View.VISIBLE) {
            contentContainer.setVisibility(View.VISIBLE);
            if (hideTabView) {
                hideTabManager();
            }
        }
        currentTabIndex = 1;
        updateViewState();
        // The web page takes the place of the new home page, as in onPageLoadStarted.
        hideNewHomePage();
        if (tabController != null) {
            BrowserTab activeTab = tabController.currentTab;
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

    /**
     * Returns "" while the panel or bar is missing, and null when the bar has no engine provider.
     */
    @Override
    public final String getSuggestionText(int position) {
        if (addressBar == null || suggestionPanel == null) {
            return "";
        }
        return addressBar.seProvider == null ? null
                : addressBar.seProvider.getSearchEngineName(position);
    }

    @Override
    public final int getBarHeight() {
        return suggestionPanel != null ? suggestionPanel.height : 0;
    }

    /**
     * The frame holds exactly one WebView, the current tab's. The old view loses this touch
     * listener so it stops feeding touch positions.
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

    /**
     * Inflates the edit view once, then fills its grid with the hot sites, themes it for night
     * mode and shows it. The grid scrolls the pressed position to offset minus the search bar
     * position, which lines the edit grid up with the home grid.
     */
    @Override
    public final void showNavigationEditMode(int position, int offset) {
        if (navigationEditView == null) {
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
            editView.adapter.setSites(HotSitesManager.getInstance(context).sites);
            editView.adapter.notifyDataSetChanged();
            DynamicGridView gridView = editView.gridView;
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
            // Orientation 1 is portrait, where the grid sits below the search bar; in landscape it
            // starts at the top.
            if (SuperBrowserApplication.getAppContext().getResources().getConfiguration().orientation == 1) {
                layoutParams.topMargin = searchBarPosition;
            } else {
                layoutParams.topMargin = 0;
            }
            if (night) {
                editView.gridView.setBackgroundColor(Color.BLACK);
                editView.buttonLayout.setBackgroundColor(Color.BLACK);
                editView.setBackgroundColor(-436207616);
                editView.dividerView.setBackgroundColor(452984831);
                editView.finishButton.setBackgroundResource(com.selvivo.browser.R.drawable.selector_bg_white);
            } else {
                editView.gridView.setBackgroundColor(Color.WHITE);
                editView.buttonLayout.setBackgroundColor(Color.WHITE);
                editView.setBackgroundColor(-420285710);
                editView.dividerView.setBackgroundColor(436207616);
                editView.finishButton.setBackgroundResource(com.selvivo.browser.R.drawable.selector_bg);
            }
            SiteGridAdapter adapter = editView.adapter;
            adapter.nightMode = night;
            adapter.notifyDataSetChanged();
            editView.gridView.nightMode = night;
            editView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only reorders or updates act. The hot site view gets a copy of the new list. A reorder
     * renumbers every site by its index and posts each one as message 1001. An update saves each
     * changed site.
     */
    @Override
    public final void onHotSitesChanged(List<HotSite> sites, List<HotSite> changedSites, boolean reordered, boolean updated) {
        if (reordered || updated) {
            if (homeScrollView != null) {
                HomeScrollView scrollView = homeScrollView;
                if (scrollView.homePageView != null) {
                    HomePageView pageView = scrollView.homePageView;
                    if (pageView.hotSiteView != null) {
                        HomeHotSiteView hotSiteView = pageView.hotSiteView;
                        HotSitesManager siteManager = hotSiteView.siteManager;
                        if (siteManager.sites != null) {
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
                    site.position = i;
                    HotSitesManager store = HotSitesManager.getInstance(context);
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
                    HotSitesManager.getInstance(context).saveSite(site);
                }
            }
        }
    }

    /**
     * Puts the tab's WebView into the frame (every time for the first tab, and only on change
     * after that), then refreshes the bar text. Unless skipped, it lays out home or web, restores
     * progress and the error view, closes the tab manager, and always updates forward and night
     * colours.
     */
    @Override
    public final void onTabSelected(BrowserTab tab, boolean skipUiUpdate) {
        int firstTab;
        if (currentTab2 == null) {
            swapWebView(null, tab.webView);
            firstTab = 1;
        } else {
            if (currentTab2 != tab) {
                swapWebView(currentTab2.webView, tab.webView);
            }
            firstTab = 0;
        }
        currentTab2 = tab;
        if (addressBar != null) {
            addressBar.setTextWithSelection(tab.getUrl(), false, tab.isHomePage());
        }
        if (!skipUiUpdate) {
            refreshToolbar();
            resetBarTranslations();
            if (tab.isHomePage()) {
                showHomePage();
            } else {
                showWebPage(true);
            }
            // Progress shows for an unfinished tab with non-zero progress, but not over the home
            // scroll view.
            if (tab.progress < 100 && !tab.loadFinished) {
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
                networkErrorView.showError(true, nightMode);
            } else if (networkErrorView != null) {
                networkErrorView.showError(false, nightMode);
            }
            // When a previous tab existed, selecting a tab from the manager closes the manager and
            // shows the content.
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
            addressBar.setNightMode(nightMode);
        }
    }

    /**
     * Returns the address layout and shortcut bar to translation 0. The tab container's top margin
     * is set back to the address bar height when it is 0 or less.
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

    /**
     * A fresh picker is built on every call. It opens anchored to the address bar with the bar's
     * engine list, or does nothing when the list is empty.
     */
    @Override
    public final void showSearchSuggestions() {
        if (addressBar == null) {
            return;
        }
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
                addressBar.setTextWithSelection("", false, false);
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

    /**
     * Returns null when the chosen view does not exist, so callers must handle a missing
     * thumbnail.
     */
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
            addressBar.setTextWithSelection(url, false, false);
        }
    }

    /**
     * Web touches drive the header and bars, but only on a web page with no panel, menu, tab
     * manager, custom view or expanded ad over it.
     */
    @Override
    public final void onWebTouchEvent(MotionEvent event) {
        if ((currentTab2 == null) || (currentTab2.isHomePage()) ||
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
            // At ACTION_UP the header snaps to the nearer end of its travel in the direction of
            // the swipe: down to 0, up to -mDisplayState. Already at either end, nothing happens
            // and the rest of the method is skipped.
            float duration = -mDisplayState;
            float barY = headerView.getY();
            if ((barY == 0) || (barY == duration)) {
                return;
            }
            float headerY = headerView.getTranslationY();
            if (event.getY() - lastTouchOffset > 0) {
                if (headerY != 0) {
                    headerView.animate().setDuration(200).translationY(0);
                }
            } else if (event.getY() - lastTouchOffset < 0) {
                if (headerY > duration) {
                    headerView.animate().setDuration(200).translationY(duration);
                }
            }
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (uiHandler != null) {
                    uiHandler.removeMessages(17);
                }
                // Start point of the gesture for the vertical test below; a new touch also cancels
                // a queued hide (message 17).
                toolbarTranslation = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // Vertical means the y distance exceeds the x distance. For example, dy 120 and dx
                // 40 count as vertical.
                if (Math.abs(event.getY() - lastTouchY) > Math.abs(event.getX() - toolbarTranslation)) { // Vertical move
                    BrowserTab currentTab = tabController.currentTab;

                    // down
                    if (null != currentTab && !currentTab.isHomePage() && event.getY() > lastTouchY) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                        // The show animator runs only when the address bar is moved; it counts 1
                        // down to 0.
                        if (contentView.getTranslationY() != 0) {// 位置没有置顶
                            marginLayoutParams.bottomMargin = 0;
                            barAnimating = true;
                            if (showAnimator == null) {
                                showAnimator = ValueAnimator.ofFloat(1, 0);
                                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        Float value = (Float) animation.getAnimatedValue();
                                        contentView.setTranslationY(-value * addressBar.getHeight());
                                        if (bottomBarEnabled && !isISearch) {
                                            shortcutMenuBar.setTranslationY(value * shortcutMenuBar.getHeight());
                                        }

                                        homePageShown = false;
                                        // The container's top margin grows with the bar. For
                                        // example, at value 0.5 with a 150 px bar the margin is
                                        // 75.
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
                                        resetBarAnimating(BrowserHomeController.this);

                                        // With a panel or the home view up, the address layout
                                        // must sit at 0 regardless of the animation.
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
                        // While the page scrolls, a swipe down also collapses the ad tip unless it
                        // is already parked.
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
                        // The bars hide on an upward swipe only when they are fully shown and full
                        // screen is on.
                        if (contentView.getTranslationY() == 0 && bottomBarCanShow) {
                            barAnimating = true;
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBarView.getLayoutParams();
                            // With the bottom bar enabled the shortcut bar slides away, so no
                            // margin is kept; otherwise room stays for it.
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
                                        resetBarAnimating(BrowserHomeController.this);
                                        marginLayoutParams.topMargin = 0;
                                        bottomBarView.setLayoutParams(marginLayoutParams);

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
                        // Scrolling past the tip's height collapses the tip if it is still in its
                        // slot.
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

    /**
     * Updates the bar's search state, after dropping input focus when asked.
     */
    @Override
    public final void updateAddressBar(boolean clearFocus) {
        if (addressBar != null) {
            if (clearFocus) {
                addressBar.clearInputFocus(false);
            }
            addressBar.updateSearchBar();
        }
    }

    @Override
    public final void onNightModeChanged(boolean nightModeEnabled) {
        // animating takes the flag as given. Screen metrics are recomputed before the bars are
        // reset, so the reset uses the new sizes.
        animating = nightModeEnabled;
        updateScreenMetrics();
        resetBarTranslations();
        // The tab screen and home scroll view recompute their layout for the new metrics.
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
            // For a visible edit grid, a true flag restores the stored search bar position as top
            // margin and a false flag sets 0, the same split as portrait and landscape in
            // showNavigationEditMode.
            if (editView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editView.gridView.getLayoutParams();
                if (nightModeEnabled) {
                    layoutParams.topMargin = editView.searchBarPosition;
                } else {
                    layoutParams.topMargin = 0;
                }
            }
        }
        if (optionMenuFragment != null) {
            OptionMenuFragment menuFragment = optionMenuFragment;
            if (menuFragment.optionMenuView != null) {
                menuFragment.optionMenuView.nightMode = nightModeEnabled;
            }
        }
        // The guide hides when the flag is false and shows again when true, but only if the guide
        // is enabled.
        if (optionMenuGuide != null) {
            OptionMenuGuideView guideView = optionMenuGuide;
            if (!nightModeEnabled) {
                guideView.setVisibility(View.GONE);
            } else if (nightModeEnabled && guideView.guideEnabled) {
                guideView.setVisibility(View.VISIBLE);
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ':' || c == '/' || c == '.' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * Three cases share one intent: a given URL is shared as text; with none, a home tab shares
     * home text and a snapshot; a web tab shares its own URL and snapshot. Nothing is sent without
     * a current tab.
     */
    private void shareUrl(String url) {
        Intent intent;
        BrowserTab tab = this.tabController.currentTab;

        if (tab != null) {
            intent = new Intent(this.activity, SnsShareDialogActivity.class);
            intent.putExtra("extra_sns_subject", this.activity.getString(R.string.share_title));
            Uri tmpPath = null;
            if (url != null && !url.isEmpty()) {
                intent.putExtra("extra_from", 1);
                intent.putExtra("extra_sns_message", this.activity.getString(R.string.share_longclick_url, url));
                intent.putExtra("extra_web_url", url);
            } else if (tab.isHomePage()) {
                intent.putExtra("extra_from", 0);
                intent.putExtra("extra_sns_message", this.activity.getString(R.string.share_content_homepage));
                if (this.homeScrollView != null) {
                    this.homeScrollView.updateThumbnail();
                    if (this.homeScrollView.getThumbnail() != null) {
                        tmpPath = ShareImageStore.saveBitmap(this.homeScrollView.getThumbnail());
                    }
                }
            } else {
                intent.putExtra("extra_from", 1);
                intent.putExtra("extra_sns_message", this.activity.getString(R.string.share_longclick_url, tab.getUrl()));
                intent.putExtra("extra_web_url", tab.getUrl());
                tab.updateThumbnail();
                if (tab.getThumbnail() != null) {
                    tmpPath = ShareImageStore.saveBitmap(tab.getThumbnail());
                }
            }
            if (this.activity != null) {
                if (tmpPath != null) {
                    intent.putExtra("extra_uri", tmpPath.toString());
                }
                this.activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The view id picks the action. Every popup item dismisses the long-press popup before
        // acting on currentUrl.
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_button_home_setting:
                    showMainMenu();
                    break;
                case R.id.iv_button_home_clean:
                    // With the menu open, the clean button only closes the menu; otherwise it
                    // resets to the home page.
                    if (this.optionMenuFragment == null || this.optionMenuFragment.isHidden()) {
                        resetHomePage();
                    } else {
                        this.optionMenuFragment.dismissMenu();
                        return;
                    }
                    break;
                case R.id.save_image:
                    overflowPopup.dismiss();
                    String saveDir = FileUtils.getDownloadDir(context);
                    // When the external download path is chosen but no external storage exists,
                    // the default directory is used instead.
                    if (SharedPrefsHelper.getBoolean(context, "sp_key_is_download_path_external", false)) {
                        if (!StorageUtils.hasExternalStorage(context)) {
                            saveDir = FileUtils.getDefaultDownloadDir();
                            StatsReporter.report(context, 11656, 1);
                        }
                    }
                    // At least 10 * 1024 * 1024 = 10,485,760 free bytes are needed before saving.
                    if (!StorageSpaceChecker.hasEnoughSpace(activity, saveDir, 10 * 1024 * 1024)) {
                        return;
                    }
                    // A data URL is decoded directly. The MIME type between "data:" and the first
                    // ";" picks the extension, and the base64 after the first comma is written to
                    // a file named by the current millis.
                    if (currentUrl.startsWith("data:") && currentUrl.length() > 22) {
                        final int URL_PREFIX = "data:".length();
                        final String TYPE_SUFFIX = ";";

                        int secondIndex = currentUrl.indexOf(TYPE_SUFFIX);
                        String mimeType = FileUtils.getExtensionFromMimeType(currentUrl.substring(URL_PREFIX, secondIndex));
                        final String filename = System.currentTimeMillis() + "." + mimeType;
                        String path = FileUtils.getDownloadDir(context) + File.separator + filename;

                        // image data starts after the first comma of the "data:" header
                        final String dataString = currentUrl.substring(currentUrl.indexOf(',') + 1);
                        byte[] bytes = FileUtils.decodeBase64(dataString);
                        boolean saved = FileUtils.writeBytes(bytes, path);

                        if (saved) {
                            showDownloadComplete(FileUtils.getDownloadDir(context), filename, 1, 200);
                            MediaScanHelper.getInstance().scanFile(new File(path));
                        } else {
                            DisplayUtils2.showToast(context, context.getText(R.string.cannot_download), 0);
                        }
                        StatsReporter.report(SuperBrowserApplication.appContext, 11318, 1);
                        return;
                    }
                    // Other URLs go through the download controller. The name comes from the URL,
                    // and a name that is not an image falls back to image/jpeg.
                    String fileName = URLUtil.guessFileName(currentUrl, "", "");
                    String pictureMimeType = null;
                    if (fileName != null && FileUtils.isImageFile(fileName)) {
                        pictureMimeType = FileUtils.getMimeType(fileName);
                    }
                    if (pictureMimeType == null) {
                        pictureMimeType = "image/jpeg";
                    }
                    DownloadInfo info = new DownloadInfo(context, currentUrl, pictureMimeType,
                            BrowserConfig.getUserAgent(), null, fileName, 0, saveDir, currentUrl);
                    info.networkType = -1;
                    DownloadController manager = new DownloadController(context);
                    manager.callback = this;
                    manager.startDownload(info, true);
                    BrowserSettings.getInstance(context).setHasNewDownload(true);
                    if (shortcutMenuBar != null) {
                        shortcutMenuBar.setDownloadBadgeVisible(true);
                    }
                    break;
                case R.id.share_image:
                case R.id.share_webpage:
                    overflowPopup.dismiss();
                    shareUrl(currentUrl);
                    break;
                case R.id.open_in_current:
                    overflowPopup.dismiss();
                    uiController.loadUrl(currentUrl);
                    break;
                case R.id.open_in_new_incognito:
                case R.id.open_in_new:
                    overflowPopup.dismiss();
                    // The link behind an image, when it has arrived, wins over the image URL.
                    if (isActionPending && lastTabTitle != null) {
                        uiController.openInNewTab(lastTabTitle, v.getId() == R.id.open_in_new_incognito, false, false);
                    } else {
                        uiController.openInNewTab(currentUrl, v.getId() == R.id.open_in_new_incognito, false, false);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", v.getId() == R.id.open_in_new_incognito ? "new_inc_tab" : "new_tab");
                    bundle.putString("from_source_s", "menu");
                    Analytics.logEvent(67262581, bundle);
                    break;
                case R.id.open_in_background:
                    overflowPopup.dismiss();
                    // The fly-to-tab animation starts from the last touch point, but only while
                    // more tabs may be opened.
                    if (tabController != null && tabController.getTabCount() < tabController.maxTabs) {
                        animateToTabButton((float) mSavedScrollY, (float) bottomInset);
                    }
                    if (isActionPending && lastTabTitle != null) {
                        uiController.openInNewTab(lastTabTitle, uiController.isIncognito(), true, false);
                    } else {
                        uiController.openInNewTab(currentUrl, uiController.isIncognito(), true, false);
                    }
                    break;
                case R.id.cope_address:
                    overflowPopup.dismiss();
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("url", currentUrl);
                    clipboard.setPrimaryClip(clip);
                    if (!InputUtil.isClipboardToastBuiltIn(context)) {
                        DisplayUtils2.showToast(context, context.getText(R.string.has_copy), 0);
                    }

                    break;
                case R.id.mark_ad:
                    overflowPopup.dismiss();
                    WebView webView = tabController.getCurrentWebView();
                    if (webView != null) {
                        AdMarkScript impl = AdMarkScript.getInstance(context);
                        // The script call gets the escaped URL, the hit type (0 link, 1 image) and
                        // the page y, which is the touch y plus the scroll offset.
                        webView.loadUrl("javascript:removeAdElementAndSaveInfo(" + toJsStringLiteral(String.valueOf(currentUrl)) +
                                "," + currentProgressStep + "," +
                                (mSavedScrollY + webView.getScrollY()) + ");" + impl.script);
                    }
                    StatsReporter.report(context, 11594, 1);
                    if (currentProgressStep == 0) {
                        StatsReporter.report(context, 11603, 1);
                    } else if (currentProgressStep == 1) {
                        StatsReporter.report(context, 11602, 1);
                    }
                    break;
                case R.id.web_top_ad_view:
                    // The first tap binds the loaded ad to its views once; needBind then stays
                    // false and later taps only show the view.
                    if (this.webTopAdView != null) {
                        WebTopAdView webTopAdView = this.webTopAdView;
                        if (webTopAdView.needBind) {
                            webTopAdView.needBind = false;
                            if (webTopAdView.adResult != null) {
                                NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(webTopAdView.adRootView);
                                builder.titleId = R.id.ad_title;
                                builder.summaryId = R.id.ad_summary;
                                builder.bannerId = R.id.ad_banner;
                                builder.iconId = R.id.ad_icon;
                                builder.callToActionId = R.id.call_to_action;
                                builder.adChoiceId = R.id.ad_choice;
                                NativeAdViewBinder binder = builder.build();
                                webTopAdView.adResult.prepare(binder);
                            }
                        }
                        webTopAdView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.black_foreground:
                    onMenuDismissed();
                    break;
                case R.id.root_black_foreground:
                    // Hides the foreground and asks the bell window to hide over 800 ms.
                    rootBlackForeground.setVisibility(View.GONE);
                    if (this.uiController != null) {
                        UiController uiController = this.uiController;
                        if (uiController.windBellController != null) {
                            WindBellController windBellController = uiController.windBellController;
                            if (windBellController.bellWindow != null) {
                                windBellController.bellWindow.hide(800);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the touch point and returns false so the WebView handles the touch. A tab that
     * blocks touch gets true, which consumes the event.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        cancelPendingMessages();
        if (tabController != null) {
            BrowserTab browserTab = tabController.currentTab;
            if (browserTab != null && !browserTab.blockTouch) {
                mSavedScrollY = (int) event.getX();
                bottomInset = (int) event.getY();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isOnHomepage() {
        if (tabController == null) {
            return false;
        }
        BrowserTab browserTab = tabController.currentTab;
        return browserTab != null && browserTab.isHomePage();
    }

    @Override
    public void clearAddressBar() {
        if (this.addressBar != null) {
            this.addressBar.setInputText("");
        }
    }

    @Override
    public boolean isNightMode() {
        return nightMode;
    }

    /**
     * A second custom view is refused by telling its callback it is hidden. The view leaves any
     * old parent first, because a view with a parent cannot be added again; addView would throw
     * IllegalStateException.
     */
    @Override
    public void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        if (view == null) {
            return;
        }

        if (overlayView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }

        fullscreenOrientation = activity.getRequestedOrientation();
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        rootContainer = new BlackBackgroundFrameLayout(activity);

        overlayView = view;
        try {
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            if (parent != null) {
                parent.removeView(overlayView);
            }
            rootContainer.addView(overlayView, fullScreenParams);
            decorView.addView(rootContainer, fullScreenParams);
        } catch (Exception ignore) {
        }
        ColorParser.setFullScreen(activity.getWindow(), true);
        customViewCallback = callback;
        activity.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public boolean hasCustomView() {
        return overlayView != null;
    }

    /**
     * Runs only when both the view and its callback exist. It leaves full screen, removes the
     * container, tells the page the view is hidden and restores the saved orientation.
     */
    @Override
    public void hideCustomView() {
        if (overlayView == null || customViewCallback == null) {
            return;
        }

        ColorParser.setFullScreen(activity.getWindow(), false);

        try {
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            if (decorView != null && rootContainer != null) {
                rootContainer.removeAllViews();
                decorView.removeView(rootContainer);
            }
        } catch (Exception ignore) {
        }

        customViewCallback.onCustomViewHidden();
        rootContainer = null;
        overlayView = null;
        activity.setRequestedOrientation(fullscreenOrientation);
    }

    @Override
    public View getVideoLoadingView() {
        // Inflated once and reused for every video load.
        if (customViewContainer == null) {
            customViewContainer =  LayoutInflater.from(this.activity).inflate(R.layout.video_loading_progress, null);
        }
        return customViewContainer;
    }

    /**
     * Positions outside the adapter range are ignored.
     */
    @Override
    public void notifyTabChanged(int position) {
        if (this.tabManageScreen != null) {
            TabManageScreen tabManageScreen = this.tabManageScreen;
            if (position >= 0 && position < tabManageScreen.adapter.getItemCount()) {
                tabManageScreen.adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void shareHomepage() {
        shareUrl(null);
    }

    /**
     * Adds a record to the hot sites, but only when the home view exists.
     */
    @Override
    public void saveNewsRecord(FullScreenState state) {
        HotSitesManager hotSitesManager;
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                hotSitesManager = HotSitesManager.getInstance(homeScrollView.homePageView.context);
                hotSitesManager.addRecord(state.title, state.url, "", state.iconUrl, state.source, state.id, state.type);
            }
        }
    }

    /**
     * Scans the untitled, not removed records. The first record whose URL occurs in the loaded URL
     * gets the title and stops the scan; that record is then saved and posted as message 1001.
     * Records with only a deep link, or with no match, are skipped, and an empty URL matches
     * nothing.
     */
    @Override
    public void updateNewsTitle(String url, String title) {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                HotSitesManager hotSitesManager = HotSitesManager.getInstance(homeScrollView.homePageView.context);
                boolean needDelay = false;
                if (hotSitesManager.records != null && hotSitesManager.records.size() != 0) {
                    FullScreenState info = null;
                    Iterator<FullScreenState> it = hotSitesManager.records.iterator();
                    while (it.hasNext()) {
                        FullScreenState next = it.next();
                        if (TextUtils.isEmpty(next.title) && !next.removed) {
                            if ((TextUtils.isEmpty(next.title) && TextUtils.isEmpty(next.url) && !TextUtils.isEmpty(next.deepLink))
                                    || TextUtils.isEmpty(url) || !url.contains(next.url)) {
                                info = next;
                            } else {
                                next.title = title;
                                needDelay = true;
                                info = next;
                                break;
                            }
                        }
                    }
                    if (needDelay && info != null) {
                        hotSitesManager.save();
                        if (hotSitesManager.handler != null) {
                            Message message = Message.obtain(hotSitesManager.handler);
                            message.what = 1001;
                            message.obj = info;
                            message.sendToTarget();
                        }
                    }
                }
            }
        }
    }

    /**
     * The speed mode flag always reaches the controller. The tip, themed for night or day, fades
     * in only the first time the mode is turned on, and message 7 hides it after 8 s.
     */
    @Override
    public void setSpeedMode(boolean isUseSpeedMode) {
        this.uiController.speedModeEnabled = isUseSpeedMode;
        if (!isUseSpeedMode || SharedPrefsHelper.getBoolean(this.context, "sp_key_has_show_speed_mode_tip", false)) {
            return;
        }
        SharedPrefsHelper.putBoolean(this.context, "sp_key_has_show_speed_mode_tip", true);
        if (this.speedModeTipLayout == null) {
            this.speedModeTipLayout = (SpeedModeTipLayout) this.speedModeTipStub.inflate();
            this.speedModeTipLayout.setNotifyClickCallback(new SpeedModeTipLayout.NotifyClickCallback() {

                @Override
                public void onSpeedModeClicked() {
                    showMainMenu();
                }
            });
        }
        SpeedModeTipLayout speedModeTipLayout = this.speedModeTipLayout;
        if (this.nightMode) {
            speedModeTipLayout.setBackgroundColor(Color.BLACK);
            speedModeTipLayout.tipView.setBackgroundResource(R.drawable.selector_bg_white);
        } else {
            speedModeTipLayout.setBackgroundColor(Color.WHITE);
            speedModeTipLayout.tipView.setBackgroundResource(R.drawable.selector_bg);
        }
        SpeedModeTipView speedModeTipView = speedModeTipLayout.tipView;
        if (this.nightMode) {
            speedModeTipView.titleView.setTextColor(Color.WHITE);
            speedModeTipView.summaryView.setTextColor(-2137940311);
            speedModeTipView.actionButton.setBackgroundResource(R.drawable.selector_bg_white);
        } else {
            speedModeTipView.titleView.setTextColor(-12303292);
            speedModeTipView.summaryView.setTextColor(-2143009724);
            speedModeTipView.actionButton.setBackgroundResource(R.drawable.selector_bg);
        }
        this.speedModeTipLayout.setVisibility(View.VISIBLE);
        this.speedModeTipLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.speedModeTipLayout, View.ALPHA, 0f, 1f);
        anim.setDuration(400);
        anim.start();
        this.uiHandler.removeMessages(7);
        this.uiHandler.sendEmptyMessageDelayed(7, 8000);
    }

    /**
     * Scrolls the feed to the top only while news is showing, and zeroes the stored scroll
     * distance with it.
     */
    @Override
    public void scrollHomeToTop() {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (!homeScrollView.newsShowing) {
                return;
            }
            if (homeScrollView.homePageView != null) {
                HomePageView homePageView = homeScrollView.homePageView;
                if (homePageView.recyclerView != null) {
                    homePageView.recyclerView.scrollToPosition(0);
                    homePageView.scrollDistance = 0;
                }
            }
        }
    }

    /**
     * Fades the foreground out over 195 ms. Alpha is reset to 1 after hiding, so the next fade-in
     * starts from a visible value.
     */
    @Override
    public void hideForeground() {
        this.isSearchMode = false;
        if (this.shortcutMenuBar != null) {
            this.shortcutMenuBar.setButtonsEnabled(true);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(blackForeground, View.ALPHA, 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                blackForeground.setVisibility(View.GONE);
                blackForeground.setAlpha(1f);
                blackForeground.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        animator.setDuration(195);
        animator.start();
    }

    /**
     * Pins the shortcut bar in place for the menu and marks search mode.
     */
    private void showToolbar(){
        this.isSearchMode = true;
        if (this.shortcutMenuBar != null) {
            this.shortcutMenuBar.setTranslationY(0f);
            this.shortcutMenuBar.onShown();
        }
    }

    /**
     * Checks in order: network type, the black foreground, then a guide already in the slot. The
     * file type picks icon and button: 0 app, 1 picture, 2 audio, 3 video, anything else a plain
     * file.
     */
    @Override
    public void showDownloadComplete(String directory, String fileName, int downloadType, int networkType) {
        if (!DownloadRules.Checker.accepts(networkType)) {
            return;
        }
        initDownloadNotify();

        if (hasDownloadNotice) {
            return;
        }

        updateDownloadNotifyMargin();

        if (this.downloadNotifyShown) {
            return;
        }

        DownloadCompletedNotifyView notifyView = this.downloadCompleteLayout.notifyView;
        notifyView.dismissed = false;
        notifyView.fileName = fileName;
        notifyView.directory = directory;
        notifyView.fileType = downloadType;
        if (notifyView.fileName != null) {
            notifyView.fileNameView.setSingleLine(true);
            notifyView.fileNameView.setText(notifyView.fileName);
        }
        switch (downloadType) {
            case 0: {
                String path = directory + File.separator + fileName;
                // An app entry shows the package's own icon when it can be read, else a generic
                // one.
                Drawable drawable = FileUtils.getApkIcon(notifyView.context, path);
                if (drawable != null) {
                    notifyView.iconView.setImageDrawable(drawable);
                } else {
                    notifyView.iconView.setImageResource(R.drawable.download_icon_app);
                }
                notifyView.actionButton.setText(R.string.install_file);
                break;
            }
            case 1:
                notifyView.iconView.setImageResource(R.drawable.download_icon_pic);
                notifyView.actionButton.setText(R.string.open_file);
                break;
            case 2:
                notifyView.iconView.setImageResource(R.drawable.download_icon_audio);
                notifyView.actionButton.setText(R.string.common_play);
                break;
            case 3:
                notifyView.iconView.setImageResource(R.drawable.download_icon_video);
                notifyView.actionButton.setText(R.string.common_play);
                break;
            default:
                notifyView.iconView.setImageResource(R.drawable.download_icon_file);
                notifyView.actionButton.setText(R.string.open_file);
                break;
        }
        if (notifyView.titleView != null) {
            notifyView.titleView.setText(notifyView.context.getString(R.string.download_complete_str));
        }

        this.downloadCompleteLayout.setVisibility(View.VISIBLE);
        this.downloadCompleteLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.downloadCompleteLayout, View.ALPHA, 0f, 1f);
        anim.setDuration(400);
        anim.start();
        StatsReporter.report(this.context, 11364, 1);
    }

    /**
     * Marks the night-mode guide as used up by raising its count to 2, then plays the switch
     * animation. For example, with height 2340, night mode moves the exit view 0 to 1170 and the
     * enter view -2340 to 0; day mode moves the exit view -585 to -1755 and the enter view 2340 to
     * 0.
     */
    @Override
    public final void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        if ((!this.clickLockerEnabled) && (SharedPrefsHelper.getInt(this.context, "sp_key_show_night_mode_guide_times", 0) < 2)) {
            SharedPrefsHelper.putInt(this.context, "sp_key_show_night_mode_guide_times", 2);
        }
        this.clickLockerEnabled = true;
        this.contextMenuShown = false;
        if (this.nightModeLayout == null) {
            this.nightModeLayout = (NightModeLayout) this.nightModeStub.inflate();
            this.nightModeLayout.setApusMainUi(this);
        }
        NightModeLayout nightModeLayoutTemp = this.nightModeLayout;
        nightModeLayoutTemp.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(300L);
        alphaAnimation.setAnimationListener(new NightModeLayout.FadeOutListener(nightModeLayoutTemp, isNightMode));
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        Display localDisplay = ((WindowManager) nightModeLayoutTemp.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        localDisplay.getMetrics(localDisplayMetrics);
        int i = localDisplayMetrics.heightPixels;
        ObjectAnimator objectAnimator1;
        ObjectAnimator objectAnimator4;
        if (isNightMode) {
        	objectAnimator1 = ObjectAnimator.ofFloat(nightModeLayoutTemp.nightExitView, "translationY", 0.0F, i / 2);
            objectAnimator1.setDuration(700L);
            objectAnimator1.setInterpolator(new AccelerateInterpolator());
            objectAnimator1.addListener(new NightModeLayout.ExitListener(nightModeLayoutTemp, alphaAnimation));

            objectAnimator4 = ObjectAnimator.ofFloat(nightModeLayoutTemp.nightEnterView, "translationY", -i, 0.0F);
            objectAnimator4.setDuration(700L);
            objectAnimator4.setInterpolator(new AccelerateInterpolator());
            objectAnimator4.addListener(new NightModeLayout.EnterListener(nightModeLayoutTemp, isNightMode, alphaAnimation));

            nightModeLayoutTemp.nightEnterView.setVisibility(View.VISIBLE);
            nightModeLayoutTemp.nightExitView.setVisibility(View.VISIBLE);
            objectAnimator1.start();
            objectAnimator4.start();
        } else {
            objectAnimator4 = ObjectAnimator.ofFloat(nightModeLayoutTemp.dayExitView, "translationY", -i / 4, -i * 3 / 4);
            objectAnimator4.setDuration(700L);
            objectAnimator4.setInterpolator(new AccelerateInterpolator());
            objectAnimator4.addListener(new NightModeLayout.ExitListener(nightModeLayoutTemp, alphaAnimation));

            objectAnimator1 = ObjectAnimator.ofFloat(nightModeLayoutTemp.dayEnterView, "translationY", i, 0.0F);
            objectAnimator1.setDuration(700L);
            objectAnimator1.setInterpolator(new AccelerateInterpolator());
            objectAnimator1.addListener(new NightModeLayout.EnterListener(nightModeLayoutTemp, isNightMode, alphaAnimation));

            nightModeLayoutTemp.dayEnterView.setVisibility(View.VISIBLE);
            nightModeLayoutTemp.dayExitView.setVisibility(View.VISIBLE);
            objectAnimator4.start();
            objectAnimator1.start();
        }

        if (this.webTopAdTip != null) {
            this.webTopAdTip.setNightMode(this.nightMode);
        }
    }

    /**
     * Inflated once. A tap opens downloads and hides at once; the notify callback hides through
     * message 3.
     */
    private void initDownloadNotify() {
        if (this.downloadCompleteLayout == null) {
            this.downloadCompleteLayout = (DownloadCompleteNotifyLayout) this.downloadBallStub.inflate();
            this.downloadCompleteLayout.setClickListener(new DownloadCompletedNotifyView.ClickListener() {
				@Override
				public final void onClick() {
					if (BrowserHomeController.this.uiController != null) {
						BrowserHomeController.this.uiController.showDownloads();
					}
	                BrowserHomeController.this.downloadCompleteLayout.setVisibility(View.GONE);
	                if (BrowserHomeController.this.uiHandler != null) {
	                    BrowserHomeController.this.uiHandler.removeMessages(3);
	                }
				}
            });
            this.downloadCompleteLayout.setDownloadNotifyClickCallback(new DownloadNotifyCallback() {
				@Override
				public final void onNotifyClick() {
					if (BrowserHomeController.this.uiHandler != null) {
	                    BrowserHomeController.this.uiHandler.removeMessages(3);
	                    BrowserHomeController.this.uiHandler.sendEmptyMessage(3);
	                }
				}
            });
            this.downloadCompleteLayout.setNightMode(this.nightMode);
        }
    }

    /**
     * The notice sits 48 dp above the bottom unless the shortcut bar has slid away.
     */
    private void updateDownloadNotifyMargin() {
        if (this.downloadCompleteLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.downloadCompleteLayout.getLayoutParams();
            if (this.homePageShown) {
                layoutParams.bottomMargin = 0;
                this.downloadCompleteLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = DisplayUtils2.dpToPx(this.context, 48.0F);
                this.downloadCompleteLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Everything here depends on the home scroll view: without it, no view is re-themed.
     */
    public final void updateNightMode(boolean isNightMode) {
        if (this.homeScrollView != null) {
            this.homeScrollView.setNightMode(isNightMode);
            if ((this.horizontalListView != null) && (this.channelAdapter != null)) {
                NightModeAdapter channelAdapterTemp = this.channelAdapter;
                channelAdapterTemp.nightMode = isNightMode;
                channelAdapterTemp.notifyDataSetChanged();
            }
            if (this.tabController != null) {
                BrowserTab currentTabTemp = this.tabController.currentTab;
                if (currentTabTemp != null) {
                    boolean isShowForwardButton = currentTabTemp.canGoForward;
                    if (this.addressBar != null) {
                        this.addressBar.setNightMode(isNightMode);
                    }
                    this.shortcutMenuBar.updateImages(isShowForwardButton, isNightMode);
                }
            }
            if (this.downloadCompleteLayout != null) {
                this.downloadCompleteLayout.setNightMode(isNightMode);
            }
            if (this.browserPopLayout != null) {
                this.browserPopLayout.setNightMode(isNightMode);
            }
            SuperBrowserApplication.setLaunchFlag(this.nightMode);
            if (isNightMode) {
                this.contentView2.setBackgroundColor(Color.BLACK);
                return;
            } else {
                this.contentView2.setBackgroundColor(Color.WHITE);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * The clean popup is a small state machine. In state 1 a tap starts cleaning (state 2) and
     * steps progress via message 6; in state 3 a tap hides it. Without a tap, message 5 hides it
     * after 8 s.
     */
    @Override
    public final void showClearCachePopup(long cacheSize) {
    	ensurePopLayout();
    	this.cacheSizeText = CacheSizeFormatter.format(cacheSize);
    	this.cleanState = 1;
        this.browserPopLayout.popView.setImageView(com.selvivo.browser.R.drawable.clear_cache_popview);
        this.browserPopLayout.popView.setTitle(this.context.getString(com.selvivo.browser.R.string.clear_cache_title));
        this.browserPopLayout.popView.setMessage(this.context.getString(com.selvivo.browser.R.string.clear_cache_message, this.cacheSizeText));
        this.browserPopLayout.popView.setActionText(com.selvivo.browser.R.string.common_clean, false);
        this.browserPopLayout.popView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View paramView) {
				// Cleaning needs a current tab with a WebView; other taps in state 2 do nothing.
				if ((BrowserHomeController.this.currentTab2 != null) && (BrowserHomeController.this.currentTab2.webView != null)
						&& (BrowserHomeController.this.cleanState == 1)) {
					SuperBrowserWebView webviewTemp = BrowserHomeController.this.currentTab2.webView;
					BrowserHomeController.this.cleanState = 2;
					if ((webviewTemp != null) && (BrowserHomeController.this.browserPopLayout.popView != null)) {
						if (BrowserHomeController.this.uiHandler != null) {
							BrowserHomeController.this.uiHandler.removeMessages(5);
						}
						BrowserHomeController.this.cleanState = 2;
						BrowserHomeController.this.cleanProgress = 5;
						BrowserHomeController.this.browserPopLayout.popView.setProgress(BrowserHomeController.this.cleanProgress);
						BrowserHomeController.this.browserPopLayout.popView.setActionText(com.selvivo.browser.R.string.cleaning, true);
						if (BrowserHomeController.this.uiHandler != null) {
							BrowserHomeController.this.uiHandler.sendEmptyMessageDelayed(6, 50L);
						}

						BookmarkManager.getInstance().onClearCache();
						webviewTemp.clearCache(true);
					}
					StatsReporter.report(BrowserHomeController.this.context, 11367, 1);
				} else if ((BrowserHomeController.this.cleanState == 3) && (BrowserHomeController.this.browserPopLayout != null)) {
					BrowserHomeController.this.browserPopLayout.setLayerType(View.LAYER_TYPE_NONE, null);
					BrowserHomeController.this.browserPopLayout.setVisibility(View.GONE);
				}
			}
        });

        this.browserPopLayout.setVisibility(View.VISIBLE);
        ensurePopLayout();
        this.browserPopLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this.browserPopLayout, View.ALPHA, new float[] { 0.0F, 1.0F });
        objectAnimator.setDuration(400L);
        objectAnimator.start();
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(5);
            this.uiHandler.sendEmptyMessageDelayed(5, 8000);
        }
        StatsReporter.report(this.context, 11366, 1);
    }

	@Override
	public final void backToHomeFrame() {
		if (this.uiController != null) {
			this.uiController.goHome();
		}
	}

    /**
     * Re-reads full screen, drag, voice and ad settings, refreshes the home and address bar for
     * the current engines, builds the ad tip animators, and may offer the default-browser dialog.
     */
    @Override
    public final void onResume() {
        BookmarkManager bookmarkManager = BookmarkManager.getInstance();
        if (bookmarkManager.handler != null) {
            bookmarkManager.handler.sendEmptyMessage(20);
        }
        if (DisplayUtils2.needsRefresh(this.activity)) {
            DisplayUtils2.refresh(this.activity);
        }

        if (BrowserSettings.getInstance(this.context).fullScreen) {
            ColorParser.setFullScreen(this.activity.getWindow(), true);
            this.bottomBarCanShow = true;
        } else {
        	this.bottomBarCanShow = false;
        }

        this.updateStatusBarHeight();

        this.isDragging = BrowserSettings.getInstance(this.context).dragMode;
        // Counts resumes up to 10 while the browser is on its first launch. The dialog below uses
        // the value 10.
        if (BrowserSettings.getInstance(this.context).launchCount <= 1) {
            int i = SharedPrefsHelper.getInt(this.context, "sp_key_set_default_on_create_times", 0);
            if (i < 10) {
                SharedPrefsHelper.putInt(this.context, "sp_key_set_default_on_create_times", i + 1);
            }
        }
        this.updateNightMode(this.nightMode);
        this.guideShown = VoiceSupportUtils.isVoiceSupported(this.context);
        if (this.homeScrollView != null) {
            HomeScrollView scrollView = this.homeScrollView;
            scrollView.resumed = true;
            scrollView.setNightMode(scrollView.nightMode);
            if (scrollView.homePageView != null) {
                HomePageView pageView = scrollView.homePageView;
                pageView.feedPresenter.load(pageView.currentChannel);
            }
            scrollView.refreshViews();
            scrollView.refreshLayout();
            if (scrollView.childView != null) {
                scrollView.childView.onResume();
            }
        }
        if (this.addressBar != null) {
            this.addressBar.seProvider = AddressBarSuggestHelper.getInstance(this.addressBar.context);
            this.addressBar.seInfoListener = new BrowserAddressBar.SearchEngineListener(this.addressBar, (byte) 0);
            this.addressBar.seProvider.infoListener = this.addressBar.seInfoListener;
            this.addressBar.getAndRefreshSE();
            buildChannelItems(this.addressBar.getSEInfoList().size());

            this.addressBar.voiceSearchEnabled = this.guideShown;
            if (this.addressBar.voiceSearchButton != null) {
                if (this.addressBar.voiceSearchEnabled) {
                    this.addressBar.voiceSearchButton.setVisibility(View.VISIBLE);
                    this.addressBar.voiceSearchButton.setOnClickListener(this.addressBar);
                    if (this.uiController.isIncognito()) {
                    	this.addressBar.voiceSearchButton.setImageDrawable(this.addressBar.voiceIconWhite);
                    } else if (this.addressBar.nightMode) {
                    	this.addressBar.voiceSearchButton.setImageDrawable(this.addressBar.voiceIconAlt);
                    } else {
                    	this.addressBar.voiceSearchButton.setImageDrawable(this.addressBar.voiceIconNormal);
                    }
                } else {
                    this.addressBar.voiceSearchButton.setVisibility(View.GONE);
                }
            }
            if (this.addressBar.seListPending) {
            	this.addressBar.updateSearchBar();
            }
        }
        if (this.homeScrollView != null) {
            this.homeScrollView.setVoiceSupport(this.guideShown);
        }
        if (RemoteConfig.getInstance(this.context).isEnabled()) {
            // Interval, title count and stay time of the top ad. A negative value falls back to
            // 180000, 5 or 30000. A new loader is created on every resume.
            long configValue = RemoteConfig.getInstance(this.context).getLong(RemoteConfig.getInstance(this.context).source, "web.top.ad.interval.sec", "mad6mbS", 180L);
            if (configValue < 0) {
                configValue = 180000;
            }
            this.lastPauseTime = configValue;

            int tabCounter = RemoteConfig.getInstance(this.context).getInt(RemoteConfig.getInstance(this.context).source, "web.top.ad.interval.count", "zPYCSVX", 5);
            if (tabCounter < 0) {
                tabCounter = 5;
            }
            this.tabCounter = tabCounter;

            configValue = RemoteConfig.getInstance(this.context).getLong(RemoteConfig.getInstance(this.context).source, "web.top.ad.stay.duration", "34oIxe", 30L);
            if (configValue < 0) {
                configValue = 30000;
            }
            this.adTipDuration = configValue;

            this.topAdLoader = new AdManager(this.context);
            
            if (this.webTopAdTip != null) {
                // Slides the tip in over 200 ms; at the end the current tab's top bar refreshes
                // and the tip takes its settled style.
                this.progressAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                	@Override
					public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
						Object obj = paramValueAnimator.getAnimatedValue();
                        if ((obj instanceof Float)) {
                        	BrowserHomeController.this.webTopAdTip.setLeftRatioAndRefreshUIOnFirst(((Float) obj).floatValue(), true);
                        }
					}
				});
                this.progressAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public final void onAnimationStart(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationRepeat(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationCancel(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationEnd(Animator paramAnimator) {
						if (BrowserHomeController.this.currentTab2 != null) {
                            BrowserHomeController.this.currentTab2.refreshTopBar(true, false);
                        }
						BrowserHomeController.this.webTopAdTip.setBackedTip();
					}
				});
                this.progressAnimator.setInterpolator(new DecelerateInterpolator());
                this.progressAnimator.setDuration(200);

                // Collapses the tip over 200 ms, driven by its right text.
                this.bottomAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                this.bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                	@Override
					public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
						Object obj = paramValueAnimator.getAnimatedValue();
                        if ((obj instanceof Float)) {
                        	BrowserHomeController.this.webTopAdTip.setRightText(((Float) obj).floatValue());
                        }
					}
				});
                this.bottomAnimator.addListener(new Animator.AnimatorListener() {
					@Override
					public final void onAnimationStart(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationRepeat(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationCancel(Animator paramAnimator) {
					}

					@Override
					public final void onAnimationEnd(Animator paramAnimator) {
						if (BrowserHomeController.this.webTopAdTip != null) {
                            BrowserHomeController.this.webTopAdTip.setNightMode(true);
                        }
					}
				});
                this.bottomAnimator.setInterpolator(new DecelerateInterpolator());
                this.bottomAnimator.setDuration(200);
            }
        }

        // Offer to become the default browser when no update tip is showing
    	if (this.updateTipLayout == null || this.updateTipLayout.getVisibility() != View.VISIBLE) {
			// The dialog is chosen in order: many blocked ads (over 50) uses mode 1, speed mode 3,
			// full screen 4, and otherwise the tenth first-launch resume 5. With none of them, or
			// when the browser cannot be made default, null is stored.
			BottomBarHelper helper = this.bottomBarHelper;
			if (!helper.isDialogShowing() && !helper.hasDefaultBrowser()) {
				DefaultBrowserHelper guide = DefaultBrowserHelper.getInstance(helper.activity);
				Activity helperActivity = helper.activity;
				CommonDialog dialog;
				if (guide.canSetDefault()) {
					if (SharedPrefsHelper.getLong(guide.context, "sp_ad_blocked_count", 0L) > 50L) {
						dialog = new CommonDialog(helperActivity);
						dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
						dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg_adblock));
						dialog.buttonMode = 1;
						DisplayUtils2.showDialog(dialog);
					} else {
						if (guide.canSetDefault()) {
							if (BrowserSettings.getInstance(guide.context).speedModeEnabled) {
								dialog = new CommonDialog(helperActivity);
								dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
								dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg_speed_mode));
								dialog.buttonMode = 3;
								DisplayUtils2.showDialog(dialog);
							} else if (BrowserSettings.getInstance(guide.context).fullScreen) {
								dialog = new CommonDialog(helperActivity);
								dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
								dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg_fullscreen));
								dialog.buttonMode = 4;
								DisplayUtils2.showDialog(dialog);
							} else {
								dialog = null;
							}
						} else {
							dialog = null;
						}
						if (dialog == null) {
							if (SharedPrefsHelper.getInt(guide.context, "sp_key_set_default_on_create_times", 0) == 10) {
								dialog = new CommonDialog(helperActivity);
								dialog.setTitle(guide.context.getString(com.selvivo.browser.R.string.set_default_title));
								dialog.setMessage(guide.context.getString(com.selvivo.browser.R.string.set_default_dialog_msg));
								dialog.buttonMode = 5;
								DisplayUtils2.showDialog(dialog);
							} else {
								dialog = null;
							}
						}
					}
				} else {
					dialog = null;
				}
				helper.defaultDialog = dialog;
			}
    	}
    }

    @Override
    public final void onHomePageShown() {
        if (this.bottomBarHelper != null) {
            BrowserSettings settings = BrowserSettings.getInstance(this.activity);
            settings.homePageShowCount++;
            if (settings.homePageShowCount > 100) {
                SharedPrefsHelper.putInt(settings.context, "sp_key_show_home_page_count", settings.homePageShowCount);
            }
            BrowserSettings.getInstance(this.activity);
        }
    }

    @Override
    public final void reportVoiceInput(String input) {
        // The place is chosen in order: home, suggestion panels, web page, else "other".
        String source = "other";
        if (this.isHomeScrollVisible()) {
            source = "homepage";
        } else if (this.isSuggestionShowing() || this.isAddressSuggestionShowing()) {
            source = "input";
        } else if ((this.headerView != null) && (this.headerView.getVisibility() == View.VISIBLE)) {
            source = "web_page";
        }
        String engineName = "";
        // A reference comparison is enough here, because source is only ever assigned one of these
        // string literals and literals are interned. The engine name is sent only for the input
        // context.
        if (source == "input") {
            engineName = this.currentEngineName;
        }
        Analytics.logSearch(input, "voice", source, engineName);
    }

	/**
	 * Applies currentTabIndex. Mode 0 hides the header, bar, panels and tip; mode 1 shows the web
	 * layout. Mode 2 shows the address suggestions, tagged with the launch entrance, and mode 3
	 * shows the web suggestion panel; both reset the bars and hide the tip.
	 */
	private void updateViewState() {
        switch (this.currentTabIndex) {
            case 0: {
                this.headerView.setVisibility(View.GONE);
                this.hideAddressBar();
                if (this.webSuggestionView != null) {
                    this.hideSuggestionView();
                }
                this.hideAddressViews();
                this.updateInputBarRecommend(false);
                if (this.webTopAdTip != null) {
                    this.webTopAdTip.hide();
                }
                break;
            }
            default: {
                break;
            }
            case 1: {
                this.headerView.setVisibility(View.VISIBLE);
                // homeScrollView must exist here; mode 1 hides it without a null check.
                this.homeScrollView.setVisibility(View.GONE);
                this.showAddressBarAndButtons();
                this.hideSuggestionView();
                this.hideAddressViews();
                this.updateInputBarRecommend(false);
                break;
            }
            case 2: {
                if (this.addressSuggestionView == null) {
                    this.addressSuggestionView = (AddressSuggestionView) this.addressSuggestionStub.inflate();
                    this.addressSuggestionView.init(this.uiController, this);
                    this.addressSuggestionView.setSearchCallback(this);
                }
                this.addressSuggestionView.setVisibility(View.VISIBLE);
                if (this.autoHideFlag) {
                    this.autoHideFlag = false;
                    AddressSuggestionView suggestionView = this.addressSuggestionView;
                    boolean isNightMode = this.nightMode;
                    suggestionView.setBackgroundColor(isNightMode ? -16777216 : -855310);
                    if (suggestionView.suggestionAdapter != null) {
                        suggestionView.suggestionAdapter.setNightMode(isNightMode);
                    }
                    if (suggestionView.engineBar != null) {
                        suggestionView.engineBar.setNightMode(isNightMode);
                    }
                }
                this.hideBottomBar2();
                Analytics.logShow("input_suggestion");
                // Launch source 1, 2 or 3 names the entrance. Source 2 tells the home page from a
                // result page; any other value leaves it unset.
                switch (SuperBrowserActivity.launchSource) {
                	case 1: {
                		this.addressSuggestionView.setEntrance("locker", System.currentTimeMillis());
                		break;
                	}
                	case 2: {
                		if ((this.homePageView != null) && (this.homePageView.getVisibility() == View.VISIBLE)) {
                			this.addressSuggestionView.setEntrance("home_page", System.currentTimeMillis());
                		} else {
                			this.addressSuggestionView.setEntrance("result", System.currentTimeMillis());
                		}
                		break;
                	}
                	case 3: {
                		this.addressSuggestionView.setEntrance("notification", System.currentTimeMillis());
                		break;
                	}
                }
                this.headerView.setVisibility(View.VISIBLE);
                this.showAddressBarAndButtons();
                this.resetBarTranslations();
                this.hideSuggestionView();
                if (this.webTopAdTip != null) {
                    this.webTopAdTip.hide();
                }
                break;
            }
            case 3: {
                this.showSuggestionView(true);
                this.headerView.setVisibility(View.VISIBLE);
                this.showAddressBarAndButtons();
                this.resetBarTranslations();
                this.hideAddressViews();
                if (this.webTopAdTip != null) {
                    this.webTopAdTip.hide();
                }
                break;
            }
        }
    }

    @Override
    public final void onStop() {
        this.cancelPendingMessages();
    }

    /**
     * Runs pending hides at once. The download notice hides whenever it is showing, even without a
     * pending hide.
     */
    private void cancelPendingMessages() {
        if (this.uiHandler != null) {
            if (this.isDownloadCompleteShowing()) {
                this.uiHandler.removeMessages(3);
                this.uiHandler.sendEmptyMessage(3);
            }
            if (this.uiHandler.hasMessages(5)) {
                this.uiHandler.removeMessages(5);
                this.uiHandler.sendEmptyMessage(5);
            }
            if (this.uiHandler.hasMessages(7)) {
                this.uiHandler.removeMessages(7);
                this.uiHandler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    public final void hideShortcutMenu() {
        if (this.shortcutMenuBar != null) {
            this.shortcutMenuBar.hide(true);
        }
    }

    @Override
    public final void notifyHomePageFinished() {
        if (this.homeScrollView != null && this.homeScrollView.homePageView != null) {
            HomePageView pageView = this.homeScrollView.homePageView;
            if (pageView.feedController != null) {
            	pageView.feedController.refresh();
            }
        }
    }

    @Override
    public final boolean isActivityFinishing() {
        // A missing activity counts as finishing.
        return this.activity != null ? this.activity.isFinishing() : true;
    }

    @Override
    public final void handleBack() {
        this.hideSearchInPage();
    }

    /**
     * On API 15 and below the position is tracked here and wraps; for example, at 3 of 3, next
     * shows 1 of 3.
     */
    @Override
    public final void findNextMatch() {
        if (currentTab2 != null && currentTab2.webView != null) {
            currentTab2.webView.findNext(true);
            if (Build.VERSION.SDK_INT <= 15) {
                if (downloadProgress > 0) {
                    if (currentMatch == downloadProgress) {
                        currentMatch = 1;
                    } else {
                        currentMatch += 1;
                    }
                    searchInPageView
                            .setMatchResult(currentMatch + "/" + downloadProgress);
                } else {
                    searchInPageView.setMatchResult("0/0");
                }
            }
        }
    }

    /**
     * Wraps the other way: at 1 of 3, previous shows 3 of 3.
     */
    @Override
    public final void findPreviousMatch() {
        if (currentTab2 != null && currentTab2.webView != null) {
            currentTab2.webView.findNext(false);
            if (Build.VERSION.SDK_INT <= 15) {
                if (downloadProgress > 0) {
                    if (currentMatch == 1) {
                        currentMatch = downloadProgress;
                    } else {
                        currentMatch -= 1;
                    }
                    searchInPageView
                            .setMatchResult(currentMatch + "/" + downloadProgress);
                } else {
                    searchInPageView.setMatchResult("0/0");
                }
            }
        }
    }

    /**
     * Marks find as open on the WebView through reflection, ignoring any failure, then searches.
     * Above API 15 the listener shows the 0-based active match plus 1 over the total; older
     * versions count synchronously.
     */
    @SuppressLint("NewApi")
    @Override
    public final void findAllMatches() {
        if (currentTab2 != null) {
            final SuperBrowserWebView webView = currentTab2.webView;
            if (webView != null) {
                try {
                    Method[] methods = WebView.class.getDeclaredMethods();
                    for (Method method : methods) {
                        if (method.getName().equals("setFindIsUp")) {
                            method.setAccessible(true);
                            method.invoke(webView, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String searchString = searchInPageView.getSearchKey();
                if (Build.VERSION.SDK_INT > 15) {
                    webView.setFindListener(new WebView.FindListener() {
                        @Override
                        public final void onFindResultReceived(int activeMatchOrdinal,
                                                               int numberOfMatches,
                                                               boolean isDoneCounting) {
                            if (0 != numberOfMatches) {
                                searchInPageView.setMatchResult((activeMatchOrdinal + 1) + "/" + numberOfMatches);
                            } else {
                                searchInPageView.setMatchResult("0/0");
                            }
                        }
                    });
                    webView.findAllAsync(searchString);
                } else {
                    downloadProgress = webView.findAll(searchString);
                    currentMatch = 0;
                    if (downloadProgress > 0) {
                        searchInPageView.setMatchResult((currentMatch + 1) + "/" + downloadProgress);
                    } else {
                        if (currentTab2 != null && currentTab2.webView != null) {
                            currentTab2.webView.clearMatches();
                        }
                        searchInPageView.setMatchResult("0/0");
                    }
                }
            }
        }
    }

    /**
     * Slides the find bar up by its own height over 500 ms, clears its text and matches, and
     * brings the address bar back unless the home view shows.
     */
    @Override
    public final void hideSearchInPage() {
        if (searchInPageView != null) {
            if (searchInPageView.getVisibility() == View.VISIBLE) {
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
                animation.setDuration(500);
                searchInPageView.startAnimation(animation);
            }

            searchInPageView.setVisibility(View.GONE);
            searchInPageView.hideSoftInput();
            searchInPageView.searchEditText.setText("");
            searchInPageView.clearButton.setVisibility(View.GONE);
            if (null != homeScrollView) {
                if (homeScrollView.getVisibility() != View.VISIBLE) {
                    showAddressBarAndButtons();
                }
            }
            if (currentTab2 != null && currentTab2.webView != null) {
                currentTab2.webView.clearMatches();
            }
        }
    }

    @Override
    public final void hideSearchSuggestions() {
        if (searchInPageView != null && searchInPageView.getVisibility() == View.VISIBLE) {
            searchInPageView.hideSoftInput();
        }
    }

    @Override
    public final void showBottomBar() {
        if (bottomBarView != null) {
            bottomBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite the parameter name, this shows or hides the black foreground.
     */
    @Override
    public final void setBottomBarVisible(boolean visible) {
        if (blackForeground != null) {
            blackForeground.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void hideBottomBar() {
        if (bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void removeMostVisit(FullScreenState s) {
        if (homeScrollView != null) {
            HomeScrollView scrollView = homeScrollView;
            if (scrollView.homePageView != null) {
                HomePageView pageView = scrollView.homePageView;
                if (pageView.mostVisitView != null) {
                    HomeMostVisitView mostVisitView = pageView.mostVisitView;
                    BookmarkManager.getInstance().removeEntry(s.url);
                    mostVisitView.refresh();
                }
            }
        }
    }

    /**
     * Flies the animation image from the touch point to the tab button: 800 ms moves with spins, a
     * half-size shrink, then the button pulses to twice its size and back. A slid-away shortcut
     * bar is shown for the trip and returned afterwards.
     */
    @Override
    public final void animateToTabButton(float x, float y) {
        final FrameLayout tabButton = shortcutMenuBar.getTabBtn();
        final Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        animImage.setX(x);
        animImage.setY(tabButton.getHeight() / 2 + y);

        animImage.setRotation(0f);
        animImage.setScaleY(1.0f);
        animImage.setScaleX(1.0f);

        float bottom = shortcutMenuBar.getTranslationY();
        ObjectAnimator up = null;
        if (bottom > 0) {
            ObjectAnimator down = ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", 0.0f);
            down.start();
            // 动画结束后恢复底部菜单原来的位置
            up = ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", bottom);
        }

        // The landing point is 3/10 or 2/5 across the button. For example, a 200 px button at x
        // 800 gives 860 or 880.
        float target = this.animating ? tabButton.getX() + tabButton.getWidth() * 3 / 10 :
                tabButton.getX() + tabButton.getWidth() * 2 / 5;
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animImage, "x", target);
        animatorX.setDuration(800);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animImage, "y", r.height() - tabButton.getHeight() +
                tabButton.getHeight() / 5);
        animatorY.setDuration(800);

        final ObjectAnimator rotate = ObjectAnimator.ofFloat(animImage, "rotation", 360f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatMode(ValueAnimator.RESTART);
        // 100 ms spins repeated 20 times would last 2.1 s; ending the y move at 800 ms cancels
        // them.
        rotate.setRepeatCount(20);
        rotate.setDuration(100);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animImage, "scaleX", 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animImage, "scaleY", 0.5f);
        scaleX.setStartDelay(500);

        animatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                animImage.setAlpha(1.0f);
                animImage.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                rotate.cancel();
                animImage.setVisibility(View.GONE);
            }
        });

        animatorSet = new AnimatorSet();
        ValueAnimator scaleScreen = ValueAnimator.ofFloat(1.0f, 2.0f);
        scaleScreen.setStartDelay(550);
        scaleScreen.setDuration(150);
        scaleScreen.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                tabButton.setScaleY(value);
                tabButton.setScaleX(value);
            }
        });

        ObjectAnimator backToX = ObjectAnimator.ofFloat(tabButton, "scaleX", 1.0f);
        ObjectAnimator backToY = ObjectAnimator.ofFloat(tabButton, "scaleY", 1.0f);
        backToX.setDuration(150);
        backToY.setDuration(150);

        // The move, spin, shrink and button growth start together. The button's return to size 1
        // runs after its growth, and the bar's return runs after that.
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.play(animatorY).with(rotate);
        animatorSet.play(rotate).with(scaleX);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.play(rotate).with(scaleScreen);
        animatorSet.play(scaleScreen).before(backToX);
        animatorSet.play(backToX).with(backToY);
        if (up != null) {
            animatorSet.play(backToY).before(up);
        }

        animatorSet.start();
    }

    @Override
    public final void showDownloadRunning() {
        DisplayUtils2.showToast(activity, activity.getResources().getString(com.selvivo.browser.R.string.download_running));
    }

    @Override
    public final void showAddressMenu() {
        if (tabController != null && tabController.currentTab != null) {
            // 记录已点击过地址栏的菜单
            PrivacySettings privacySettings = PrivacySettings.getInstance(context);
            privacySettings.hasClickedAddressBarMenu = true;
            LockerPrefs.setBoolean(privacySettings.context, "sp_key_has_clicked_addressbar_menu", privacySettings.hasClickedAddressBarMenu);
            // 地址栏菜单
            addressMenu = new AddressPopupMenu(context, nightMode, uiController, privateMode);
            addressMenu.activity = activity;
            addressMenu.show(addressBar);
            if (null != webTopAdTip) {
                webTopAdTip.hide();
            }
        }

    }

    @Override
    public final List<FullScreenState> getHotSizeList() {
        if (homeScrollView != null) {
            return homeScrollView.getHomeHotSizeListData();
        }
        return null;
    }

    @Override
    public final void onHomeEvent(final int type, int result) {
        if (result == -1) {
            switch (type) {
                case 4098:
                    if (webSuggestionView != null) {

                    }
                    break;

                case 4100:
                    if (null != webSuggestionView) {

                    }
                    break;

                case 4104: {
                    if (homeScrollView != null) {
                        homeScrollView.handleActivityResult(type);
                    }
                    break;
                }
                case 4105: {
                    if (homeScrollView != null) {
                        homeScrollView.handleActivityResult(type);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Grows a tab grid thumbnail back to full screen, then switches to the tab. A missing bitmap,
     * or one not channelIndex wide, switches at once without animation.
     */
    @Override
    public final void showTabPreview(Bitmap bitmap, final int index, final boolean others) {
        if (bitmap == null || bitmap.getWidth() != channelIndex) {
            // 说明截屏不正常
            tabController.switchToTab(index, others);
            return;
        }

        final BrowserTab tab = tabController.getTab(index, others);
        if (tab == null) {
            return;
        }

        final boolean shouldAddressSlideUp = !tab.isHomePage();
        if (shouldAddressSlideUp) {
            addressAnimatorImage.setVisibility(View.VISIBLE);
        }

        updateBackgroundColor();
        contentView2.setVisibility(View.VISIBLE);
        contentView2.animate().translationY(0)
                .setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
        homeButton.setVisibility(View.VISIBLE);
        homeButton.setImageBitmap(bitmap);

        final int height = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? DisplayUtils2.dpToPx(context, 162) : DisplayUtils2.dpToPx(context, 122);
        final int middle =
                (screenWidth - channelIndex) / 2;
        final int top;
        final int alltop;
        if (!tab.isHomePage()) {
            alltop = BrowserHomeController.mDisplayState;
            top = tab.getContentTop();
        } else {
            alltop = 0;
            if (homeScrollView != null) {
                top = homeScrollView.getContentTop(others);
            } else {
                top = tab.getContentTop();
            }
        }
        final int bitmapHeight = bitmap.getHeight();
        // Full height of the preview: for example, 1200 / 0.6 = 2000 px.
        final int homeHeight = (int) (bitmapHeight / ((float) channelIndex / screenWidth));

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0f);
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) homeButton.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                int s = screenWidth - channelIndex;
                params.width = screenWidth - (int) (s * value);
                // The animation runs from 1 to 0. At 1 the height is the bitmap height minus top;
                // at 0 it is homeHeight, and the margin goes from height to alltop.
                params.height = homeHeight - (int) ((homeHeight - bitmapHeight + top) * value);

                params.topMargin = alltop + (int) ((height - alltop) * value);
                params.leftMargin = (int) (middle * value);
                homeButton.setLayoutParams(params);
                if (shouldAddressSlideUp) {
                    addressAnimatorImage.setTranslationY(-addressAnimatorImage.getHeight() * value);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (null != tabManageScreen) {
                    // 禁止动画过程响应触摸事件
                    tabManageScreen.touchDisabled = true;
                }
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                tabController.switchToTab(index, others);
                if (homeScrollView != null) {
                    homeScrollView.onTabSwitched();
                }
                hideTabAnimationViews(BrowserHomeController.this);
            }

        });
        valueAnimator.start();
    }

    /**
     * Grows the home page thumbnail from the bottom centre up to the full area above the shortcut
     * bar, while the background slides down. Message 19 then completes the switch.
     */
    @Override
    public final void animateTabOut(final boolean shouldDismissTabs) {
        homeButton.setVisibility(View.VISIBLE);
        shortcutMenuBar.setVisibility(View.VISIBLE);

        updateBackgroundColor();
        contentView2.setVisibility(View.VISIBLE);
        Bitmap thumb = null;
        if (homeScrollView != null) {
            thumb = homeScrollView.getThumbnail();
        }

        if (thumb != null) {
            homeButton.setImageBitmap(thumb);
        } else {
            homeButton.setImageBitmap(null);
            if (nightMode) {
                homeButton.setBackgroundColor(Color.BLACK);
            } else {
                homeButton.setBackgroundColor(Color.WHITE);
            }
        }

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) homeButton.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = shortcutMenuBar.getHeight();

        homeButton.setLayoutParams(params);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                params.width = (int) (screenWidth * value);
                // Final height is the screen minus status bar and shortcut bar. For example, 2340
                // - 72 - 150 = 2118.
                params.height = (int) ((screenHeight - statusBarHeight - shortcutMenuBar.getHeight()) * value);
                params.leftMargin = screenWidth / 2 - (int) (screenWidth / 2 * value);
                homeButton.setLayoutParams(params);
                contentView2.setTranslationY((1 - value) * contentView2.getHeight());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (null != tabManageScreen) {
                    //禁止动画过程响应触摸事件
                    tabManageScreen.touchDisabled = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel finishes at once; a normal end waits 50 ms.
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(
                        19, Boolean.valueOf(shouldDismissTabs)), 0);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(
                        19, Boolean.valueOf(shouldDismissTabs)), 50);
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    @Override
    public final void setSuggestion(AdResponse adResponse) {
        // Binds the ad to the search ad view when both exist.
        if (null != addressSuggestionView && adResponse != null) {
            AddressSuggestionView suggestionView = addressSuggestionView;
            if (adResponse != null && suggestionView.searchAdView != null) {
                suggestionView.searchAdView.bind(adResponse);
            }
        }
    }

    @Override
    public final void lockAddressBar() {
        if (addressBar != null)
            addressBar.userCleared = true;
    }

    @Override
    public final void setSearchAdVisible(boolean visible) {
        if (null != addressSuggestionView) {
            addressSuggestionView.setSearchAdViewVisiable(visible);
        }
    }

    /**
     * Scrolling hides the home flag. A drag past the tip's height collapses a tip still in its
     * slot.
     */
    @Override
    public final void onScrollStart(int scrollY, boolean isDragging) {
        this.homeVisible = false;
        if (isDragging) {
            if (!adTipPaused && null != webTopAdTip && null != bottomAnimator) {
                if (webTopAdTip.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webTopAdTip.getLayoutParams();
                    if (params.topMargin != -getAdTipHeight() && scrollY > getAdTipHeight()) {
                        bottomAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * When scrolling ends, a collapsed tip slides back in, and its first show time is stamped
     * once.
     */
    @Override
    public final void onScrollEnd() {
        this.homeVisible = true;
        if (!adTipPaused && null != webTopAdTip && null != progressAnimator && webTopAdTip.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webTopAdTip.getLayoutParams();
            if (params.topMargin != 0) {
                progressAnimator.start();

                if (!adTipShown) {
                    adTipShown = true;
                }

                if (adTipShowTime == 0) {
                    adTipShowTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Any scroll movement marks the page as not at rest.
     */
    @Override
    public final void onScrollChanged(int scrollY, int oldScrollY) {
        if (scrollY < oldScrollY) {
            if (homeVisible) {
                homeVisible = false;
            }
        } else if (scrollY > oldScrollY && homeVisible) {
            homeVisible = false;
        }
    }

    /**
     * 更新背景的颜色，按照日夜模式
     */
    private void updateBackgroundColor() {
        if (nightMode) {
            contentView2.setBackgroundColor(Color.BLACK);
        } else {
            contentView2.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public final View getBottomView() {
        return bottomBarContainer;
    }

    /**
     * Falls back to 48 dp while the tip is missing or not laid out.
     */
    final int getAdTipHeight() {
        int height = 0;
        if (null != webTopAdTip) {
            height = webTopAdTip.getHeight();
        }

        return height <= 0 ? DisplayUtils2.dpToPx(context, 48) : height;
    }

    /**
     * A report for a URL other than the current tab's sets bar type 4. Otherwise the bar takes the
     * level, and the toast shows unless it is suppressed.
     */
    @Override
    public final void onSecurityStatusChanged(String url, int securityLevel) {
        String str = this.tabController.currentTab.url;
        if (!(TextUtils.isEmpty(url) || TextUtils.isEmpty(str) || TextUtils.equals(url, str))) {
            if (this.addressBar != null) {
                this.addressBar.setAddressBarType(4);
            }
        } else {
            setAddressBarType2(securityLevel);
            // r0 means suppress. It is true outside onShow to onPause, when the bar is hidden, the
            // tab is inactive, or a panel or the tab manager is up.
            boolean r0 = !(this.isLongPressing && this.addressBar != null);
            if (this.addressBar.getVisibility() != View.VISIBLE || !this.tabController.currentTab.isActive) {
                r0 = true;
            }
            if (this.addressBar != null && this.webSuggestionView != null && this.webSuggestionView.getVisibility() == View.VISIBLE) {
                r0 = true;
            }
            if (this.addressBar != null && this.addressSuggestionView != null && this.addressSuggestionView.getVisibility() == View.VISIBLE) {
                r0 = true;
            }
            if (this.tabManageScreen != null && this.tabManageScreen.getVisibility() == View.VISIBLE) {
                r0 = true;
            }
            if (!r0) {
                if (this.securityToast == null) {
                    this.securityToast = (SecurityToast) this.securityToastStub.inflate();
                    this.securityToast.setUIController(this.uiController);
                }
                int[] location = new int[2];
                this.addressBar.getLocationInWindow(location);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.securityToast.getLayoutParams();
                // When the bar has scrolled above the window, the toast moves up 48 dp as well.
                if (location[1] < 0) {
                    layoutParams.topMargin = -DisplayUtils2.dpToPx(this.context, 48.0f);
                    this.securityToast.setLayoutParams(layoutParams);
                } else {
                    layoutParams.topMargin = 0;
                    this.securityToast.setLayoutParams(layoutParams);
                }
                if (this.securityToast != null) {
                    securityToast.setToastBackgroundColor(com.selvivo.browser.R.color.check_address_safe_url_background_color);
                    SecurityToast toast = this.securityToast;
                    // Levels 2 and 3 use the danger style and log the stop button. Level 1 and
                    // unknown levels use the check-ok message without the stop button.
                    switch (securityLevel) {
                        case 1:
                            toast.isSafe = true;
                            toast.securityLevel = 1;
                            toast.toastBackground.setBackgroundColor(ContextCompat.getColor(toast.context,
                                    com.selvivo.browser.R.color.check_address_safe_url_background_color));
                            toast.stopButton.setVisibility(View.GONE);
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
                            toast.stopButton.setVisibility(View.GONE);
                            toast.messageView.setText(toast.context.getResources()
                                    .getString(com.selvivo.browser.R.string.apus_security_browser_web_check_ok));
                            break;
                    }
                    if (!toast.isInterrupted) {
                        if (securityLevel == 1) {
                            // The toast for a safe site is shown only a few times
                            int showCount = BrowserSettings.getInstance(toast.context).safeSecurityToastShowCount;
                            if (showCount >= 3) {
                                toast.setVisibility(View.GONE);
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
                        toast.setVisibility(View.VISIBLE);
                        toast.showAnimator.start();
                    }
                }
            }
        }
    }

    @Override
    public final void hideSecurityToast() {
        // A pending locker ad takes priority and is shown instead of hiding the toast.
        if (!tryShowLockerNewsAd() && this.securityToast != null) {
            this.securityToast.hideToast();
        }
    }

    @Override
    public final void onSecurityCheckStarted() {
        if (this.addressBar != null) {
            BrowserAddressBar browserAddressBar = this.addressBar;
            if (browserAddressBar.inputFocused) {
                InputStyleHelper.applyStyle(browserAddressBar.addressInput, browserAddressBar.nightMode);
                browserAddressBar.stopSecurityLoading();
            } else {
                InputStyleHelper.applyStyle(browserAddressBar.addressInput, browserAddressBar.nightMode);
                browserAddressBar.securityType = 0;
                if (browserAddressBar.securityIcon.getVisibility() == View.GONE) {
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
            // Action 1 is ACTION_UP. A toast in display mode 2 hides on release, and its queued
            // message is dropped.
            if (!toast.isInterrupted && toast.displayMode == 2 && event.getAction() == 1) {
                toast.setVisibility(View.GONE);
                if (toast.handler != null) {
                    toast.handler.removeMessages(1);
                }
            }
        }
    }

    /**
     * Opens the board only with empty input and the config switch on. The first call inflates it
     * and wires a controller; 0 and 8 are VISIBLE and GONE.
     */
    private void showHotwordRank() {
        if ((this.addressBar == null || TextUtils.isEmpty(this.addressBar.getInputText())) && HotwordConfig.getInstance(context).getInt("show_hotword_rank", 0) == 1) {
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
                        if (boardLayout.categories == null || boardLayout.categories.isEmpty()) {
                            boardLayout.setRootViewVisible(8);
                        }
                        boardLayout.refreshViews();
                    }
                }
            }
            // The board is shown only when categories are non-empty.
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
        // The guide shows only with the menu open in portrait.
        if (optionMenuFragment != null && !this.optionMenuFragment.isHidden() && DisplayUtils2.isPortrait(this.context)) {
            showOptionMenuGuide(true);
        }
    }

    /**
     * Stores the colour on the home scroll view and its search bar.
     */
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
                // Night mode forces opaque black and ignores topColor.
                // The values are still stored so they can be used once night mode is off.
                if (BrowserSettings.getInstance(searchBar.context).nightMode) {
                    searchBar.setBackgroundColor(Color.BLACK);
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
            optionMenuGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated once, if the config enables it. From the bottom, the guide shows only with fewer
     * than 5 launches, no ad blocking, no locker and no locker guide, and not on API 24 or 25;
     * otherwise it hides. From the top it always hides.
     */
    private void showOptionMenuGuide(boolean fromBottom) {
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
                boolean adBlockEnabled = AdBlockChecker.isBlocked(prefs.context);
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
            singletonContextHolder.listener.onHide();
        }
    }

    /**
     * Falls back to the web search label without a provider, and to "Web" without a bar.
     */
    @Override
    public final String getSearchTypeName(int searchTypeIndex) {
        if (this.addressBar != null) {
            BrowserAddressBar browserAddressBar = this.addressBar;
            return browserAddressBar.seProvider == null
                    ? browserAddressBar.context.getString(com.selvivo.browser.R.string.search_type_web_search)
                    : browserAddressBar.seProvider.getSearchEngineName(searchTypeIndex);
        }
        return "Web";
    }

    /**
     * Index -1 means the selected channel. Without a bar, every channel is "all".
     */
    @Override
    public final String getChannelKey(int index) {
        if (this.addressBar == null) {
            return "all";
        }
        if (index == -1) {
            return this.addressBar.getSearchEngineName(nightModeIndex);
        }
        return this.addressBar.getSearchEngineName(index);
    }

    @Override
    public final int getCurrentChannelIndex() {
        return nightModeIndex;
    }


    /**
     * Rebuilds the strip from the engine list, leaving out entries named app or game in any case.
     * Each item keeps its original engine index, so positions map back to the list. For example,
     * [web, app, news] gives items 0 and 2, with item 0 selected.
     */
    @Override
    public final void buildChannelItems(int channelNum) {
        this.channelItems.clear();
        for (int i = 0; i < channelNum; i++) {
            // App and game channels are left out of the list
            boolean isAppChannel;
            BrowserAddressBar appBar = this.addressBar;
            if (appBar.seProvider == null) {
                isAppChannel = false;
            } else {
                AddressBarSuggestHelper manager = appBar.seProvider;
                if (manager.seInfoList != null && i >= 0 && i < manager.seInfoList.size()) {
                    String channelKey = manager.seInfoList.get(i).name;
                    isAppChannel = channelKey != null && TextUtils.equals(channelKey.toLowerCase(), "app");
                } else {
                    isAppChannel = false;
                }
            }
            if (!isAppChannel) {
                boolean isGameChannel;
                BrowserAddressBar gameBar = this.addressBar;
                if (gameBar.seProvider == null) {
                    isGameChannel = false;
                } else {
                    AddressBarSuggestHelper manager = gameBar.seProvider;
                    if (manager.seInfoList != null && i >= 0 && i < manager.seInfoList.size()) {
                        String channelKey = manager.seInfoList.get(i).name;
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
        for (int index = 0; index < this.channelItems.size(); index++) {
            if (index == 0) {
                this.channelItems.get(index).selected = true;
                this.currentTab = this.channelItems.get(index);
            } else {
                this.channelItems.get(index).selected = false;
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
        if (!TextUtils.isEmpty(summary)) {
            browserCommonGuidePopView.guideType = 3;
            browserCommonGuidePopView.contentView.setVisibility(View.VISIBLE);
            browserCommonGuidePopView.contentView.setMessage(summary);
            if (browserCommonGuidePopView.showAnimator == null) {
                browserCommonGuidePopView.showAnimator = ObjectAnimator.ofFloat(browserCommonGuidePopView, "translationY", new float[]{DisplayUtils2.dpToPx(browserCommonGuidePopView.context, 85.0f), 0.0f});
                browserCommonGuidePopView.showAnimator.setDuration(500);
                browserCommonGuidePopView.showAnimator.addListener(new BrowserCommonGuidePopView.ShowAnimatorListener(browserCommonGuidePopView));
            }
            browserCommonGuidePopView.showAnimator.start();
            BrowserCommonGuidePopView.DismissHandler dismissHandler = browserCommonGuidePopView.dismissHandler;
            int i = DefaultBrowserConfig.getInstance(browserCommonGuidePopView.context).getInt("default_browser_pop_dismiss_delay", 10);
            if (i <= 0) {
                i = 10;
            }
            dismissHandler.sendEmptyMessageDelayed(2, ((long) i) * 1000);
        }
    }

    @Override
    public final void reportWordClick(String itemSummary, String itemCategory) {
        if (this.uiController != null) {
            String engine = VoiceSupportUtils.getSearchEngine(context);
            if (TextUtils.isEmpty(engine)) {
                engine = "default";
            }
            Bundle bundle = new Bundle();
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
        hideHotwordRank();
    }

    @Override
    public final void reportItemClick(String categoryKey, String itemStyle, int itemPos) {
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
        // Created only once the hot word board has a host; otherwise null.
        if (this.hotBoardController != null) {
            // One controller, registered once for the search service's updates.
            if (this.topRankController == null) {
                this.topRankController = new TopRankController(this.context, this.hotBoardController);
            }
            return this.topRankController;
        }
        return null;
    }

    @Override
    public final void refreshUi() {
        // Refreshes the ranking data on the thread pool.
        TopRankReporter reporter = TopRankReporter.getInstance(this.context);
        ThreadPool.getInstance().execute(new TopRankReporter.RefreshTask(reporter, "homepage"));
    }

    @Override
    public final List<TopRankCategory> getCategories() {
        return SearchInfoManager.getInstance(TopRankReporter.getInstance(this.context).context).getTopRankCategories("homepage");
    }

    /**
     * Drops the current tab, goes home, clears cache, cookies, storage and form data (and history
     * unless kept), resets the panels and bar, then shows a reused toast. Failures while clearing
     * are printed and the rest still runs.
     */
    private void resetHomePage() {
        if (uiController != null) {
            uiController.setCurrentTab(null);
        }
        backToHomeFrame();
        try {
            if (!BrowserSettings.getInstance(activity).keepHistory) {
                BookmarkManager.getInstance().clearHistory();
            }
            BookmarkManager.getInstance().clearCache();
            BookmarkManager.getInstance().clearCookies();
            BookmarkManager.getInstance().clearWebStorage();
            BroadcastHelper.getInstance(context).sendBroadcast(new Intent("com.superai.lambda.action.CLEAR_FORM_DATA"));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        hideSearchInPage();
        hideSuggestionView();
        refreshAddressBar();
        showBottomBar2();
        if (homePageView != null && homePageView.getVisibility() == View.GONE) {
            hideNewHomePage();
            hideAddressBar();
        }
        if (activity != null && !activity.isFinishing()) {
            // The toast is built once and reused.
            if (homeToast == null) {
                homeToast = new Toast(activity);
                View inflate = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.selvivo.browser.R.layout.toast_layout, null);
                TextView textView = (TextView) inflate.findViewById(com.selvivo.browser.R.id.toast_text);
                SuperBrowserApplication.getLaunchFlag();
                textView.setTextColor(Color.WHITE);
                textView.setText(activity.getText(com.selvivo.browser.R.string.toast_circle_image_go_homepage));
                homeToast.setView(inflate);
                homeToast.setDuration(Toast.LENGTH_SHORT);
            }
            homeToast.show();
        }
    }

    /**
     * Hides the new home page and removes the circle backgrounds from the two bottom buttons.
     */
    private void hideNewHomePage() {
        if (homePageView != null) {
            homePageView.onHidden();
        }
        backButtonImage.setBackgroundDrawable(null);
        bottomRightButton.setBackgroundDrawable(null);
    }

    /**
     * Shows the bar and gives the two bottom buttons their circle backgrounds.
     */
    public final void showAddressBarAndButtons() {
        if (this.addressBar != null) {
            this.addressBar.setVisibility(View.VISIBLE);
        }
        backButtonImage.setBackgroundResource(com.selvivo.browser.R.drawable.bottom_btn_circle_bg);
        bottomRightButton.setBackgroundResource(com.selvivo.browser.R.drawable.bottom_btn_circle_bg);
    }

    private void hideAddressBar() {
        if (this.addressBar != null) {
            this.addressBar.setVisibility(View.GONE);
        }
    }

    // The shortcut bar stays hidden while the settings turn it off.
    final boolean isShortcutMenuBlocked() {
        return !BrowserSettings.getInstance(context).shortcutBarEnabled;
    }

    // Shows or hides the bottom buttons together with the shortcut bar while the keyboard opens
    // and closes.
    private void setBottomViewGone(boolean visible) {
        if (bottomBarContainer != null) {
            bottomBarContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // Fades the notice in over 400 ms, as showDownloadComplete does.
    private void animBound() {
        if (downloadCompleteLayout != null) {
            downloadCompleteLayout.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(downloadCompleteLayout, View.ALPHA, 0f, 1f);
            anim.setDuration(400);
            anim.start();
        }
    }

    // The multi-tab guide has no view of its own: nothing is shown.
    private void tryToShowMultiTabsGuide() {
    }

    // Brings the shortcut bar's forward button and colours in line with the current tab.
    private void refreshToolbar() {
        if (shortcutMenuBar != null && currentTab2 != null) {
            shortcutMenuBar.updateImages(currentTab2.canGoForward, nightMode);
        }
    }

    /**
     * Alias of getChannelKey, so -1 also means the selected channel.
     */
    @Override
    public final String getSearchEngineName(int index) {
        return getChannelKey(index);
    }

    @Override
    public final int getSearchEngineIndex() {
        return getCurrentChannelIndex();
    }

    /**
     * Changes only the stored selection; the strip keeps its highlight.
     */
    @Override
    public final void setSearchEngineIndex(int index) {
        nightModeIndex = index;
    }
}
