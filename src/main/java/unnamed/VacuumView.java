/*
 * A frame layout whose vacuum child sways and whose bubbles child spins while the view is attached
 * to a window. The animator is built from those two children on the first attach, started on every
 * attach and cancelled on detach, so the endless animations never run off screen.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lormetor.uninstall.R;

/**
 * The cleaner's vacuum: it sways and its bubbles turn while it is shown, until cleaningAnimator stops.
 */
public class VacuumView extends FrameLayout {
    public CleaningAnimator cleaningAnimator;

    public VacuumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Built only once, at attach time, when the inflated children can be found; later attaches
        // reuse it.
        if (cleaningAnimator == null) {
            cleaningAnimator = new CleaningAnimator(findViewById(R.id.iv_vacuum), findViewById(R.id.bubbles));
        }
        cleaningAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here matters because both animators repeat forever.
        cleaningAnimator.stop();
        super.onDetachedFromWindow();
    }

    public static final class CleaningAnimator {
        private final AnimatorSet animators = new AnimatorSet();

        CleaningAnimator(View vacuum, View bubbles) {
            // Swings between -15 and 15 degrees and reverses every 400 ms, so one full
            // back-and-forth takes 800 ms.
            ObjectAnimator sway = ObjectAnimator.ofFloat(vacuum, "rotation", -15, 15);
            sway.setRepeatMode(ValueAnimator.REVERSE);
            sway.setRepeatCount(ValueAnimator.INFINITE);
            sway.setDuration(400);
            ObjectAnimator spin = ObjectAnimator.ofFloat(bubbles, "rotation", 0, 360);
            spin.setRepeatCount(ValueAnimator.INFINITE);
            // Linear, so each 0 to 360 turn keeps one speed across every 1200 ms repeat and does
            // not ease at the seam.
            spin.setInterpolator(new LinearInterpolator());
            spin.setDuration(1200);
            animators.playTogether(sway, spin);
        }

        public void start() {
            animators.start();
        }

        public void stop() {
            animators.cancel();
        }
    }
}
