package com.selvivo.browser.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HomeHotSiteView extends FrameLayout {

    public HomeHotSiteView(Context context) {
        super(context);
    }

    public HomeHotSiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
