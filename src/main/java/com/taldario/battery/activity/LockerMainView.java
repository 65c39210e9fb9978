/*
 * The locker's root view inflates a layout with a panning wallpaper, a blurred backdrop, a
 * shortcut bar, a mask, a camera preview and a pager whose page 1 is the charging screen.
 * LockerWindowManager.getPermissionState() picks one of two setups: state 0 fills the pager with
 * plain views through PageAdapter, and state 1 fills it with fragments through FragmentAdapter
 * inside LockerActivity. Control comes in through EventBus events in onEventMainThread,
 * WallpaperObserver callbacks that set both backgrounds, key and touch dispatch passed on to the
 * charging view, and PageChangeListener, where selecting page 0 unlocks. These paths share
 * expanded, currentPage, previousPage and startTime, and release() undoes the registrations and
 * listeners that init() set up.
 */
package com.taldario.battery.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldario.battery.fview.ChargingView;
import com.taldario.battery.fview.LockerActivity;
import com.taldario.battery.view.PanoramaImageView;
import com.taldario.battery.view.ShortcutBar;
import com.taldario.battery.view.SlideUpShowLayout;
import com.taldario.battery.view.SwipeBackLayout;
import com.taldario.common.widget.LockerViewPager;
import com.taldario.lock.throne.ui.ThroneRightView;
import com.taldario.locker.activity.DismissActivity;
import com.taldario.locker.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.solrirel.searchlocker.widget.LockerSearchLayout;

import unnamed.CardAnalytics;
import unnamed.CardLayoutSize;
import unnamed.ChargePrefs;
import unnamed.ChargingHolder;
import unnamed.DensityUtils;
import unnamed.DeviceStateChecker;
import unnamed.DrawableUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FragmentAdapter;
import unnamed.LockerWindowManager;
import unnamed.NavBarUtils;
import unnamed.PageAdapter;
import unnamed.ScreenUtils;
import unnamed.SceneCardGate;
import unnamed.SceneData;
import unnamed.SceneRouter;
import unnamed.ShortcutController;
import unnamed.StatsReporter2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThroneFragment;
import unnamed.UnlockTracker;
import unnamed.WallpaperObserver;
import unnamed.Animations;
import unnamed.BusEvent;
import android.support.v4.view.ViewCompat;

/**
 * The main view of the locker.
 */
public class LockerMainView extends FrameLayout implements
        WallpaperObserver.Listener {
    /**
     * Set only in permission state 0. The back key and event 340 check it for null, so in state 1
     * they only close the shortcut bar.
     */
    private PageAdapter pagerAdapter;
    /**
     * Set only in permission state 1. Its fragments list is indexed by page position, just as
     * pageViews is.
     */
    private FragmentAdapter fragmentAdapter;
    /**
     * Index 0 is a blank page, index 1 is the charging view, and index 2 is a ThroneRightView only
     * when SceneCardGate is enabled, so the list holds 2 or 3 pages.
     */
    private List<View> pageViews;
    private View maskView;
    /**
     * False when inflating or looking up the swipe-back layout throws. init() then returns early
     * and leaves most view fields null.
     */
    public boolean inflated;
    private Context context;
    public LockerViewPager viewPager;
    ShortcutBar shortcutBar;
    private ChargingView chargingView;
    private PanoramaImageView wallpaperBg;
    ImageView blurBg;
    private SwipeBackLayout swipeBackLayout;
    /**
     * The page shown before the latest selection, so onPageSelected can hide it and show the new
     * one. It is reset to 1 at the end of init().
     */
    private int previousPage;
    private int currentPage;
    /**
     * Fades the blurred backdrop's alpha from 0 to 255 over 300 ms. release() sets it to null.
     */
    private ValueAnimator bgAnimator;
    /**
     * Toggled only by events 318 and 319. While it is true, page scrolling no longer sets the blur
     * alpha and no longer hides the camera preview.
     */
    private boolean expanded;
    /**
     * Delivered by event 387. On unlock it is triggered unless it is already active or has
     * expired.
     */
    private SceneData sessionHelper;
    private View cameraPreview;
    private ChargingHolder chargingHolder;
    /**
     * Start of the current locker session in milliseconds, passed to UnlockTracker when an unlock
     * is reported. It is then set to 0.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * A snapshot of the smart lock setting, taken in init() and refreshed by event 348, so unlock
     * reports use the value from session start.
     */
    private boolean smartLockActive;
    /**
     * Bound to the main looper so the guide hint runs on the UI thread, and so release() can drop
     * every pending callback at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int navBarHeight;
    /**
     * Plays a one-time hint that nudges the pager sideways. The preference flag is written before
     * the animation starts, so the hint never plays again even if this run is cut short.
     */
    private Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ChargePrefs.getBoolean(context, "guide_throne_right", false)) {
                ChargePrefs.setBoolean(context, "guide_throne_right", true);
                // Captured once, so each frame scrolls to an offset from the original position
                // instead of adding to the last frame's scroll.
                final int startX = viewPager != null ? viewPager.getScrollX() : 0;
                // The range runs from 0 to 50 dp in pixels. At a density of 2 that is 0 to 100 px,
                // which the interpolator then swings in both directions.
                ValueAnimator anim = ValueAnimator.ofInt(0, DensityUtils.dpToPx(getContext(), 50.0f));
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (viewPager != null) {
                            int value = (int) animation.getAnimatedValue();
                            viewPager.scrollTo(startX + value, 0);
                        }
                    }
                });
                // A 1.5-cycle sine swings the scroll 50 dp either side of its start and ends back there.
                // So the pager is left where it started.
                anim.setInterpolator(new CycleInterpolator(1.5f));
                // The whole 1.5-cycle swing lasts 2000 ms.
                anim.setDuration(2000);
                anim.start();
            }
        }
    };

    /**
     * Does not call init(). The only caller is the byte constructor, which calls init() itself.
     */
    private LockerMainView(Context context) {
        super(context);
    }

    public LockerMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LockerMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The byte value is never read. It only selects this overload when the view is built in code.
     */
    public LockerMainView(Context context, byte b) {
        this(context);
        init(context);
    }

    /**
     * Builds the whole view tree and registers with EventBus and WallpaperObserver. Any failure to
     * inflate leaves inflated false and returns before anything is registered.
     */
    private void init(Context context) {
        this.context = context;
        try {
            // The catch takes any Throwable, so a failure while inflating the layout ends in an
            // early return rather than a crash.
            View.inflate(getContext(), R.layout.fview_viewpager, this);
        } catch (Throwable e) {
            inflated = false;
            return;
        }
        inflated = true;
        navBarHeight = NavBarUtils.getNavBarHeight(context);
        // Sizes the bottom spacer under the pager. In state 0 the nav bar height is reserved only
        // on API 19 to 24 and is 0 above and below that range. State 1 always reserves it. Any
        // other state keeps the layout's own height.
        if (LockerWindowManager.getPermissionState() == 0) {
            if (Build.VERSION.SDK_INT > 24) {
                findViewById(R.id.view_bottom_space).getLayoutParams().height = 0;
            } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 24) {
                findViewById(R.id.view_bottom_space).getLayoutParams().height = navBarHeight;
            } else {
                findViewById(R.id.view_bottom_space).getLayoutParams().height = 0;
            }

        } else if (LockerWindowManager.getPermissionState() == 1) {
            findViewById(R.id.view_bottom_space).getLayoutParams().height = navBarHeight;
        }
        try {
            swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_layout);
        } catch (Exception e) {
            inflated = false;
            return;
        }
        cameraPreview = findViewById(R.id.rl_camera_preview);
        // Lifts the camera preview image above the navigation bar, plus a further 20 dp gap.
        RelativeLayout.LayoutParams cLp = (RelativeLayout.LayoutParams) ((ImageView) findViewById(R.id.iv_camera_preview)).getLayoutParams();
        cLp.setMargins(0, 0, 0, navBarHeight + DensityUtils.dpToPx(getContext(), 20.0f));

        blurBg = (ImageView) findViewById(R.id.locker_blur_bg);
        wallpaperBg = (PanoramaImageView) findViewById(R.id.locker_wallpaper_bg);
        shortcutBar = (ShortcutBar) findViewById(R.id.locker_shortcut_bar);
        maskView = findViewById(R.id.locker_mask);
        // Sizes the wallpaper to the card layout size, adds the nav bar to its height, and uses
        // negative left and top margins so the image reaches past the view's top-left edges.
        if (wallpaperBg != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wallpaperBg.getLayoutParams();
            // getInstance(getContext()) is called before each static CardLayoutSize getter read.
            CardLayoutSize.getInstance(getContext());
            layoutParams.width = CardLayoutSize.getWidth();
            CardLayoutSize.getInstance(getContext());
            layoutParams.height = CardLayoutSize.getHeight() + navBarHeight;
            CardLayoutSize.getInstance(getContext());
            int margin = CardLayoutSize.getPadding();
            CardLayoutSize.getInstance(getContext());
            int margin1 = CardLayoutSize.getMargin();
            layoutParams.setMargins(-margin, -margin1, 0, 0);
            wallpaperBg.setLayoutParams(layoutParams);
        }
        // The mask starts hidden and is shown only while the shortcut bar reports slide state 1.
        maskView.setVisibility(View.INVISIBLE);
        shortcutBar.setOnSlideStateChangeListener(new SlideUpShowLayout.OnSlideStateChangeListener() {
            @Override
            public void onSlideStateChanged(final int slideState) {
                // Posted, so the mask change runs on a later UI loop pass instead of inside the
                // bar's own callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (slideState == 1) {
                            maskView.setVisibility(View.VISIBLE);
                            // Fades in only when the mask is almost transparent, so a mask that is
                            // already showing does not flash back to 0.
                            if (maskView.getAlpha() < 0.2f) {
                                maskView.setAlpha(0f);
                                maskView.animate().alpha(1f).start();
                            }
                            // While the mask is shown, a tap anywhere on it closes the shortcut
                            // bar.
                            maskView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shortcutBar.dismiss();
                                }
                            });
                        } else if (slideState == 0) {
                            // Fades the mask out and makes it invisible only when the fade ends.
                            // The click listener is cleared at once, so taps during the fade do
                            // nothing.
                            ViewCompat
                                    .animate(maskView)
                                    .alpha(0f)
                                    .withEndAction(new Runnable() {
                                        @Override
                                        public void run() {
                                            maskView.setVisibility(View.INVISIBLE);
                                        }
                                    })
                                    .start();
                            maskView.setOnClickListener(null);
                        }
                    }
                });
            }
        });

        // The lock screen's search: its bar opens it over the locker; a touch outside, back and
        // cancel close it, and a search steps the locker aside for the result page.
        final LockerSearchLayout searchLayout = new LockerSearchLayout(context);
        searchLayout.setBackgroundColor(0xE6000000);
        searchLayout.setVisibility(View.GONE);
        // Added after the inflated layout, so it draws above every other child while it is
        // visible.
        addView(searchLayout);
        findViewById(R.id.locker_search_bar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.textChangeSuppressed = false;
                searchLayout.setVisibility(View.VISIBLE);
                searchLayout.refreshSearchContent();
                searchLayout.searchEditText.requestFocus();
            }
        });
        searchLayout.setOnBackKeyDownListener(new LockerSearchLayout.OnBackKeyListener() {
            @Override
            public void onBackKey() {
                searchLayout.hideSearch();
            }
        });
        searchLayout.setOnSearchListener(new LockerSearchLayout.OnSearchListener() {
            @Override
            public void onSearchStart() {
                // Starting a search hands the locker over to SceneRouter.handleLockerState.
                SceneRouter.handleLockerState(getContext());
            }

            @Override
            public void onCancel() {
            }
        });

        viewPager = (LockerViewPager) findViewById(R.id.viewpager);
        // The subscriber is sticky, so a BusEvent posted before this call is delivered during
        // registration.
        EventBus.getDefault().register(this);
        // A limit of 3 keeps every page of this pager (2 or 3 pages) alive, so swiping back never
        // rebuilds the charging page.
        viewPager.setOffscreenPageLimit(3);
        if (LockerWindowManager.getPermissionState() == 0) {
            pageViews = new ArrayList<>();
            chargingView = new ChargingView(getContext());
            // Placeholder page at index 0. Swiping onto it is what unlocks the locker (see onPageSelected).
            pageViews.add(new View(getContext()));
            pageViews.add(chargingView);

            // Adding the third page depends on SceneCardGate, which later changes how many pages
            // the back key and event 340 see.
            if (SceneCardGate.isEnabled(context))
                pageViews.add(new ThroneRightView(getContext()));

            // The shortcut bar borrows an indicator image from the charging view.
            shortcutBar.setOuterIndicator(chargingView.getShortcutIndicatorImage());
            pagerAdapter = new PageAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
        } else if (LockerWindowManager.getPermissionState() == 1) {
            // State 1 needs the context to be a LockerActivity, because the fragments are hosted
            // by its support fragment manager.
            fragmentAdapter = new FragmentAdapter(((LockerActivity) getContext()).getSupportFragmentManager());
            fragmentAdapter.addFragment(new Fragment());
            chargingHolder = new ChargingHolder();
            fragmentAdapter.addFragment(chargingHolder);
            if (SceneCardGate.isEnabled(context))
                fragmentAdapter.addFragment(new ThroneFragment());
            // The holder's charging view may not exist yet. The listener sets the indicator when
            // it is ready, and the check below covers a view that already exists.
            chargingHolder.listener = new ChargingHolder.Listener() {
                @Override
                public void onChargingViewReady(ChargingView chargingView) {
                    shortcutBar.setOuterIndicator(chargingView.getShortcutIndicatorImage());
                }
            };
            if (chargingHolder.chargingView != null)
                shortcutBar.setOuterIndicator(chargingHolder.chargingView.getShortcutIndicatorImage());
            viewPager.setAdapter(fragmentAdapter);
        }
        // The listener is added before the pager moves to item 1. Moving there from item 0 runs
        // onPageSelected(1), which shows the shortcut bar and switches page visibility from page 0
        // to page 1.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(1);
        // Both fields are then set to 1, so the next selection hides the charging page.
        currentPage = 1;
        previousPage = 1;

        shortcutBar.reset(false);
        bgAnimator = new ValueAnimator();
        bgAnimator.setDuration(300);
        bgAnimator.setIntValues(0, 0xFF);
        // Writes the animated value straight into the blurred backdrop's alpha. A null background
        // is skipped.
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int a = (int) animation.getAnimatedValue();
                Drawable d = blurBg.getBackground();
                if (d != null) {
                    d.setAlpha(a);
                }
            }
        };
        bgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        bgAnimator.addUpdateListener(listener);
        // The observer keeps a single listener field plus a set of keys. The instance that ran
        // init() last is the one called back, and refresh() delivers the current wallpaper at
        // once.
        WallpaperObserver observer = WallpaperObserver.getInstance(getContext());
        Integer key = getClass().hashCode();
        observer.listener = this;
        observer.listenerKeys.add(key);
        observer.refresh();
        // Read once here. Event 348 refreshes it for each later session.
        smartLockActive = DeviceStateChecker.getInstance(getContext())
                .smartLock.settings.isActive();
        //report locker start
        if (!DeviceStateChecker.getInstance(context).isDeviceReady()) {
            StatsReporter2.reportStart("floating_smart_lock");
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Sticky and on the main thread, so a sticky event posted before registration is handled in
     * init(). Each case is chosen by event.what, and codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Keep
    public void onEventMainThread(BusEvent event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 314:
                // Unless the locker is suppressed, it closes the shortcut bar and returns to page
                // 1. The unlock is reported only if the pager is then on page 1, and startTime is
                // set to 0 afterwards.
                if (!LockerWindowManager.isSuppressed()) {
                    dismissShortcut();
                    viewPager.setCurrentItem(1);
                }
                //report smart lock
                if (viewPager.getCurrentItem() == 1) {
                    UnlockTracker.reportUnlock(smartLockActive, startTime);
                    startTime = 0;
                }

                // Drops a guide hint that is still waiting, so it cannot play after this event.
                handler.removeCallbacks(guideRunnable);

                StatsReporter2.reportEnd("floating_smart_lock");
                break;
            case 318:
                // Guarded by the flag, so repeated 318 or 319 events do not restart or reverse the
                // fade.
                if (!expanded) {
                    expanded = true;
                    updateBackgroundAnim();
                }
                break;
            case 319:
                if (expanded) {
                    expanded = false;
                    updateBackgroundAnim();
                }
                break;

            case 339:
                release();
                break;

            case 340:
                dismissShortcut();
                // pagerAdapter exists only in state 0, so in state 1 this event only closes the
                // shortcut bar.
                if (viewPager == null || pagerAdapter == null) {
                    break;
                }
                // Returns to the charging page from page 0 or 2. Nothing else changes when the
                // pager is already on page 1.
                if (viewPager.getCurrentItem() != 1 && pagerAdapter.getCount() > 1) {
                    viewPager.setCurrentItem(1);
                    break;
                }
                if (viewPager.getCurrentItem() == 1 && pagerAdapter.getCount() > 0) {
                    getContext();
                }
                break;
            case 341:
                dismissShortcut();
                break;

            case 343:
                // Map shortcut touch events, for shortcut bar is added under panel container
                // while our locker window would cover it.
                MotionEvent motionEvent = (MotionEvent) event.data;
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    shortcutBar.dismiss();
                } else {
                    shortcutBar.dispatchTouchEvent(motionEvent);
                }
                break;

            case 355:
                // Shows the camera preview. onPageScrolled hides it again on the next scroll while
                // the backdrop is not expanded.
                cameraPreview.setVisibility(VISIBLE);
                break;

            case 349:
                // Hides the mask at once, without the fade the slide listener would run, and
                // closes the bar.
                if (maskView != null) {
                    maskView.setVisibility(INVISIBLE);
                }
                if (shortcutBar != null) {
                    shortcutBar.dismiss();
                }
                break;

            case 353:
                // Moves the swipe-back layout up by 40 dp through Animations.animateProperty.
                Animations.animateProperty(swipeBackLayout, TRANSLATION_Y, -DensityUtils.dpToPx(getContext(), 40.0f));
                break;
            case 348:
                // Starts a new session: it resets the timer, reads the smart lock setting again,
                // and starts stats.
                startTime = System.currentTimeMillis();
                smartLockActive = DeviceStateChecker.getInstance(getContext()).smartLock.settings
                        .isActive();
                // Removing the pending hint first means only one is ever queued. It runs 200 ms
                // later, and only if its flag is not yet set.
                handler.removeCallbacks(guideRunnable);
                handler.postDelayed(guideRunnable, 200);

                //report locker start
                StatsReporter2.reportStart("floating_smart_lock");
                break;
            case 387:
                sessionHelper = (SceneData) event.data;
                break;
            default:
                break;
        }
    }

    /**
     * Checks for null because the bar is missing when init() returned early.
     */
    private void dismissShortcut() {
        if (shortcutBar != null) {
            shortcutBar.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismissShortcut();
            // Needs state 0 with more than one page and a pager away from page 1. Page 0 is never
            // current for long, because selecting it unlocks.
            if (viewPager != null && pagerAdapter != null && viewPager.getCurrentItem() != 1 && pagerAdapter.getCount() > 1) {
                if (viewPager.getCurrentItem() == 2 && pageViews.size() > 1) {
                    View view = pageViews.get(2);
                    // A ThroneRightView on page 2 can take the back key itself, and then the pager
                    // stays where it is.
                    if (view instanceof ThroneRightView && ((ThroneRightView) view).handleBack()) {
                        return super.dispatchKeyEvent(event);
                    }
                }
                // Otherwise back returns to the charging page.
                viewPager.setCurrentItem(1);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (viewPager.getCurrentItem() == 1) {
            boolean slideUpViewShow = false;
            // Only the state 0 path reads interceptTouch's result. In state 1 slideUpViewShow
            // stays false, so paging stays enabled. An exception from either call also leaves
            // paging enabled.
            try {
                if (chargingHolder != null) {
                    if (chargingHolder.chargingView != null)
                        chargingHolder.chargingView.interceptTouch(ev);
                } else if (chargingView != null) {
                    slideUpViewShow = chargingView.interceptTouch(ev);
                }
            } catch (Exception e) {
            }
            if (slideUpViewShow) {
                viewPager.setPagingEnabled(false);
            } else {
                viewPager.setPagingEnabled(true);
            }
            // handleTouch runs for every event on page 1, after the paging decision is made.
            if (chargingHolder != null) {
                if (chargingHolder.chargingView != null)
                    chargingHolder.chargingView.handleTouch(ev);
            } else if (chargingView != null) {
                chargingView.handleTouch(ev);
            }
        }

        // Always passed on, so pager swipes and child views still receive the event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tears down what init() and the events set up: pager and handler callbacks, the animator, the
     * shortcut controller and bar, the EventBus subscription, the wallpaper listener and the page
     * contents. Event 339 calls it.
     */
    public final void release() {
        // Release events
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        if (handler != null) {
            // A null token removes every callback and message, including a queued guide hint.
            handler.removeCallbacksAndMessages(null);
        }

        // Release bgAnimator
        if (bgAnimator != null) {
            bgAnimator.removeAllUpdateListeners();
            // Update listeners are removed before cancel, so the cancel cannot write one more
            // alpha to the backdrop.
            bgAnimator.cancel();
            bgAnimator = null;
        }

        // Clear shortcut panel and button
        ShortcutController controller = ShortcutController.getInstance(context);
        // The shortcut panel and overlay come from a shared controller, so their link to this view
        // is cut here.
        if (controller.panel != null) {
            controller.panel.owner = null;
            controller.panel.hide();
        }
        if (controller.overlay != null) {
            controller.overlay = null;
        }
        ShortcutBar shortcutBar = this.shortcutBar;
        // Uses this.shortcutBar with no null check, so release() expects init() to have got past
        // the view lookups.
        shortcutBar.dismiss();
        shortcutBar.slideStateListener = null;
        if (shortcutBar.seekBar != null) {
            shortcutBar.seekBar.setOnSeekBarChangeListener(null);
            shortcutBar.seekBar.setOnTouchListener(null);
        }
        if (shortcutBar.showAnimator != null) {
            shortcutBar.showAnimator.removeAllListeners();
            shortcutBar.showAnimator = null;
        }
        if (shortcutBar.hideAnimator != null) {
            shortcutBar.hideAnimator.removeAllListeners();
            shortcutBar.hideAnimator = null;
        }
        if (shortcutBar.expandAnimator != null) {
            shortcutBar.expandAnimator.removeAllListeners();
            shortcutBar.expandAnimator = null;
        }
        if (shortcutBar.collapseAnimator != null) {
            shortcutBar.collapseAnimator.removeAllListeners();
            shortcutBar.collapseAnimator = null;
        }
        if (shortcutBar.alphaAnimator != null) {
            shortcutBar.alphaAnimator.removeAllListeners();
            shortcutBar.alphaAnimator = null;
        }
        if (shortcutBar.indicatorAnimator != null) {
            shortcutBar.indicatorAnimator.removeAllListeners();
            shortcutBar.indicatorAnimator = null;
        }
        if (shortcutBar.pendingAnimator != null) {
            shortcutBar.pendingAnimator.cancel();
            shortcutBar.pendingAnimator = null;
        }
        ShortcutBar.releaseView(shortcutBar.wifiButton);
        ShortcutBar.releaseView(shortcutBar.mobileDataButton);
        ShortcutBar.releaseView(shortcutBar.bluetoothButton);
        ShortcutBar.releaseView(shortcutBar.ringerButton);
        ShortcutBar.releaseView(shortcutBar.rotationButton);
        ShortcutBar.releaseView(shortcutBar.flashlightButton);
        ShortcutBar.releaseView(shortcutBar.calculatorButton);
        ShortcutBar.releaseView(shortcutBar.cameraButton);
        // The camera runnable is removed from the button's queue before the reference is cleared,
        // so it cannot run later.
        if (shortcutBar.cameraButton != null) {
            shortcutBar.cameraButton.removeCallbacks(shortcutBar.cameraRunnable);
            shortcutBar.cameraRunnable = null;
        }
        EventBus.getDefault().unregister(this);

        WallpaperObserver observer = WallpaperObserver.getInstance(getContext());
        // The key is the class hash code, so it is the same for every instance. Held as an
        // Integer, it is removed as a value; an int argument to a List remove would be read as an
        // index.
        Integer key = getClass().hashCode();
        observer.listener = null;
        observer.listenerKeys.remove(key);
        // Releases each page view in state 0, or each fragment in state 1, matching how init()
        // filled the pager.
        if (LockerWindowManager.getPermissionState() == 0) {
            if (pageViews != null && pageViews.size() > 0) {
                for (View view : pageViews) {
                    LockerWindowManager.releaseView(view);
                }
            }
        } else if (LockerWindowManager.getPermissionState() == 1) {
            if (fragmentAdapter != null) {
                List<Fragment> fragments = fragmentAdapter.fragments;
                if (fragments != null && fragments.size() > 0) {
                    for (Fragment fragment : fragments) {
                        LockerWindowManager.releaseFragment(fragment);
                    }
                }
            }
        }
    }

    @Override
    public final void onBlurBgChanged(Drawable drawable) {

        // A plain colour is swapped for the gradient. Marking blurBg selected stops onPageScrolled
        // from changing its alpha.
        if (drawable instanceof ColorDrawable) {
            drawable = DrawableUtils.createGradient(Color.parseColor("#12394E"), Color.parseColor("#141515"));
            blurBg.setBackgroundDrawable(drawable.getConstantState().newDrawable());
            blurBg.setSelected(true);
        } else if (drawable != null) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // A recycled bitmap cannot be drawn, so the gradient is used instead. The crop below
            // then falls back through the catch.
            if (bmp != null && bmp.isRecycled()) {
                drawable = DrawableUtils.createGradient(Color.parseColor("#12394E"), Color.parseColor("#141515"));
            }
            Drawable d = drawable.getConstantState().newDrawable();
            blurBg.setBackgroundDrawable(d);
            // On the charging page the blur starts fully transparent, and swiping away raises it.
            if (viewPager.getCurrentItem() == 1) {
                d.setAlpha(0);
            }
        }

        // While expanded, the fade runs again so a newly set backdrop comes up to full alpha.
        if (expanded) {
            bgAnimator.start();
        }

        // Crop the bottom part of the blurred wallpaper as the shortcut bar background
        ShortcutBar bar = this.shortcutBar;
        if (drawable != null) {
            int navHeight = NavBarUtils.getNavBarHeight(bar.getContext());
            View blurView = bar.findViewById(R.id.view_shortcut_blur_view);
            ScreenUtils.measureView(blurView);
            ImageView barBg = (ImageView) bar.findViewById(R.id.iv_shortcut_bar_bg);
            if (barBg != null) {
                try {
                    barBg.getLayoutParams().height = blurView.getMeasuredHeight();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    int[] screenSize = ScreenUtils.getScreenSize(bar.getContext());
                    // The crop covers the bar plus the nav bar, scaled from screen rows to bitmap
                    // rows. With a 300 px bar, a 100 px nav bar, a 1080x1920 screen and a 540x1010
                    // bitmap, cropHeight = 400 * 1010 / 2020 = 200.
                    int cropHeight = (int) ((barBg.getLayoutParams().height + navHeight) * bitmap.getHeight() * 1.0f / (navHeight + screenSize[1]));
                    // The bar's height is scaled by width. scaledHeight = 540 * 300 / 1080 = 150,
                    // so rows 810 to 959 are copied and the bitmap's bottom 50 rows, under the nav
                    // bar, are left out.
                    int scaledHeight = (int) (bitmap.getWidth() * barBg.getLayoutParams().height * 1.0f / screenSize[0]);
                    barBg.setImageBitmap(Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - cropHeight, bitmap.getWidth(), scaledHeight));
                    barBg.getDrawable().setAlpha(0xFF);
                } catch (Exception e) {
                    barBg.setImageDrawable(drawable);
                }
            }
        }
    }

    @Override
    public final void onWallpaperChanged(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            blurBg.setBackgroundDrawable(DrawableUtils.createGradient(Color.parseColor("#12394E"), Color.parseColor("#141515")));
            blurBg.setSelected(true);
        } else if (drawable != null) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null && bmp.isRecycled()) {
                Drawable gradient = DrawableUtils.createGradient(Color.parseColor("#12394E"), Color.parseColor("#141515"));
                wallpaperBg.setBackgroundDrawable(gradient);
            } else {
                wallpaperBg.setImageDrawable(drawable);
            }

        }
    }

    /**
     * On the charging page the change animates: start fades the blur in, reverse fades it out. On
     * other pages, expanding sets full alpha at once, and collapsing leaves the alpha for
     * onPageScrolled to set.
     */
    private void updateBackgroundAnim() {
        if (viewPager.getCurrentItem() == 1) {
            if (expanded) {
                bgAnimator.start();
            } else {
                bgAnimator.reverse();
            }
        } else {
            Drawable d = blurBg.getBackground();
            if (d != null && expanded) {
                d.setAlpha(0xFF);
            }
        }
    }

    final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Drawable d = blurBg.getBackground();
            if (!expanded) {
                if (!blurBg.isSelected() && d != null) {
                    if (position == 0) {
                        d.setAlpha((int) ((1 - positionOffset) * 0xFF));
                    } else if (position == 1) {
                        d.setAlpha((int) (positionOffset * 0xFF));
                    }
                }

                // Any scroll while not expanded hides a visible camera preview.
                if (cameraPreview != null && cameraPreview.getVisibility() == VISIBLE) {
                    cameraPreview.setVisibility(GONE);
                }
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }

        @Override
        public final void onPageSelected(int position) {
            // Reaching page 0 unlocks. State 0 resets the locker window, state 1 finishes the
            // activity, and both record the unlock, end the stats session and set startTime to 0.
            if (position == 0) {
                if (LockerWindowManager.getPermissionState() == 0) {
                    LockerWindowManager.resetLocker(context);
                } else if (LockerWindowManager.getPermissionState() == 1) {
                    ((Activity) getContext()).finish();
                }
                CardAnalytics.report("sl_main", "unlock", "slide_right");
                //report smart lock
                UnlockTracker.reportUnlock(smartLockActive, startTime);

                StatsReporter2.reportEnd("floating_smart_lock");
                startTime = 0;
                shortcutBar.setVisibility(View.INVISIBLE);
                // A stored scene runs after unlock only if it is not already active and has not
                // expired.
                if (sessionHelper != null && !sessionHelper.isActive()) {
                    if (!sessionHelper.isExpired())
                        sessionHelper.trigger();
                }
            } else if (position == 1) {
                // The shortcut bar shows only on the charging page.
                shortcutBar.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                shortcutBar.setVisibility(View.INVISIBLE);
            }
            currentPage = position;
            // Hides the page that was shown and shows the new one by index. Any exception is
            // swallowed, and finally still records the new page as previous.
            try {
                if (LockerWindowManager.getPermissionState() == 0) {
                    if (pageViews != null && pageViews.size() > 0) {
                        View v = pageViews.get(previousPage);
                        LockerWindowManager.setViewVisible(v, false);
                        v = pageViews.get(currentPage);
                        LockerWindowManager.setViewVisible(v, true);
                    }
                } else if (LockerWindowManager.getPermissionState() == 1) {
                    if (fragmentAdapter != null) {
                        List<Fragment> fragments = fragmentAdapter.fragments;
                        if (fragments != null && fragments.size() > 0) {
                            Fragment f = fragments.get(previousPage);
                            LockerWindowManager.setFragmentVisible(f, false);
                            f = fragments.get(currentPage);
                            LockerWindowManager.setFragmentVisible(f, true);
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                previousPage = currentPage;
            }
        }
    }

    // Dismiss the locker when the screen turns to landscape while the keyguard is locked.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Context context = getContext();
        LockerWindowManager.updatePermissionState(context);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (LockerWindowManager.getPermissionState() == 0) {
            if (DeviceStateChecker.getInstance(context).isKeyguardLocked()) {
                if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    DismissActivity.start(context);
                }
            }
        }
    }
}
