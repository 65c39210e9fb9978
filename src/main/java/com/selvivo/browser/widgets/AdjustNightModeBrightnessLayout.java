/*
 * A plain FrameLayout with no behavior of its own; the two constructors cover creation from code
 * and inflation from XML.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The night-mode brightness panel's place in the browser screen (brightnessStub). The screen only
 * hides it; the brightness itself is set in AdjustNightModeBrightnessActivity.
 */
public class AdjustNightModeBrightnessLayout extends FrameLayout {

    public AdjustNightModeBrightnessLayout(Context context) {
        super(context);
    }

    public AdjustNightModeBrightnessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
