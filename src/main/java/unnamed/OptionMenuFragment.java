/*
 * Hosts the option menu view and drives its show and hide sequence. onCreateView wires the view to
 * this fragment, the host listener and the controller, applies the stored state, and waits for the
 * first layout pass before calling layoutMenu, since the ad check needs the measured height.
 * layoutMenu decides whether the ad shows and animates the menu in, and runs again whenever the
 * fragment is unhidden after that first layout. dismissMenu notifies the controller and listener,
 * animates the menu out and then hides the fragment.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.selvivo.browser.R;
import com.selvivo.browser.widgets.optionmenu.OptionMenuView;
import com.selvivo.browser.widgets.optionmenu.OptionMenuHideUpdater;
import com.selvivo.browser.widgets.optionmenu.OptionMenuShowUpdater;

public final class OptionMenuFragment extends Fragment implements View.OnClickListener {
    private Context context;
    /**
     * Set by the first global layout; until then onHiddenChanged skips layoutMenu, because the
     * view has no height to measure yet.
     */
    private boolean layoutDone = false;
    private OptionMenuListener listener;
    public OptionMenuView optionMenuView;
    public UiController uiController;
    /**
     * These four mirror the last setMenuState call and are re-applied in onCreateView, so they can
     * be set before the view exists.
     */
    public boolean visible = false;
    public boolean darkMode = false;
    public boolean showAd = true;
    public boolean hasPendingLayout = false;

    public interface OptionMenuListener {
        void onAdModeChanged(boolean z);

        void onMenuClosed();

        void onMenuHidden();

        void onMenuShown();

        void onVisibilityChanged(boolean z);
    }

    public OptionMenuFragment() {
    }

    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Unhiding re-runs layoutMenu once the first layout is done; hiding only reports the
        // change to the listener.
        if (this.layoutDone && !hidden) {
            layoutMenu();
        }
        if (this.listener != null) {
            this.listener.onVisibilityChanged(!hidden);
        }
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.option_menu, viewGroup, false);
        this.optionMenuView = (OptionMenuView) inflate.findViewById(R.id.option_menu);
        this.optionMenuView.setOnClickListener(this);
        this.optionMenuView.setCallback(this.listener);
        this.optionMenuView.setActivity(getActivity());
        this.optionMenuView.setFragment(this);
        if (this.uiController != null) {
            this.optionMenuView.setUiController(this.uiController);
        }
        // The listener removes itself after its first call, so layoutMenu runs from here only
        // once; below API 16 the older removal method is used.
        this.optionMenuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public final void onGlobalLayout() {
                OptionMenuFragment.this.layoutDone = true;
                OptionMenuFragment.this.layoutMenu();
                if (Build.VERSION.SDK_INT >= 16) {
                    OptionMenuFragment.this.optionMenuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    OptionMenuFragment.this.optionMenuView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        setMenuState(this.visible, this.darkMode, this.showAd, this.hasPendingLayout);
        return inflate;
    }

    private void layoutMenu() {
        OptionMenuView menuView = this.optionMenuView;
        // hasRoomForAd is measured once per needsMeasure. On a 1080 by 1920 px screen, if dpToPx
        // gives 3 px per dp, menuTop is (int)((1080 - 108) / 1.9) + 144 = 655; a 600 px menu, 72
        // px status bar and 144 px bar add up to 1471, which fits in 1920.
        if (menuView.needsMeasure) {
            int menuTop = (int) ((ScreenInfo.screenWidth - DisplayUtils2.dpToPx(menuView.context, 36.0F)) / 1.9) + DisplayUtils2.dpToPx(menuView.context, 48.0F);
            int barHeight = DisplayUtils2.dpToPx(menuView.context, 48.0F);
            menuView.hasRoomForAd = menuTop + menuView.getHeight() + ScreenInfo.statusBarHeight + barHeight <= ScreenInfo.screenHeight;
            menuView.needsMeasure = false;
        }
        RemoteConfig config = RemoteConfig.getInstance(menuView.context);
        int adEnabled = config.getInt(config.source, "menu.bar.ad.enable", "XPZbNBm", 1);
        // values outside 0..1 fall back to enabled
        if (adEnabled < 0 || adEnabled > 1) {
            adEnabled = 1;
        }
        // The ad shows only if it is enabled remotely, not blocked by the ad block, and there is
        // room. With no room, neither branch runs.
        if (adEnabled == 1 && !AdBlockChecker.isBlocked(config.context) && menuView.hasRoomForAd) {
            menuView.adStyle = DisplayUtils2.getAdStyle(menuView.context);
            menuView.adVisible = true;
            if (uiController != null) {
                uiController.showMenuAd();
            }
        } else if (menuView.hasRoomForAd) {
            menuView.hideAd();
        }
        // Low-performance devices skip the 225 ms show animation and are set straight to alpha 1
        // with no vertical offset.
        if (!DeviceUtils.isLowPerformance()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addUpdateListener(new OptionMenuShowUpdater(menuView));
            animator.setDuration(225L);
            animator.start();
        } else {
            menuView.setAlpha(1.0F);
            menuView.setTranslationY(0.0F);
        }
    }

    /**
     * The controller and listener are told first, then the menu animates out, and the fragment is
     * hidden only when the animation ends; if the activity is gone by then, the hide is skipped.
     */
    public final void dismissMenu() {
        if (this.uiController != null) {
            this.uiController.onMenuDismiss();
        }
        if (this.listener != null) {
            this.listener.onMenuHidden();
        }
        if (this.optionMenuView != null) {
            OptionMenuView menuView = this.optionMenuView;
            AnimatorListenerAdapter hideListener = new AnimatorListenerAdapter() {
                public final void onAnimationEnd(Animator animator) {
                    Activity activity = OptionMenuFragment.this.getActivity();
                    if (activity != null) {
                        activity.getFragmentManager().beginTransaction().hide(OptionMenuFragment.this).commit();
                    }
                }
            };
            menuView.adVisible = false;
            if (!DeviceUtils.isLowPerformance()) {
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.addUpdateListener(new OptionMenuHideUpdater(menuView));
                animator.setDuration(195L);
                animator.addListener(hideListener);
                animator.start();
            } else {
                // Without animation the menu is moved 266 dp down and the end callback is called
                // directly with a null animator, which it does not read.
                menuView.setTranslationY(DisplayUtils2.dpToPx(menuView.context, 266.0F));
                hideListener.onAnimationEnd(null);
            }
        }
    }

    /**
     * Stores the four flags, picks one of two background colors from darkMode and refreshes the
     * menu with showAd; visible and hasPendingLayout are only stored. optionMenuView must already
     * exist.
     */
    public final void setMenuState(boolean visible, boolean darkMode, boolean showAd, boolean hasPendingLayout) {
        this.showAd = showAd;
        this.darkMode = darkMode;
        this.visible = visible;
        this.hasPendingLayout = hasPendingLayout;
        if (darkMode) {
            this.optionMenuView.setBackground(-16777216);
        } else {
            this.optionMenuView.setBackground(-1);
        }
        this.optionMenuView.refreshMenu(showAd);
    }

    /**
     * A non-null host activity must implement OptionMenuListener or the cast throws; the listener
     * hears visibility true right on attach.
     */
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            this.context = activity.getApplicationContext();
        }
        this.listener = (OptionMenuListener) activity;
        if (this.listener != null) {
            this.listener.onVisibilityChanged(true);
        }
    }

    /**
     * Clearing the listener keeps later callbacks such as onHiddenChanged from reaching the
     * activity.
     */
    public final void onDestroy() {
        super.onDestroy();
        this.listener = null;
    }

    /**
     * A click on the menu view itself dismisses the menu.
     */
    public final void onClick(View view) {
        dismissMenu();
    }
}
