/*
 * Inflates its layout into itself and wires the settings button. The listener and fromSource are
 * read only when a click or key arrives, so they can be set any time before the user acts.
 */
package com.selvivo.browser.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.Analytics;

/**
 * Guides the user to clear the other browser's defaults in its app details. Reports the settings
 * button (false) and the back key (true) to a listener, like DefaultBrowserView.
 */
public class ClearDefaultBrowserView extends FrameLayout {
    Context context;
    FrameLayout rootLayout;
    private OnDefaultBrowserClickListener listener;
    /**
     * Picks the analytics label for the settings button: 10 to 12 log, the default 0 logs nothing.
     */
    private int fromSource = 0;

    public ClearDefaultBrowserView(Context context) {
        // Chains to the two-argument constructor with no attributes, so both paths inflate the
        // layout.
        this(context, null);
    }

    public ClearDefaultBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setFromSource(int from) {
        this.fromSource = from;
    }

    public void setOnDefaultBrowserClick(OnDefaultBrowserClickListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.clear_default_browser_view, this, true);
        rootLayout = (FrameLayout) findViewById(R.id.root_clear);
        findViewById(R.id.tv_goto_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, and the analytics event is logged even when there is
                // no listener.
                if (listener != null)
                    listener.onSettingsAction(false);
                // Each source maps to its own label; e.g. 11 logs default_clear with
                // default_pop_up.
                switch (fromSource) {
                    case 10:
                        Analytics.logEvent("default_clear", "browser_setting");
                        break;
                    case 11:
                        Analytics.logEvent("default_clear", "default_pop_up");
                        break;
                    case 12:
                        Analytics.logEvent("default_clear", "menu");
                        break;
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is reported on ACTION_UP only, so one press reports once. The event still goes on
        // to super, so normal back handling goes ahead, and only key events dispatched through
        // this view reach here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && listener != null) {
            listener.onSettingsAction(true);
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnDefaultBrowserClickListener {
        void onSettingsAction(boolean isCleared);
    }
}
