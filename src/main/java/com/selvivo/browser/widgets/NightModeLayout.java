/*
 * Holds four full-size panels, one white and one black for each direction, all hidden until a
 * switch animates them. The panels' property animators end in ExitListener, which hides the exit
 * panels, and in EnterListener, which starts an AlphaAnimation fade on the whole layer. When that
 * fade ends, FadeOutListener hides the layer, resets every panel and passes the new mode to the
 * controller given to setApusMainUi.
 */
package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import unnamed.BrowserHomeController;

/**
 * The day/night switch animation over the browser: the old theme's panel slides away while the
 * new one slides in, then the layer fades out and the new theme is applied.
 */
public class NightModeLayout extends FrameLayout {
    public Context context;
    public View nightEnterView;
    public View nightExitView;
    public View dayEnterView;
    public View dayExitView;
    private BrowserHomeController mainUi;

    public NightModeLayout(Context context) {
        this(context, null);
    }

    public NightModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Going to night the white panel leaves and the black one arrives; the day pair is the
        // reverse.
        nightExitView = panel(0xffffffff);
        nightEnterView = panel(0xff000000);
        dayExitView = panel(0xff000000);
        dayEnterView = panel(0xffffffff);
        // Clickable, so taps made during the switch are taken by the layer and do not reach the
        // views beneath it.
        setClickable(true);
    }

    /**
     * Each panel fills the layer, since -1 is MATCH_PARENT, and starts GONE; later panels are
     * added above earlier ones, so dayEnterView is drawn on top.
     */
    private View panel(int color) {
        View panel = new View(getContext());
        panel.setBackgroundColor(color);
        panel.setVisibility(GONE);
        addView(panel, new LayoutParams(-1, -1));
        return panel;
    }

    public void setApusMainUi(BrowserHomeController mainUi) {
        this.mainUi = mainUi;
    }

    /** End of the fade: the layer goes away and the screen takes the new theme. */
    public static final class FadeOutListener implements Animation.AnimationListener {
        private final NightModeLayout layout;
        private final boolean nightMode;

        public FadeOutListener(NightModeLayout layout, boolean nightMode) {
            this.layout = layout;
            this.nightMode = nightMode;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            layout.setVisibility(GONE);
            // Translation is set back to 0, so the next switch starts each panel from its
            // unshifted place, whichever way it was moved.
            for (View v : new View[]{layout.nightEnterView, layout.nightExitView, layout.dayEnterView, layout.dayExitView}) {
                v.setVisibility(GONE);
                v.setTranslationY(0);
            }
            // The theme is applied only after the layer is gone; with no controller set, the
            // animation still ends but the theme stays.
            if (layout.mainUi != null) {
                layout.mainUi.updateNightMode(nightMode);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** The old theme's panel has left: it is hidden. */
    public static final class ExitListener extends AnimatorListenerAdapter {
        private final NightModeLayout layout;

        public ExitListener(NightModeLayout layout, AlphaAnimation fade) {
            this.layout = layout;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Both exit panels are hidden, so one listener class serves either direction.
            layout.nightExitView.setVisibility(GONE);
            layout.dayExitView.setVisibility(GONE);
        }
    }

    /** The new theme's panel is in place: the whole layer fades out. */
    public static final class EnterListener extends AnimatorListenerAdapter {
        private final NightModeLayout layout;
        private final AlphaAnimation fade;

        public EnterListener(NightModeLayout layout, boolean nightMode, AlphaAnimation fade) {
            this.layout = layout;
            this.fade = fade;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The layer fades only once the enter panel has arrived; the listener attached to fade
            // finishes the switch.
            layout.startAnimation(fade);
        }
    }
}
