/*
 * Stacks a title, a summary and an action line vertically with equal padding, all texts from
 * string resources. It has no behaviour of its own and exposes its three views, so the layout
 * around it attaches the action listener.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * The speed-mode tip's card: title, summary and the button that opens the menu's switch.
 */
public class SpeedModeTipView extends LinearLayout {
    public TextView titleView;
    public TextView summaryView;
    public TextView actionButton;

    public SpeedModeTipView(Context context) {
        this(context, null);
    }

    public SpeedModeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 16 dp turned into pixels, e.g. 48 px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setText(R.string.speed_mode_tip_title);
        addView(titleView);
        summaryView = new TextView(context);
        summaryView.setText(R.string.speed_mode_tip_summary);
        addView(summaryView);
        actionButton = new TextView(context);
        actionButton.setText(R.string.speed_mode_tip_action);
        actionButton.setTextColor(0xff1e88e5);
        // Full width with end gravity puts the action at the trailing edge, and half the padding
        // above separates it from the summary.
        actionButton.setGravity(Gravity.END);
        actionButton.setPadding(0, padding / 2, 0, 0);
        addView(actionButton, new LayoutParams(-1, -2));
    }
}
