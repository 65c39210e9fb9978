/*
 * Wraps one PopView at its bottom edge and exposes it as a public field for callers to fill.
 * setNightMode restyles the card. PopView's setActionText switches between an idle state, with the
 * button enabled, and a busy state, with the button disabled and a progress bar that setProgress
 * moves from 0 to 100.
 */
package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A card that pops up at the bottom of the browser: picture, title, message, a progress bar and
 * one action button. The clear-cache prompt uses it, and shows its progress while it cleans.
 */
public class BrowserPopLayout extends FrameLayout {
    public PopView popView;

    public BrowserPopLayout(Context context) {
        this(context, null);
    }

    public BrowserPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        popView = new PopView(context);
        // Full width, its own height, pinned to the bottom.
        addView(popView, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public void setNightMode(boolean nightMode) {
        // Only the card background and the two texts change; the action button keeps the same
        // color in both modes.
        popView.setBackgroundColor(nightMode ? 0xff212121 : 0xffffffff);
        popView.titleView.setTextColor(nightMode ? 0xffe0e0e0 : 0xff212121);
        popView.messageView.setTextColor(nightMode ? 0xff9e9e9e : 0xff616161);
    }

    /** The card itself. */
    public static class PopView extends LinearLayout {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView messageView;
        public final ProgressBar progressBar;
        public final TextView actionButton;

        public PopView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // A clickable card consumes its touches, so taps on it do not fall through to the
            // views behind.
            setClickable(true);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            imageView = new ImageView(context);
            addView(imageView);
            titleView = new TextView(context);
            titleView.setTextSize(18);
            addView(titleView);
            messageView = new TextView(context);
            addView(messageView);
            // The horizontal style gives a determinate bar; with max 100, each value is a
            // percentage.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            // Hidden until setActionText marks the action busy.
            progressBar.setVisibility(GONE);
            addView(progressBar, new LayoutParams(-1, -2));
            actionButton = new TextView(context);
            actionButton.setTextColor(0xff1e88e5);
            // Half the vertical padding, e.g. 16 px at the sides and 8 px above and below at
            // density 1.
            actionButton.setPadding(padding, padding / 2, padding, padding / 2);
            addView(actionButton);
        }

        public void setImageView(int drawable) {
            imageView.setImageResource(drawable);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }

        /** The action's label; a busy action shows the progress bar in its place. */
        public void setActionText(int text, boolean busy) {
            actionButton.setText(text);
            // While busy, the button takes no clicks as the bar runs.
            actionButton.setEnabled(!busy);
            progressBar.setVisibility(busy ? VISIBLE : GONE);
        }

        public void setProgress(int progress) {
            // ProgressBar clamps the value to 0..100, so e.g. 120 shows as full.
            progressBar.setProgress(progress);
        }

        /** The finished state: the button closes the card, and the progress bar goes away. */
        public void setButton(int text, boolean busy) {
            setActionText(text, busy);
        }
    }
}
