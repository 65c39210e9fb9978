/*
 * Makes a horizontal ProgressBar by passing the platform's horizontal style as the default style
 * attribute, so setProgress fills it from left to right.
 */
package com.selvivo.launcher.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin page-load progress bar above a page.
 */
public class FasterProgressBar extends ProgressBar {
    public FasterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
