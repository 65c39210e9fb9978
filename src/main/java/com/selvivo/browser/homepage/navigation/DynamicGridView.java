package com.selvivo.browser.homepage.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/** The speed-dial grid of the edit mode (its cells come from SiteGridAdapter). */
public class DynamicGridView extends GridView {
    /** Editing is allowed; editMode is on while the user edits; the cells wobble then if enabled. */
    public boolean editEnabled = true;
    public boolean editMode;
    public boolean wobbleEnabled = true;
    public boolean nightMode;

    private final List<ObjectAnimator> wobbles = new ArrayList<ObjectAnimator>();

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The cells' wobble needs property animations (API 11). */
    public static boolean supportsWobble() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Every cell rocks by two degrees while the grid is in edit mode. */
    public void startWobble() {
        stopWobble();
        for (int i = 0; i < getChildCount(); i++) {
            ObjectAnimator wobble = ObjectAnimator.ofFloat(getChildAt(i), View.ROTATION, -2f, 2f);
            wobble.setDuration(180);
            wobble.setRepeatMode(ValueAnimator.REVERSE);
            wobble.setRepeatCount(ValueAnimator.INFINITE);
            wobble.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (!editMode) {
                        stopWobble();
                    }
                }
            });
            wobbles.add(wobble);
            wobble.start();
        }
    }

    private void stopWobble() {
        List<ObjectAnimator> running = new ArrayList<ObjectAnimator>(wobbles);
        wobbles.clear();
        for (ObjectAnimator wobble : running) {
            wobble.cancel();
            Object target = wobble.getTarget();
            if (target instanceof View) {
                ((View) target).setRotation(0f);
            }
        }
    }
}
