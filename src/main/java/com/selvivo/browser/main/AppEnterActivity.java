/*
 * Routes launches to a splash activity or straight to the main browser activity. It finishes
 * itself right after starting the target, so it does not stay in the back stack.
 */
package com.selvivo.browser.main;

import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.app.ProcessBaseActivity;

import org.saturn.splash.sdk.activity.SplashMainActivity;

import unnamed.FirstLaunchChecker;
import unnamed.SplashStateChecker;

public class AppEnterActivity extends ProcessBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash is shown if either checker asks for it; only when both decline does the
        // browser open directly.
        boolean isSplashEnabled = FirstLaunchChecker.getInstance(getApplication()).shouldShowSplash() || SplashStateChecker.getInstance(getApplication()).shouldShowSplash();
        startActivity(new Intent(this, isSplashEnabled ? SplashMainActivity.class : SuperBrowserActivity.class));
        finish();
    }
}
