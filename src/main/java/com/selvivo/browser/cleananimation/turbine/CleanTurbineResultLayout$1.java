package com.selvivo.browser.cleananimation.turbine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.selvivo.browser.R;

/**
 * Listener for trackAnimator: inflates and places the card on start and reports completion on end.
 */
final class CleanTurbineResultLayout$1 extends AnimatorListenerAdapter {
	final CleanTurbineResultLayout owner;
	final ViewStub stub;
	final int translation;
	CleanTurbineResultLayout$1(CleanTurbineResultLayout layout, ViewStub stub, int translation) {
		owner = layout;
		this.stub = stub;
		this.translation = translation;
		super();
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		// No inflation after destroy. The card root stays null, which $2 checks.
		if(!owner.destroyed) {
			// Making the ViewStub visible inflates it. Only after that can card_root_view be
			// found.
			stub.setVisibility(View.VISIBLE);
			owner.cardRootView = (ViewGroup)owner.findViewById(R.id.card_root_view);
			owner.cardRootView.setTranslationY(translation);
			// center the success icon and text inside the space above the card
			int leftHeight = owner.padding + owner.trackSize + owner.textContainer.getHeight();
			int maxHeight = owner.cardMarginTop;
			// Example: padding 48, track 144, text 200 gives leftHeight 392. A card margin of 600
			// gives centerTop 104 and textTop 104+144+48 = 296.
			int centerTop = (maxHeight - leftHeight) / 2;
			int textTop = centerTop + owner.trackSize + owner.padding;
			owner.iconOffsetY = owner.succeedImage.getTop() - centerTop + (owner.turbineSize - owner.trackSize) / 3;
			owner.textOffsetY = owner.textContainer.getTop() - textTop;
		}
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Also fires when onDestroy cancels the animator, so onAnimationFinish still reaches the
		// activity.
		if(owner.callback != null) {
			owner.callback.onAnimationFinish();
		}
	}
}
