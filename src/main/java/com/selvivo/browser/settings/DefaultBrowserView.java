/*
 * Inflates a two-step guide for making this app the default browser and puts the app name into the
 * second step's text. Tapping the go-to-settings text calls the listener with false and logs an
 * analytics event chosen by fromSource. Releasing the back key calls the listener with true.
 * Callers set the source and the listener after construction; until then a tap neither calls back
 * nor logs.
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

public class DefaultBrowserView extends FrameLayout {
    private TextView secondStepText;
    Context context;
    FrameLayout rootLayout;
    private OnDefaultBrowserClickListener listener;
    /**
     * Entry-point code set through setFromSource; only the values 6 to 9 produce an analytics
     * event when the settings text is tapped.
     */
    private int fromSource = 0;

    public DefaultBrowserView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public DefaultBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public DefaultBrowserView(Context context, AttributeSet attrs, int defStyle) {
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
        LayoutInflater.from(context).inflate(R.layout.set_default_browser_view3, this, true);
        rootLayout = (FrameLayout) findViewById(R.id.root);
        TextView gotoSettingView = (TextView) findViewById(R.id.tv_goto_setting);
        secondStepText = (TextView) findViewById(R.id.set_default_second);
        // Puts the app name into the localized step-two template through String.format.
        secondStepText.setText(String.format(context.getString(R.string.set_default_browser_2_step2), context.getString(R.string.app_name)));
        gotoSettingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before the event is logged; with no listener set, only
                // the logging runs.
                if (listener != null)
                    listener.onSettingsAction(false);
                // Maps the source code to an event label; any other value, including the default
                // 0, logs nothing.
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
            // dispatchKeyEvent sees both the down and the up event. The listener is called with
            // true on the up event only.
            case KeyEvent.KEYCODE_BACK: {
                if (listener != null && event.getAction() == KeyEvent.ACTION_UP)
                    listener.onSettingsAction(true);
                break;
            }
        }

        // The event always goes on to super, so the back press is reported but not consumed here.
        return super.dispatchKeyEvent(event);
    }


    public interface OnDefaultBrowserClickListener {
        void onSettingsAction(boolean isBackClicked);
    }
}
