/*
 * Shows one switch row for the lock screen. The state is read from ChargePrefs key "sl_enabled"
 * (off by default) and written through LockerSettings whenever it changes. Tapping the row flips
 * the switch, whose change listener then saves the new state. The back icon finishes the activity.
 */
package com.selvivo.browser.ad.locker;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.SuperBrowserPreference;

import unnamed.ChargePrefs;
import unnamed.LockerSettings;

/**
 * The "more" settings, which the lock screen also opens for its settings: the lock screen's switch.
 */
public class LockerSettingActivity extends ThemeBaseActivity implements View.OnClickListener {
    private SuperBrowserPreference lockerPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_setting);
        findViewById(R.id.back_icon).setOnClickListener(this);
        lockerPreference = (SuperBrowserPreference) findViewById(R.id.locker_enabled);
        // Set before the listener is attached, so loading the saved state does not write it back.
        lockerPreference.setChecked(ChargePrefs.getBoolean(context, "sl_enabled", false));
        lockerPreference.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LockerSettings.getInstance(context).setEnabled(context, isChecked);
            }
        });
        lockerPreference.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_icon) {
            finish();
        } else {
            // Any click other than back comes from the row. Flipping the switch fires the change
            // listener, which does the saving.
            lockerPreference.setChecked(!lockerPreference.isChecked());
        }
    }
}
