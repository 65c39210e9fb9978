package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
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
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.optionmenu.OptionMenuGuideView;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.util.ArrayList;
import java.util.List;

import org.talvivio.trends.libhotboard.view.HotBoardRootLayout;
import org.ellalor.credit.core.CreditDynamicReceiver;

public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener, BrowserPanelListener,
        ScrollStateListener, WebEventListener, SearchInPageView.SearchCallback, BrowserAddressBar.AddressBarCallback {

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
            // Every touch is consumed, so taps and drags on the black backdrop never reach the
            // views beneath it.
            return true;
        }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    public static int screenHeight;
    public static int screenWidth;
    public static int displayMode;
    public static int statusBarHeight;
    /**
     * -1 is MATCH_PARENT for both width and height, and 17 is Gravity.CENTER. This single static
     * instance is shared by every view that uses it, so it must not be mutated.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1, 17);
    public static int ads_enable = 0;
    public static int channelIndex = 0;
    private HomeLayoutConfig currentTab;
    private SearchInPageView searchInPageView;
    private InputBarRecommendView inputBarRecommend;
    private int mSavedScrollY;
    private int bottomInset;
    private TabManageScreen tabManageScreen;
    private HomeScrollView homeScrollView;
    private boolean isDragging;
    private OptionMenuFragment optionMenu;
    private boolean downloadNotifyShown;
    private NightModeLayout nightModeLayout;
    private DownloadCompleteNotifyLayout downloadCompleteLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private boolean guideShown;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private int lastKeyboardHeight;
    private int lastRootHeight;
    private NavigationEditModeView navigationEditView;
    private SecurityToast securityToast;
    private NetworkLinkErrorView networkErrorView;
    private PopupWindow overflowPopup;
    private WebSuggestionView webSuggestionView;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int fullscreenOrientation;
    private View customViewContainer;
    private FrameLayout rootContainer;
    private BrowserPopLayout browserPopLayout;
    private boolean suggestionShown;
    private String currentUrl;
    private int currentProgressStep;
    private UpdateTipLayout updateTipLayout;
    private boolean addressBarFocused;
    private ImageView reminderCloseButton;
    private TextView reminderOpenText;
    private BrowserCommonGuidePopView defaultBrowserGuidePopView;
    private HotBoardRootLayout hotBoardLayout;
    private HotBoardController hotBoardController;
    private FrameLayout.LayoutParams bottomBarLayoutParams;
    private Animator slideInAnimator;
    private Animator slideOutAnimator;
    private float lastTouchOffset;
    private boolean barAnimating;
    private ObjectAnimator bounceAnimator;
    private String lastTabTitle;
    AdBlockHelper adBlockHelper;
    private LockerNewsAd lockerNewsAd;
    private float toolbarTranslation;
    private AdManager topAdLoader;
    private ValueAnimator progressAnimator;
    private ValueAnimator bottomAnimator;
    boolean adTipPaused;
    private boolean isKeyboardShown;
    private long lastPauseTime;
    private int tabCounter;
    private long lastLoadStartTime;
    private long lastNavigateTime;
    private long lastClickTime;
    private long adTipShowTime;
    private boolean isLoadingHome;
    private long pageStartTime;
    private long pageFinishTime;
    private boolean adTipShown;
    private ViewStub searchReminderStub;
    private FrameLayout searchReminderLayout;
    private float lastTouchY;
    private AddressMenu addressMenu;
    private OptionMenuGuideView optionMenuGuide;
    private Toast homeToast;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private int currentTabIndex = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private List<HomeLayoutConfig> channelItems = new ArrayList<>();
    private boolean isSearchMode = false;
    private boolean homePageShown = false;
    private FindInPageState currentTabRecord = null;
    private BrowserTab currentBrowserTab = null;
    private boolean hasDownloadNotice = false;
    private int cleanProgress = 0;
    private int cleanState = 0;
    private boolean isBookmarkShown = false;
    private long lastBackPressTime = 0L;
    private boolean nightMode = false;
    private boolean clickLockerEnabled = false;
    private boolean contextMenuShown = false;
    private String cacheSizeText = "";
    private boolean autoHideFlag = false;
    private boolean bottomBarCanShow = false;
    private boolean adTipEnabled = true;
    private BottomBarHelper bottomBarHelper = null;
    private boolean homeVisible = true;
    private boolean downloadPanelShown = false;
    private int nightModeIndex = 0;
    private String currentEngineName = "other";
    private boolean isLayoutInitialized = false;
    private boolean bottomContainerShown = true;
    private final int touchSlop;
    public Handler uiHandler;
    private boolean isActionPending;
    private String lockerTargetUrl;
    private boolean bottomBarEnabled;
    private int downloadProgress;
    private int currentMatch;
    boolean animating;
    AnimatorSet animatorSet;
    private DownloadBall downloadBall;
    private boolean isBallDragging;
    private int cachedMenuHeight;
    private AdManager.AdListener adListener;
    private AdRequestLimiter topAdThrottle;
    private AdRequestLimiter bottomAdThrottle;
    private final BroadcastReceiver networkBroadcastReceiver;
    private CreditDynamicReceiver creditReceiver;
    private Activity activity;
    public Context context;
    private UiController uiController;
    private TabController tabController;
    private boolean homeLoaded;
    private ImageView tabAnimationImage;
    ImageView addressAnimatorImage;
    View tabAnimationMask;
    private ViewStub tabManageStub;
    private FrameLayout contentContainer;
    private ImageView animImage;
    private View headerView;
    private FrameLayout.LayoutParams addressLayoutParams;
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
     * Always returns true, the value just stored, so a caller can set the flag and use the result
     * in one expression.
     */
    static boolean setLayoutInitialized(BrowserHomeController controller) {
        controller.isLayoutInitialized = true;
        return true;
    }

    // Measures the shortcut menu bar lazily and caches its height.
    static int getShortcutMenuBarHeight(BrowserHomeController controller) {
        // getHeight() is 0 until the bar has been laid out, so the read is retried while the cache
        // is not positive. Once a positive height is stored it is never re-read, even if the bar
        // later changes size.
        if (controller.cachedMenuHeight <= 0 && controller.shortcutMenuBar != null) {
            controller.cachedMenuHeight = controller.shortcutMenuBar.getHeight();
        }
        return controller.cachedMenuHeight;
    }

    /**
     * Returns the height of the window's visible frame. This area shrinks while the soft keyboard
     * is up. For example, a frame from top 72 to bottom 1920 gives 1848.
     */
    static int getVisibleDisplayHeight(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    static void hideTabAnimationViews(BrowserHomeController controller) {
        // 8 is View.GONE. All three overlay views used by the tab switch animation are removed
        // from layout together.
        controller.tabAnimationImage.setVisibility(8);
        controller.addressAnimatorImage.setVisibility(8);
        controller.tabAnimationMask.setVisibility(8);
        // The tab manage screen is null until it is first created. When present, its animating
        // flag is cleared so it no longer reports an animation in progress.
        if (controller.tabManageScreen != null) {
            controller.tabManageScreen.animating = false;
        }
    }

    /**
     * Always returns false, the value just stored in barAnimating.
     */
    static boolean resetBarAnimating(BrowserHomeController controller) {
        controller.barAnimating = false;
        return false;
    }

    // Slides the bottom bar container out of view or back in, depending on its current state.
    static void toggleBottomBarContainer(BrowserHomeController controller) {
        // 8 is View.GONE, so no slide runs while the container is not laid out. The
        // bottomContainerShown flag is only read here, not changed.
        if (controller.bottomBarContainer.getVisibility() != 8) {
            if (controller.bottomContainerShown) {
                // Both animators are built on first use and reused afterwards. The 79dp distance
                // is converted to pixels only once, at creation.
                if (controller.slideOutAnimator == null) {
                    // Slides down by 79dp from the resting position. With a density of 3.0, the
                    // bar ends 237px below its normal place.
                    controller.slideOutAnimator = ObjectAnimator.ofFloat(controller.bottomBarContainer, "translationY", new float[]{0.0F, DisplayUtils.dpToPx(controller.activity, 79.0F)});
                    controller.slideOutAnimator.setDuration(150L);
                }
                controller.slideOutAnimator.start();
            } else {
                if (controller.slideInAnimator == null) {
                    // Mirrors the slide-out: it starts 79dp down and returns to translationY 0,
                    // over the same 150ms.
                    controller.slideInAnimator = ObjectAnimator.ofFloat(controller.bottomBarContainer, "translationY", new float[]{DisplayUtils.dpToPx(controller.activity, 79.0F), 0.0F});
                    controller.slideInAnimator.setDuration(150L);
                }
                controller.slideInAnimator.start();
            }
        }
    }

    static void setShortcutMenuBarVisible(BrowserHomeController controller, boolean visible) {
        if (controller.shortcutMenuBar != null) {
            if (visible && controller.shortcutMenuBar.getVisibility() != 0 && !controller.isShortcutMenuBlocked()) {
                controller.shortcutMenuBar.setVisibility(0);
            }
            if (!visible && controller.shortcutMenuBar.getVisibility() == 0) {
                controller.shortcutMenuBar.setVisibility(8);
            }
            controller.shortcutMenuBar.setVisibility(8);
        }
    }

    /**
     * Does nothing unless the web suggestion view is showing.
     */
    static void refreshFirstSuggestionPage(BrowserHomeController controller, boolean state) {
        if (controller.isWebSuggestionShown()) {
            WebSuggestionView suggestionView = controller.webSuggestionView;
            // Only the first page is refreshed, and only while it is the current pager item. Other
            // pages keep their content. The first entry of pages must be a SuggestionPage, or the
            // cast throws.
            if (suggestionView.viewPager != null && suggestionView.viewPager.getCurrentItem() == 0) {
                ((SuggestionPage) suggestionView.pages.get(0)).refresh(state);
            }
        }
    }

    static void setWebTopAdTipTopMargin(BrowserHomeController controller, int topMargin) {
        if (controller.webTopAdTip != null) {
            // The cast requires the tip's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.webTopAdTip.getLayoutParams();
            layoutParams.topMargin = topMargin;
            // The params are assigned back so the new top margin triggers a relayout. Changing the
            // field alone would not be applied.
            controller.webTopAdTip.setLayoutParams(layoutParams);
        }
    }

    /**
     * Always returns false, the value just stored in contextMenuShown.
     */
    static boolean resetContextMenuShown(BrowserHomeController controller) {
        controller.contextMenuShown = false;
        return false;
    }

    /**
     * Always returns false, the value just stored in addressBarFocused.
     */
    static boolean resetAddressBarFocused(BrowserHomeController controller) {
        controller.addressBarFocused = false;
        return false;
    }
}
