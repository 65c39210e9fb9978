/*
 * Makes a ListView measure every row rather than one screen's worth, so the outer ScrollView does
 * the scrolling.
 */
package com.selvivo.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a ScrollView: it is as tall as all its rows, and the ScrollView scrolls them.
 */
public class InnerScrollListView extends ListView {
    public InnerScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold the mode, so the size is shifted right by two to
        // fit in the remaining bits; AT_MOST with this very large bound lets the list grow to its
        // full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
