package com.selvivo.browser.homepage.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The speed-dial grid of the edit mode (its cells come from SiteGridAdapter). */
public class DynamicGridView extends GridView {
    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
