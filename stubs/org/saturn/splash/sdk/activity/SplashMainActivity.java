package org.saturn.splash.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvivo.browser.main.SuperBrowserActivity;

/**
 * Stand-in for the splash-ad SDK's screen: it has no ad, so it opens the main activity and finishes.
 */
public class SplashMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SuperBrowserActivity.class));
        finish();
    }
}
