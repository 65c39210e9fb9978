/*
 * Extends the platform switch with only its two constructors, so it behaves exactly like it and
 * can be named in layouts under this package.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's on/off switch in settings rows.
 */
public class Switch extends android.widget.Switch {
    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
