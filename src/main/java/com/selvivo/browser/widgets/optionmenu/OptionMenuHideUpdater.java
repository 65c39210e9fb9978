/*
 * Moves an OptionMenuView on each ValueAnimator frame: the value v becomes a downward offset of
 * 950·(1−v)/3 dp, so 1.0 gives 0 and 0.0 about 316.7 dp.
 */
package com.selvivo.browser.widgets.optionmenu;

import android.animation.ValueAnimator;

import unnamed.DisplayUtils2;

public final class OptionMenuHideUpdater implements ValueAnimator.AnimatorUpdateListener {
    final OptionMenuView view;

    public OptionMenuHideUpdater(OptionMenuView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        float translationY = DisplayUtils2.dpToPx(view.context, (950.0f * (1.0f - value) / 3.0f));
        view.setTranslationY(translationY);
    }
}
