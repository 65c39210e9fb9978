/*
 * Base activity that keeps the application context in two fields, applies the status bar style and
 * the day or night theme from BrowserSettings during onCreate, and plays a slide transition
 * whenever it finishes.
 */
package com.selvivo.browser.app;

import android.content.Context;
import android.os.Bundle;

import com.selvivo.browser.R;

import unnamed.BrowserSettings;
import unnamed.ColorParser;

public abstract class ThemeBaseActivity extends ProcessBaseActivity {
    public Context context;
    /** The same context, under the name some screens read. */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields hold the application context, not this activity.
        mContext = context = getApplicationContext();
        ColorParser.applyStatusBarStyle(getWindow(), BrowserSettings.getInstance(context).statusBarStyle);
        // Applied after super.onCreate, but before subclasses call setContentView, so their
        // layouts inflate with the chosen theme.
        setTheme(BrowserSettings.getInstance(context).nightMode ? R.style.ThemeNight: R.style.ThemeDay);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish to replace the default exit animation.
        overridePendingTransition(R.anim.window_right_in, R.anim.window_right_out);
    }
}
