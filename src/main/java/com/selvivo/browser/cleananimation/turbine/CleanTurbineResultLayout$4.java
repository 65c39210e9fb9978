package com.selvivo.browser.cleananimation.turbine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CleanTurbineResultLayout$4 extends AnimatorListenerAdapter {
	final CleanTurbineResultLayout owner;
	CleanTurbineResultLayout$4(CleanTurbineResultLayout layout) {
		owner = layout;
		super();
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Chains the card animation into trackAnimator. The guard prevents a second start.
		if(owner.trackAnimator != null && !owner.trackAnimator.isStarted()) {
			owner.trackAnimator.start();
		}
	}
}
