/*
 * A single-step version of the set-default-browser guide: it inflates a different layout and fills
 * in no text at runtime. Tapping the go-to-settings text calls the listener with false and logs an
 * analytics event chosen by fromSource. Releasing the back key calls the listener with true. The
 * source and listener are set after construction, and until then a tap does neither.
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

public class DefaultBrowserView_2 extends FrameLayout {
    Context context;
    FrameLayout rootLayout;
    private OnDefaultBrowserClickListener listener;
    /**
     * Entry-point code; only 6 to 9 lead to an analytics event on a tap.
     */
    private int fromSource = 0;

    public DefaultBrowserView_2(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DefaultBrowserView_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DefaultBrowserView_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
        LayoutInflater.from(context).inflate(R.layout.set_default_browser_view4, this, true);
        // The ids end in _2 because this layout uses ids of its own, separate from those of the
        // first guide view.
        rootLayout = (FrameLayout) findViewById(R.id.root_2);
        TextView gotoSettingView = (TextView) findViewById(R.id.tv_goto_setting_2);
        gotoSettingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first; if it is null, only the logging below happens.
                if (listener != null)
                    listener.onSettingsAction(false);
                // Any source outside 6 to 9, including the default 0, logs nothing.
                switch (fromSource) {
                    case 6:
                        Analytics.logEvent("default_setting", "browser_setting");
                        break;
                    case 7:
                        Analytics.logEvent("default_setting", "default_pop_up");
                        break;
                    case 8:
                        Analytics.logEvent("default_setting", "menu");
                        break;
                    case 9:
                        Analytics.logEvent("default_setting", "default_system_setting");
                        break;
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Called once per back press, on the up event, with true.
            case KeyEvent.KEYCODE_BACK: {
                if (listener != null && event.getAction() == KeyEvent.ACTION_UP)
                    listener.onSettingsAction(true);
                break;
            }
        }

        // The key event is always passed on to super, so the back press still reaches the normal
        // handling.
        return super.dispatchKeyEvent(event);
    }


    public interface OnDefaultBrowserClickListener {
        void onSettingsAction(boolean isBackClicked);
    }
}
