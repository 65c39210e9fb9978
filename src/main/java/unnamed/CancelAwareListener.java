/*
 * Animator listener that records whether the current run was cancelled: the flag resets at each
 * start and is set on cancel, for subclasses to read.
 */
package unnamed;

import android.animation.Animator;

public class CancelAwareListener implements Animator.AnimatorListener {

    protected boolean cancelled;

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
