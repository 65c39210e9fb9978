/*
 * Makes the status and navigation bars see-through for every activity that extends it. On API 19
 * and later it adds the translucent-status and translucent-navigation window flags. Below 19 it
 * instead applies the system UI visibility flags from WindowUtils to the decor view.
 */
package com.selvivo.browser.cleananimation.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import unnamed.WindowUtils;

public abstract class TransparentActivity extends Activity {
    private WindowUtils systemUiHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        systemUiHelper = new WindowUtils();
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT < 19) {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT < 19 && window != null) {
                // Any exception from the decor view is logged and swallowed, so the activity is
                // still created with default bars.
                try {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        decorView.setSystemUiVisibility(WindowUtils.getSystemUiFlags(context));
                    }
                } catch (Exception exp) {
                    Log.e("UMA.FullScreenHelper", "setTransparentStatusBar", exp);
                }
            }
        } else {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
