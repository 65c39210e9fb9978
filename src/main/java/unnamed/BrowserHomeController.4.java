package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.selvivo.browser.R;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.home.NewHomePageView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import java.util.ArrayList;
import java.util.List;

public final class BrowserHomeController implements View.OnClickListener, View.OnTouchListener, BrowserCallback,
        BrowserUiListener, TopRankHost, SearchInPageView.SearchListener, BrowserAddressBar.AddressBarCallback{

    public static int screenWidth;
    public static int screenHeight;
    public static int channelIndex = 0;
    private int currentTabIndex = 0;
    private List<HomeLayoutConfig> channelItems = new ArrayList<>();
    private boolean isSearchMode = false;

    private BrowserTab currentTab2 = null;
    private boolean nightMode = false;

    private boolean suggestionShown;
    private boolean contextMenuShown = false;

    private boolean autoHideFlag = false;
    private boolean bottomBarCanShow = false;

    private PopupWindow overflowPopup;

    private TabManageScreen tabManageScreen;
    private ViewStub tabManageStub;

    private Activity activity;

    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;

    public static int statusBarHeight;

    private ViewStub bottomBarStub;
    private ImageView homeButton;
    private View contentView;
    private FrameLayout webFrameLayout;
    private BrowserProgressBar progressBar;
    private ViewStub downloadBallStub;
    public ViewStub brightnessStub;
    private ViewStub browserPopStub;

    private ViewStub nightModeStub;

    private OptionMenuFragment optionMenuFragment;

    View contentView2;

    private HomeScrollView homeScrollView;

    ImageView addressAnimatorImage;

    public static int mDisplayState;

    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    public BrowserAddressBar addressBar;
    public static int instanceCount = 0;

    public Context context;
    public Handler uiHandler;

    private long pageStartTime;

    private long pageFinishTime;

    private TabSwitcher tabController;

    private UiController uiController;

    public NewHomePageView homePageView;

    WebTopAdTip webTopAdTip;

    /**
     * Black layer that swallows every touch so nothing underneath reacts while it is shown.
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
            // Returning true claims the whole gesture, including events no child handles.
            return true;
        }
    }


    private View blackForeground;
    private boolean isActionPending;
    private ShortcutMenuBar shortcutMenuBar;
    boolean animating;
    private String lastTabTitle;
    private String currentUrl;
    private int currentProgressStep;
    AnimatorSet animatorSet;

    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    /**
     * Toggles the option menu: first call adds it, a hidden menu is shown again, a visible one is
     * dismissed. It always returns false, and does nothing while the activity is gone or
     * finishing, or a suggestion list or the tab manager is showing.
     */
    @Override
    public boolean showMainMenu() {
        boolean isFromIncognitoTab = false;
        boolean hasPendingLayout = false;
        if (activity == null || activity.isFinishing() || isAddressSuggestionShowing()
                || isSuggestionShowing() || isTabManageShowing()) {
            return false;
        }
        // With no current tab the menu is built as non-incognito with no pending layout.
        if (tabController != null && tabController.currentTab != null) {
            isFromIncognitoTab = tabController.currentTab.incognito;
            hasPendingLayout = tabController.currentTab.pendingLayout;
        }
        // One transaction serves all three branches and is committed once at the end. The dismiss
        // branch commits it with no operations.
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        if (optionMenuFragment == null) {
            homePageView.onMenuOpened();
            showToolbar();
            optionMenuFragment = new OptionMenuFragment();
            optionMenuFragment.incognito = isFromIncognitoTab;
            optionMenuFragment.nightMode = nightMode;
            optionMenuFragment.onHomepage = isOnHomepage();
            optionMenuFragment.pendingLayout = hasPendingLayout;
            OptionMenuFragment optionMenuFragment = this.optionMenuFragment;
            UiController menuUiController = optionMenuFragment.uiController = uiController;
            // The controller is stored on the fragment either way, and pushed into menuView only
            // when that view already exists.
            if (optionMenuFragment.menuView != null) {
                optionMenuFragment.menuView.setUiController(menuUiController);
            }
            // Passing 0 for both animations shows the menu without a transition.
            if (ReduceMotion.isEnabled()) {
                fragmentTransaction.setCustomAnimations(0, 0);
            } else {
                fragmentTransaction.setCustomAnimations(-1644377562, -2096950409);
            }
            fragmentTransaction.add(R.id.fragment_container_menu, optionMenuFragment);
            StatsReporter.report(context, 11051, 1); Analytics.logEvent("menu");

            if (webTopAdTip != null) {
                webTopAdTip.dismiss();
            }
        } else if (optionMenuFragment.isHidden()) {
            homePageView.onMenuOpened();
            showToolbar();
            if (ReduceMotion.isEnabled()) {
                fragmentTransaction.setCustomAnimations(0, 0);
            } else {
                fragmentTransaction.setCustomAnimations(-1644377562, -2096950409);
            }
            fragmentTransaction.show(optionMenuFragment);
            // State is refreshed on re-show because incognito, night mode or homepage may have
            // changed while the menu was hidden.
            optionMenuFragment.setMenuState(isFromIncognitoTab, nightMode, isOnHomepage(), hasPendingLayout);
            StatsReporter.report(context, 11051, 1); Analytics.logEvent("menu");

            if (webTopAdTip != null) {
                webTopAdTip.dismiss();
            }
        } else {
            if (homePageView.getVisibility() == View.VISIBLE) {
                homePageView.onMenuClosed();
            }
            optionMenuFragment.dismissMenu();
        }
        // commit throws once the activity state has been saved. The exception is swallowed, so the
        // menu just does not appear.
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Drops pending messages and refreshes the background before dismissing the menu, if one
     * exists.
     */
    @Override
    public void onMenuDismissed() {
        cancelPendingMessages();
        updateBackgroundColor();
        if (optionMenuFragment != null) {
            optionMenuFragment.dismissMenu();
        }
    }

    /**
     * Puts the shortcut bar back to its menu-icon state and hides the fragment.
     * commitAllowingStateLoss lets this run even after state has been saved. Search mode is
     * cleared even when no menu exists.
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
     * Builds the long-press popup for links and images. It returns false for any other hit type so
     * the caller can fall back, and true otherwise, even if showing the popup failed.
     */
    @Override
    public boolean showLinkContextMenu(final View anchor, WebView.HitTestResult linkHitResult) {
        int hitTestResultType = linkHitResult.getType();
        String hitTestResultExtra = linkHitResult.getExtra();
        isActionPending = false;
        lastTabTitle = null;
        int hoverSelectedTextColor = context.getResources().getColor(-1357327085);
        // A ColorStateList uses the first matching state set, and the empty set matches
        // everything, so it must stay last as the default.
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

        // A new layout and a new PopupWindow are created on every long press. Listeners are
        // attached only to the items each branch shows.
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
                if (uiHandler != null) {
                    Message getUrlForImage = uiHandler.obtainMessage();
                    getUrlForImage.what = 10;
                    ((WebView) anchor).requestFocusNodeHref(getUrlForImage);
                }

                currentUrl = hitTestResultExtra;
                // 1 marks the image variant here. The link branch below sets 0.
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
                if (BrowserSettings.getInstance(context).markAdEnabled) {
                    markAd.setVisibility(View.VISIBLE);
                } else {
                    markAd.setVisibility(View.GONE);
                }
                copyAddress.setVisibility(View.GONE);
                shareWebpage.setVisibility(View.GONE);
                break;
            // Plain links hide the open-in-current and image items and show copy and share
            // instead.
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
            // Other hit types (phone, email, geo, editable text, unknown) get no popup.
            default:
                return false;
        }

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The last argument makes the
        // popup focusable.
        overflowPopup = new PopupWindow(contentView, -1, -2, true);
        overflowPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.long_press_menu_bkg));
        overflowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // blackForeground is hidden when the popup closes, whichever way it is dismissed.
                if(blackForeground != null){
                    blackForeground.setVisibility(View.GONE);
                }
            }
        });
        if (this.overflowPopup.isShowing()) {
            this.overflowPopup.update();
        } else {
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the content reports its
            // natural height. The popup is then centred vertically, e.g. heightPixels 1920 and
            // content 600 give posY (1920 - 600) / 2 = 660.
            contentView.measure(0, 0);
            int contentHeight = contentView.getMeasuredHeight();

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            overflowPopup.setFocusable(true);
            overflowPopup.setOutsideTouchable(true);

            int posY = (metrics.heightPixels - contentHeight) / 2;
            // showAtLocation can throw when the window is not ready. In that case showBottomBar is
            // skipped as well.
            try {
                overflowPopup.showAtLocation(webFrameLayout, Gravity.NO_GRAVITY, 0, posY);
                showBottomBar();
            } catch (Exception e){

            }
        }
        return true;
    }

    /**
     * Shrinks a thumbnail of the current page toward its slot in the tab grid. It then shows the
     * tab manager, locks the orientation and starts timing the session.
     */
    @Override
    public void showTabManager() {
        int targetY;

        final boolean shouldAnimAddressBar;
        Bitmap pageBitmap;
        // On the homepage the thumbnail is rendered from the home view. On a web page it is the
        // tab's screenshot.
        if (isOnHomepage()) {
            pageBitmap = getPageThumbnail(PageViewType.HOME_PAGE_VIEW, currentTab2.incognito);
            if (homeScrollView != null) {
                targetY = homeScrollView.getThumbnailTop(currentTab2.incognito);
            } else {
                targetY = currentTab2.getContentTop();
            }
        } else {
            pageBitmap = currentTab2.getScreenshot();
            targetY = currentTab2.getContentTop();
        }

        // Without a thumbnail both animations are skipped and the animation views are hidden. The
        // tab manager below is still shown.
        if (null == pageBitmap) {
            addressAnimatorImage.setVisibility(View.GONE);
            contentView2.setVisibility(View.GONE);
        } else {
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
            final float startTranslationY = contentView.getTranslationY();
            // The address bar image slides only on a web page whose content is not already shifted
            // up by mDisplayState or more.
            if ((startTranslationY <= -mDisplayState) || isOnHomepage()) {
                shouldAnimAddressBar = false;
            } else {
                shouldAnimAddressBar = true;
                addressAnimatorImage.setVisibility(View.VISIBLE);
            }

            prepareTabAnimation();
            contentView2.setVisibility(View.VISIBLE);

            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animFactor = (float) valueAnimator.getAnimatedValue();
                    // This shifts the content up by mDisplayState on top of its starting offset,
                    // e.g. mDisplayState 150 and start -50 go from -50 at factor 0 to -200 at
                    // factor 1.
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
            // The thumbnail ends 122dp from the top in landscape and 162dp in portrait.
            if (ori != Configuration.ORIENTATION_PORTRAIT) {
                targetTop = DisplayUtils2.dpToPx(context, 122);
            } else {
                targetTop = DisplayUtils2.dpToPx(context, 162);
            }
            // With screenWidth 1080 and channelIndex 360, fromLeft is 360: the width shrinks 1080
            // -> 360 while leftMargin grows 0 -> 360.
            final int fromLeft = (screenWidth - channelIndex) / 2;
            int fromTop = pageBitmap.getHeight();
            int fromTop2 = 0;
            // The start offset is mDisplayState only for a web page with a WebView whose content
            // is not shifted. Otherwise it stays 0.
            if (!isOnHomepage()) { // not home page
                if (currentTab2.webView != null && contentView.getTranslationY() == 0) {
                    fromTop2 = mDisplayState;
                }
            }
            final int fromWidth = screenWidth;
            final int toWidth = channelIndex;
            final float ratio = (float) channelIndex / (float) screenWidth;
            final int fromHeight = (int) (fromTop / ratio);
            final int toHeight = fromTop - targetY;
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) homeButton.getLayoutParams();
            // TOP gravity makes topMargin the vertical position the animator drives.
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
                    params.topMargin = finalFromTop + (int) ((finalTargetTop - finalFromTop) * fraction);
                    params.leftMargin = (int) (fraction * fromLeft);
                    homeButton.setLayoutParams(params);
                }
            });
            // End and cancel both call onTabAnimationFinished, so cleanup runs whether or not the
            // animation completes.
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

                    onTabAnimationFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    onTabAnimationFinished();
                }
            });
            animator.setDuration(200);
            animator.start();
        }

        // The stub is inflated once, and later calls reuse the same screen. A null click listener
        // still marks the view clickable, so taps on the screen are consumed instead of reaching
        // the page below.
        if(tabManageScreen == null) {
            tabManageScreen = (TabManageScreen) tabManageStub.inflate();
            tabManageScreen.setTabController(tabController);
            tabManageScreen.setMainUi(this);
            tabManageScreen.setOnClickListener(null);
        }

        final TabManageScreen screen = tabManageScreen;
        // -1 clears any previous selection before the tab list is reloaded.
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
            // The first and last positions rely on the single scroll above. Positions in between
            // are scrolled again 50 ms later.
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
        // closing is reset because the same screen instance is reused after a previous close.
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

        // Orientation stays fixed while the tab manager is visible. hideTabManager sets it back to
        // UNSPECIFIED.
        if (Build.VERSION.SDK_INT >= 18) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            int ori = context.getResources().getConfiguration().orientation;
            activity.setRequestedOrientation(ori);
        }

        // pageStartTime of 0 means no tab manager session is open, so repeated calls keep the
        // first start time. pageFinishTime becomes the gap since the stored close time, e.g.
        // closed at 1000 and reopened at 61000 gives 60000 ms.
        if (pageStartTime == 0) {
            pageStartTime = System.currentTimeMillis();
            long backgrndTime = BrowserSettings.getInstance(context).tabManagerCloseTime;
            pageFinishTime = pageStartTime - backgrndTime;
            // ignore gaps that are negative or longer than one week
            if (pageFinishTime < 0 || pageFinishTime > 604800000L) {
                pageFinishTime = 0;
            }
            // Clearing the stored close time means a second open without a matching hideTabManager
            // cannot reuse an old close time.
            BrowserSettings.getInstance(context).setTabManagerCloseTime(0);
        }
        if (webTopAdTip != null) {
            this.webTopAdTip.dismiss();
        }
    }

    /**
     * Hides the tab manager, releases the orientation lock, and stores the close time that the
     * next showTabManager measures its gap from.
     */
    private void hideTabManager() {
        if(tabManageScreen != null) {
            tabManageScreen.setVisibility(View.GONE);
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        long currentTime = System.currentTimeMillis();
        BrowserSettings.getInstance(context).setTabManagerCloseTime(currentTime);
        // Only sessions opened by showTabManager are reported, and pageStartTime is reset to 0 so
        // the next show starts a new session. A negative duration (clock moved back) is dropped.
        if (pageStartTime > 0) {
            long duration = currentTime - pageStartTime;
            // only report durations of up to one week
            if (duration >= 0 && duration <= 604800000L) {
                Analytics.logDuration("tab_manager", duration, pageFinishTime);
            }
            pageStartTime = 0;
        }
    }
}
