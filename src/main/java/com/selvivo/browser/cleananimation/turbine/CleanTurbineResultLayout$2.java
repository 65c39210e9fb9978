package com.selvivo.browser.cleananimation.turbine;

import android.animation.ValueAnimator;

final class CleanTurbineResultLayout$2 implements ValueAnimator.AnimatorUpdateListener {
	final CleanTurbineResultLayout owner;
	final int translation;
	CleanTurbineResultLayout$2(CleanTurbineResultLayout layout, int translation) {
		owner = layout;
		this.translation = translation;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		// Progress runs 0→1: back/close fade in and the card rises from translation to 0. Example:
		// 0.5 × 1448 gives 724.
		float progress = animator.getAnimatedFraction();
		if(owner.backView != null) {
			owner.backView.setAlpha(progress);
		}
		if(owner.closeView != null) {
			owner.closeView.setAlpha(progress);
		}
		// Null until $1 inflates the stub, and stays null after destroy.
		if(owner.cardRootView != null) {
			owner.cardRootView.setTranslationY((1.0F - progress) * (float)translation);
		}
	}
}
