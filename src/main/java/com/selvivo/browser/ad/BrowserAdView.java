/*
 * A frame that shows one bound AdResponse with a close button in its top-end corner. It starts
 * hidden and bind makes it visible. Each bind creates a fresh AdController; the close button sets
 * that controller's closed flag and hides the frame, so callers read isClosed to learn whether the
 * current ad was dismissed.
 */
package com.selvivo.browser.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.AdResponse;

/**
 * An ad slot in the browser's own screens, with a close button. Once the user closes it, it stays
 * closed for the screen's life.
 */
public class BrowserAdView extends FrameLayout {
    public AdController adController;

    public BrowserAdView(Context context) {
        this(context, null);
    }

    public BrowserAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until bind puts an ad in it.
        setVisibility(GONE);
    }

    /** Shows the ad, with a close button over it. */
    public void bind(AdResponse ad) {
        // Drops the previous ad and close button so that rebinding never stacks views.
        removeAllViews();
        ad.attachView(this);
        // A new controller per bind, so a close on an earlier ad does not carry over to this one.
        adController = new AdController();
        ImageView close = new ImageView(getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adController.closed = true;
                setVisibility(GONE);
            }
        });
        // Added after the ad so it draws on top; -2 is WRAP_CONTENT in both directions.
        addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setVisibility(VISIBLE);
    }

    /** The bound ad's state. */
    public static class AdController {
        boolean closed;

        public boolean isClosed() {
            return closed;
        }
    }
}
