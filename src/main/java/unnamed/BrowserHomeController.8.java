package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Screen metrics and preview sizes below are static, so every instance of this controller reads
 * and writes the same values.
 */
public final class BrowserHomeController
        implements View.OnClickListener, View.OnTouchListener,
        BrowserCallback, BrowserUiListener, TopRankHost,
        SearchInPageView.SearchCallback,
        BrowserAddressBar.AddressBarCallback {

    public static int screenHeight;
    public static int screenWidth;
    public static int statusBarHeight;
    public static int mDisplayState;
    public static int channelIndex = 0;
    public static int previewHeight = 0;

    private SearchInPageView searchInPageView;
    private int lastTouchX;
    private int lastTouchY;
    private TabManageScreen tabManageScreen;
    private HomeScrollView homeScrollView;
    private PopupWindow popupWindow;
    private WebSuggestionView webSuggestionView;
    private View overlayView;
    private ValueAnimator progressAnimator;
    private ValueAnimator bottomAnimator;
    boolean adTipPaused;
    private long adTipShowTime;
    private boolean adTipShown;
    private AddressPopupMenu addressMenu;
    private int pageState = 0;
    private BrowserTab currentTab2 = null;
    private boolean nightMode = false;
    private boolean fullScreen = false;
    private boolean firstLaunch = true;
    private boolean homeVisible = true;
    public Handler uiHandler;
    private int downloadProgress;
    private int currentMatch;
    boolean animating;
    AnimatorSet animatorSet;
    private boolean privateMode;
    private Activity activity;
    public Context context;
    private UiController uiController;
    private TabController tabController;
    private ImageView homeButton;
    ImageView addressAnimatorImage;
    View contentView2;
    private ImageView animImage;
    private View maskView;
    private View bottomContainer;
    private ViewStub searchInPageStub;
    public BrowserAddressBar addressBar;
    private FrameLayout webFrameLayout;
    private View bottomBarView;
    private View blackForeground;
    private ShortcutMenuBar shortcutMenuBar;
    private AddressSuggestionView addressSuggestionView;
    private ViewStub suggestionStub;
    private ViewStub tabManageStub;
    WebTopAdTip webTopAdTip;

    /**
     * Returns true from every touch event, so touches that land on this layer never reach the
     * views beneath it.
     */
    static final class BlackBackgroundFrameLayout extends FrameLayout {
        private Context context;

        public BlackBackgroundFrameLayout(Context context) {
            super(context);
            this.context = context;
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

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

    @Override
    public final void findNextMatch() {
        if (currentTab2 != null && currentTab2.webView != null) {
            currentTab2.webView.findNext(true);
            // Up to API 15 there is no FindListener, so the match position is counted here from
            // the total stored by findAllMatches.
            if (Build.VERSION.SDK_INT <= 15) {
                if (downloadProgress > 0) {
                    // Wraps from the last match to the first: with 3 matches, 3 becomes 1.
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

    @Override
    public final void findPreviousMatch() {
        if (currentTab2 != null && currentTab2.webView != null) {
            currentTab2.webView.findNext(false);
            if (Build.VERSION.SDK_INT <= 15) {
                if (downloadProgress > 0) {
                    // Wraps from the first match back to the last: with 3 matches, 1 becomes 3.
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

    @SuppressLint("NewApi")
    @Override
    public final void findAllMatches() {
        if (currentTab2 != null) {
            final SuperBrowserWebView webView = currentTab2.webView;
            if (webView != null) {
                try {
                    // Looks up setFindIsUp by name on WebView and calls it with true if present;
                    // any reflection failure is only printed and the search still runs.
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
                // Above API 15 the search is asynchronous and the listener updates the counter
                // each time results arrive.
                if (Build.VERSION.SDK_INT > 15) {
                    webView.setFindListener(new WebView.FindListener() {
                        @Override
                        public final void onFindResultReceived(int activeMatchOrdinal,
                                                               int numberOfMatches,
                                                               boolean isDoneCounting) {
                            if (0 != numberOfMatches) {
                                // activeMatchOrdinal is zero-based, so the first of 5 matches
                                // shows as "1/5".
                                searchInPageView.setMatchResult((activeMatchOrdinal + 1) + "/" + numberOfMatches);
                            } else {
                                searchInPageView.setMatchResult("0/0");
                            }
                        }
                    });
                    webView.findAllAsync(searchString);
                } else {
                    // findAll is synchronous here and returns the match count, which findNextMatch
                    // and findPreviousMatch reuse for wrapping.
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

    @Override
    public final void hideSearchInPage() {
        if (searchInPageView != null) {
            if (searchInPageView.getVisibility() == View.VISIBLE) {
                // Slides the bar up by its own full height (-1.0 relative to self) over 500 ms.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
                animation.setDuration(500);
                searchInPageView.startAnimation(animation);
            }

            searchInPageView.setVisibility(View.GONE);
            searchInPageView.hideSoftInput();
            searchInPageView.searchEditText.setText("");
            searchInPageView.clearButton.setVisibility(View.GONE);
            if (null != homeScrollView) {
                // The address bar and buttons come back only when the home scroll view is not
                // showing.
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
                    MostVisitManager.getInstance().remove(s.url);
                    mostVisitView.refresh();
                }
            }
        }
    }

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
        // A positive translation means the menu bar is pushed down, so it is brought back to 0 for
        // the animation and `up` returns it to this offset afterwards.
        if (bottom > 0) {
            ObjectAnimator down = ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", 0.0f);
            down.start();
            // 动画结束后恢复底部菜单原来的位置
            up = ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", bottom);
        }

        // Integer arithmetic on the button width: for a 100 px button the target is x + 30 while
        // animating, otherwise x + 40.
        float target = this.animating ? tabButton.getX() + tabButton.getWidth() * 3 / 10 :
                tabButton.getX() + tabButton.getWidth() * 2 / 5;
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animImage, "x", target);
        animatorX.setDuration(800);

        // Ends 4/5 of the button height above the bottom of the visible frame: with a 2000 px
        // frame and a 100 px button, y = 1920.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animImage, "y", r.height() - tabButton.getHeight() +
                tabButton.getHeight() / 5);
        animatorY.setDuration(800);

        final ObjectAnimator rotate = ObjectAnimator.ofFloat(animImage, "rotation", 360f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatMode(ValueAnimator.RESTART);
        // 21 runs of 100 ms would last 2100 ms, but the animatorY end listener cancels the
        // rotation when the 800 ms flight ends.
        rotate.setRepeatCount(20);
        rotate.setDuration(100);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animImage, "scaleX", 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animImage, "scaleY", 0.5f);
        // Only scaleX is delayed by 500 ms; scaleY starts shrinking immediately.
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
        // The tab button grows from 1x to 2x between 550 ms and 700 ms, then backToX and backToY
        // shrink it back to 1x over 150 ms.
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

        // with() starts animations together and before() chains them, so the menu bar offset is
        // restored only after the tab button is back to normal size.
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
            // The flag is stored in memory and persisted before the menu opens.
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
        // -1 equals Activity.RESULT_OK; any other result is ignored for every type.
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

    @Override
    public final void showTabPreview(Bitmap bitmap, final int index, final boolean others) {
        // The preview must be exactly channelIndex pixels wide; otherwise the tab is switched at
        // once with no animation.
        if (bitmap == null || bitmap.getWidth() != channelIndex) {
            // 说明截屏不正常
            tabController.switchToTab(index, others);
            return;
        }

        final BrowserTab tab = tabController.getTab(index, others);
        if (tab == null) {
            return;
        }

        // The address bar image animates only when the target tab is not the home page.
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

        // Start top margin of the preview: 162 dp in portrait, 122 dp in landscape.
        final int height = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? DisplayUtils2.dip2px(context, 162) : DisplayUtils2.dip2px(context, 122);
        final int middle =
                (screenWidth - channelIndex) / 2;
        final int top;
        final int alltop;
        if (!tab.isHomePage()) {
            alltop = BrowserHomeController.mDisplayState;
            top = tab.getTopOffset();
        } else {
            alltop = 0;
            if (homeScrollView != null) {
                top = homeScrollView.getContentTop(others);
            } else {
                top = tab.getTopOffset();
            }
        }
        final int bitmapHeight = bitmap.getHeight();
        // Scales the preview height up to full-screen width: a 300x400 preview on a 1080 px screen
        // gives 400 * 1080 / 300 = 1440.
        final int homeHeight = (int) (bitmapHeight / ((float) channelIndex / screenWidth));

        // value goes from 1 to 0, so each layout value below moves from its preview size and
        // position to its full-screen size and position.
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
                // Height starts at bitmapHeight - top and ends at homeHeight.
                params.height = homeHeight - (int) ((homeHeight - bitmapHeight + top) * value);

                // Top margin moves from the portrait or landscape start value down to alltop,
                // which is 0 for the home page.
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
                // The actual tab switch happens only after the animation ends.
                tabController.switchToTab(index, others);
                if (homeScrollView != null) {
                    homeScrollView.onTabSwitched();
                }
                onTabPreviewFinished(BrowserHomeController.this);
            }

        });
        valueAnimator.start();
    }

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
            // Without a thumbnail, a plain page matching the day or night background is shown
            // instead.
            if (nightMode) {
                homeButton.setBackgroundColor(Color.BLACK);
            } else {
                homeButton.setBackgroundColor(Color.WHITE);
            }
        }

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) homeButton.getLayoutParams();
        // Anchored to the bottom, just above the menu bar, so the thumbnail grows upward from
        // there.
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = shortcutMenuBar.getHeight();

        homeButton.setLayoutParams(params);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                params.width = (int) (screenWidth * value);
                params.height = (int) ((screenHeight - statusBarHeight - shortcutMenuBar.getHeight()) * value);
                // Keeps the thumbnail centred while it grows: at value 0.5 on a 1080 px screen,
                // width 540 with left margin 270.
                params.leftMargin = screenWidth / 2 - (int) (screenWidth / 2 * value);
                homeButton.setLayoutParams(params);
                // Content starts pushed down by its full height and slides up to 0 as value
                // reaches 1.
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
                // A cancelled ValueAnimator also calls onAnimationEnd, so a cancelled run posts
                // message 19 once here and again 50 ms later from onAnimationEnd.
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
        if (null != addressSuggestionView && adResponse != null) {
            AddressSuggestionView suggestionView = addressSuggestionView;
            // Binds only when the suggestion view and its ad view both exist; a null response is a
            // no-op.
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

    @Override
    public final void onScrollStart(int scrollY, boolean isDragging) {
        this.homeVisible = false;
        if (isDragging) {
            // The ad tip is hidden only while dragging, and only if it is not already fully hidden
            // (top margin -height) and the page has scrolled further than its height.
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

    @Override
    public final void onScrollEnd() {
        this.homeVisible = true;
        if (!adTipPaused && null != webTopAdTip && null != progressAnimator && webTopAdTip.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webTopAdTip.getLayoutParams();
            // A top margin of 0 means the tip is already fully shown, so the show animation runs
            // only when part of it is hidden.
            if (params.topMargin != 0) {
                progressAnimator.start();

                if (!adTipShown) {
                    adTipShown = true;
                }

                // Keeps the time of the first show; later shows do not overwrite it.
                if (adTipShowTime == 0) {
                    adTipShowTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public final void onScrollChanged(int scrollY, int oldScrollY) {
        // Any real scroll clears homeVisible; equal positions leave it unchanged.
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
            // ARGB ints: -16777216 is 0xFF000000 (opaque black) and -1 is 0xFFFFFFFF (opaque
            // white).
            contentView2.setBackgroundColor(-16777216);
        } else {
            contentView2.setBackgroundColor(-1);
        }
    }

    @Override
    public final View getBottomView() {
        return bottomContainer;
    }

    final int getAdTipHeight() {
        int height = 0;
        if (null != webTopAdTip) {
            height = webTopAdTip.getHeight();
        }

        // Before layout getHeight() is 0, so 48 dp is used as the height until the tip has been
        // measured.
        return height <= 0 ? DisplayUtils2.dip2px(context, 48) : height;
    }
}
