package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HomePageView extends LinearLayout {

    public HomePageView(Context context) {
        super(context);
    }

    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
