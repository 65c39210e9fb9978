/*
 * Stacks a 20 dp square icon above a 20 by 3 dp strip, both centred. The strip's background is
 * colorIndicator, so a caller sets the engine colour with colorIndicator.setColor and the strip
 * redraws with it.
 */
package com.selvivo.launcher.search;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The address bar's search engine button: the engine's icon over a strip in the engine's colour.
 */
public class SearchEngineSlipView extends LinearLayout {
    public final ImageView iconView;
    public final GradientDrawable colorIndicator = new GradientDrawable();

    public SearchEngineSlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Sizes are in dp; at density 2 the icon is 40 px square and the strip is 6 px tall.
        float density = getResources().getDisplayMetrics().density;
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams((int) (20 * density), (int) (20 * density)));
        View strip = new View(context);
        strip.setBackground(colorIndicator);
        addView(strip, new LayoutParams((int) (20 * density), (int) (3 * density)));
    }
}
