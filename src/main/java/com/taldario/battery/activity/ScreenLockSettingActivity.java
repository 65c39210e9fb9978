package com.taldario.battery.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selvivo.browser.R;

/**
 * The lock-screen settings screen. Openers say where from in the "fromSource" extra.
 */
public class ScreenLockSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_lock_setting);
    }
}
