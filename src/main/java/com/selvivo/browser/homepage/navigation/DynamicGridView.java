package com.selvivo.browser.homepage.navigation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** The speed-dial grid of the edit mode (its cells come from SiteGridAdapter). */
public class DynamicGridView extends GridView {
    /** Editing is allowed; editMode is on while the user edits; the cells wobble then if enabled. */
    public boolean editEnabled = true;
    public boolean editMode;
    public boolean wobbleEnabled = true;
    public boolean nightMode;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The cells' wobble needs property animations (API 11). */
    public static boolean supportsWobble() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Every cell rocks by two degrees while the grid is in edit mode. */
    public void startWobble() {
        for (int i = 0; i < getChildCount(); i++) {
            ObjectAnimator wobble = ObjectAnimator.ofFloat(getChildAt(i), View.ROTATION, -2f, 2f);
            wobble.setDuration(180);
            wobble.setRepeatMode(ValueAnimator.REVERSE);
            wobble.setRepeatCount(ValueAnimator.INFINITE);
            wobble.start();
        }
    }
}
