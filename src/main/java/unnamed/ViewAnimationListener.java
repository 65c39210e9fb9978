/*
 * Adapter for ViewPropertyAnimatorListener that turns the end callback into onAnimationFinished.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/** A view animation listener that only cares about the animation's end. */
public abstract class ViewAnimationListener implements ViewPropertyAnimatorListener {
    public abstract void onAnimationFinished();

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // Only the end is forwarded. The start and cancel handlers are empty, so a subclass hears
        // nothing from the cancel callback itself.
        onAnimationFinished();
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
