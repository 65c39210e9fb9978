/*
 * One switch row for ad blocking. Its state is read from and written to SharedPrefsHelper under
 * "sp_key_ad_block_enabled", and is true when never set. A tap on the row flips the switch, and
 * the switch's change listener stores the new value at once. The back icon closes the screen.
 */
package com.selvivo.browser.adblock;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.SuperBrowserPreference;

import unnamed.SharedPrefsHelper;

/**
 * Ad-block settings: one switch, stored under "sp_key_ad_block_enabled" (on by default).
 */
public class AdBlockSettingActivity extends ThemeBaseActivity implements View.OnClickListener {
    private SuperBrowserPreference adBlockPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adblock_setting);
        findViewById(R.id.back_icon).setOnClickListener(this);
        adBlockPreference = (SuperBrowserPreference) findViewById(R.id.adblock_enabled);
        // Loaded before the listener exists, so this first setChecked saves nothing.
        adBlockPreference.setChecked(SharedPrefsHelper.getBoolean(context, "sp_key_ad_block_enabled", true));
        adBlockPreference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every change, with no confirm step.
                SharedPrefsHelper.putBoolean(context, "sp_key_ad_block_enabled", isChecked);
            }
        });
        adBlockPreference.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_icon) {
            finish();
        } else {
            // Only the row and the back icon use this listener, so any other click is the row.
            adBlockPreference.setChecked(!adBlockPreference.isChecked());
        }
    }
}
