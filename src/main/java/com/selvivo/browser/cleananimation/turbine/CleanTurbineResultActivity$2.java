package com.selvivo.browser.cleananimation.turbine;

import bolts.Task;

import com.selvivo.browser.cleananimation.clean.CleanIconAnimationLayout;

import java.util.List;

import unnamed.TaskContinuation;

/**
 * UI-thread continuation of $3. It gives the loaded icons to the track layout and starts the icon
 * and track animations.
 */
final class CleanTurbineResultActivity$2 implements TaskContinuation {
	final CleanTurbineResultActivity owner;
	CleanTurbineResultActivity$2(CleanTurbineResultActivity owner) {
		this.owner = owner;
	}
	@Override
	public final Object then(Task task) throws Exception {
		// Skipped when finishing, so animators never start on a closing screen.
		if(owner.isFinishing()) {
			return null;
		}
		else {
			owner.layout.setCleanMemoryIconList((List)task.getResult());
			//  设置动画信息
			CleanTurbineResultLayout layout = owner.layout;
			if(layout.iconAnimationLayout != null) {
				CleanIconAnimationLayout animationLayout = layout.iconAnimationLayout;
				animationLayout.pareScaleAnimator.start();
				animationLayout.windmillRotateAnimator.start();
			}
			if(layout.trackLayout != null) {
				CleanTurbineTrackLayout trackLayout = layout.trackLayout;
				// The isStarted guard keeps a running track animation from restarting.
				if(trackLayout.trackAnimator != null && !trackLayout.trackAnimator.isStarted()) {
					trackLayout.trackAnimator.start();
				}
			}
			return null;
		}
	}
}
