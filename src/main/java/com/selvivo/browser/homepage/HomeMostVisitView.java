package com.selvivo.browser.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HomeMostVisitView extends FrameLayout {

    public HomeMostVisitView(Context context) {
        super(context);
    }

    public HomeMostVisitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
