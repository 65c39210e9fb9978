/*
 * Moves an OptionMenuView on each ValueAnimator frame to 120·(1−v) dp below its laid-out position:
 * v = 0 gives 120 dp, 0.5 gives 60 dp, 1 puts it in place.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.animation.ValueAnimator;

import unnamed.DisplayUtils2;

public final class OptionMenuShowUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OptionMenuView view;

    public OptionMenuShowUpdater(OptionMenuView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        float translationY = DisplayUtils2.dpToPx(view.context, 120.0f - (120.0f * value));
        view.setTranslationY(translationY);

    }
}
