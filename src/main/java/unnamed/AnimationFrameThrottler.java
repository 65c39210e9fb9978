package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Keeps animations from losing their first frames while the UI thread is busy.
 */
public final class AnimationFrameThrottler extends AnimatorListenerAdapter
        implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Static, so it counts update callbacks across all instances, not per animator.
     */
    private static long globalFrameCounter = 0;
    private View mView;
    private long mStartFrame;
    private long mStartTime = -1;
    private boolean mHandlingFrame;
    private boolean mAdjusting;
    private boolean mSkippedOnce;

    /**
     * Registers only as an update listener. onAnimationStart runs only if a caller also adds this
     * object as an animator listener.
     */
    public AnimationFrameThrottler(ValueAnimator anim, View view) {
        mView = view;
        anim.addUpdateListener(this);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (!(animator instanceof ValueAnimator)) {
            throw new UnsupportedOperationException("Only accept ValueAnimator");
        }

        ValueAnimator anim = (ValueAnimator) animator;
        anim.addUpdateListener(this);
        onAnimationUpdate(anim);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        long currentTime = System.currentTimeMillis();
        if (mStartTime == -1) {
            mStartFrame = globalFrameCounter;
            mStartTime = currentTime;
        }

        if (!mAdjusting && mHandlingFrame &&
                animation.getCurrentPlayTime() < animation.getDuration()) {
            // setCurrentPlayTime triggers another update callback, so this flag blocks re-entry
            // while adjusting.
            mAdjusting = true;

            long frameAnimationStarted = globalFrameCounter - mStartFrame;
            // Until another frame has been counted, and for at most one second, the animation is
            // held at time 0 and the root view is redrawn.
            if (frameAnimationStarted == 0 &&
                    currentTime < mStartTime + (1000)) {
                mView.getRootView().invalidate();
                animation.setCurrentPlayTime(0);
            } else {
                // After one frame, the animation jumps to 16 ms, once only.
                if (frameAnimationStarted == 1 && currentTime <
                        mStartTime + (1000) && !mSkippedOnce &&
                        currentTime > mStartTime + 16) {
                    animation.setCurrentPlayTime(16);
                    mSkippedOnce = true;
                } else if (frameAnimationStarted > 1) {
                    // The removal is posted so it runs outside the current update dispatch.
                    mView.post(new Runnable() {
                        @Override
                        public void run() {
                            animation.removeUpdateListener(
                                    AnimationFrameThrottler.this);
                        }
                    });
                }
            }
            mAdjusting = false;
        }
        ++globalFrameCounter;
    }
}
