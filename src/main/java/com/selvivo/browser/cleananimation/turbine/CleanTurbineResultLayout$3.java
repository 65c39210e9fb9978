package com.selvivo.browser.cleananimation.turbine;

import android.animation.ValueAnimator;

final class CleanTurbineResultLayout$3 implements ValueAnimator.AnimatorUpdateListener {
	final CleanTurbineResultLayout owner;
	CleanTurbineResultLayout$3(CleanTurbineResultLayout layout) {
		owner = layout;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animator) {
		float value = animator.getAnimatedFraction();
		owner.succeedImage.setScaleX(value);
		owner.succeedImage.setScaleY(value);
		owner.textContainer.setAlpha(value);
		// The extra margin shrinks from textTopOffset to 0. Example: offset 360 at value 0.25
		// gives 270. The result is clamped at zero.
		int translationY = (int)Math.max((float)owner.textTopOffset - value * (float)owner.textTopOffset, 0.0F);
		owner.textLayoutParams.topMargin = owner.textBaseMargin + translationY;
		// Re-applying the params is what makes the new margin take effect.
		owner.textContainer.setLayoutParams(owner.textLayoutParams);
		owner.postInvalidate();
	}
}
