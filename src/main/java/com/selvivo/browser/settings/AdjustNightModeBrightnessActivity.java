/*
 * Lets the user pick a screen brightness with a seek bar and, when the feature config allows it,
 * switch to automatic brightness. Moving the bar changes this window's brightness at once and
 * records the value. Lifting the finger writes it through ScreenBrightnessUtils as the screen
 * brightness. onResume syncs the switch and bar with the current device state, and onDestroy
 * compares the brightness read at creation with the last bar value to decide whether to log a
 * change.
 */
package com.selvivo.browser.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.Switch;

import unnamed.Analytics;
import unnamed.BrowserSettings;
import unnamed.FeatureConfig;
import unnamed.NightModeController;
import unnamed.ScreenBrightnessUtils;

public class AdjustNightModeBrightnessActivity extends ThemeBaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private SeekBar brightnessSeekBar;
    private Switch autoBrightnessSwitch;
    /**
     * Last progress seen by onProgressChanged; -1 until the bar first reports progress, and that
     * includes progress set from code in onResume.
     */
    private int userBrightness = -1;
    /**
     * Brightness read once at the end of onCreate; it is -1 only before that read.
     */
    private int originalBrightness = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_nightmode_brightness_setting);

        brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        // Tints both brightness icons light in night mode and dark gray otherwise, so they stay
        // visible on either theme.
        if (BrowserSettings.getInstance(this).nightMode) {
            ((ImageView) findViewById(R.id.small_icon)).setColorFilter(Color.parseColor("#CCffffff"));
            ((ImageView) findViewById(R.id.big_icon)).setColorFilter(Color.parseColor("#CCffffff"));
        } else {
            ((ImageView) findViewById(R.id.small_icon)).setColorFilter(Color.DKGRAY);
            ((ImageView) findViewById(R.id.big_icon)).setColorFilter(Color.DKGRAY);
        }

        autoBrightnessSwitch = (Switch)findViewById(R.id.auto_brightness_switch);
        autoBrightnessSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        autoBrightnessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    NightModeController.enableAutoBrightness(context);
                    // While auto brightness is on, the bar is disabled so a manual value cannot be
                    // applied on top of the automatic level.
                    brightnessSeekBar.setEnabled(false);
                } else {
                    NightModeController.disableAutoBrightness(context);
                    brightnessSeekBar.setEnabled(true);
                    // On switching back to manual, restores the last value chosen on this screen
                    // if there is one, otherwise the current screen brightness; setProgress then
                    // runs onProgressChanged, which applies it to the window again.
                    if (userBrightness != -1) {
                        brightnessSeekBar.setProgress(userBrightness);
                    } else {
                        brightnessSeekBar.setProgress(ScreenBrightnessUtils.getScreenBrightness(context));
                    }
                }

                // Logs the inverse of the new state followed by the new state.
                Analytics.logEvent("auto_brightness", !isChecked, isChecked);
            }
        });

        // The auto brightness row is hidden with GONE unless the feature config enables it, so the
        // switch can't be reached without that flag.
        if (FeatureConfig.getInstance(context).autoBrightness) {
            findViewById(R.id.auto_brightness_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.auto_brightness_layout).setVisibility(View.GONE);
        }

        originalBrightness = ScreenBrightnessUtils.getScreenBrightness(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the device state each time the screen comes back; in the manual branch, the
        // setProgress call also sets userBrightness through onProgressChanged.
        if (ScreenBrightnessUtils.isAutoBrightness(context)) {
            autoBrightnessSwitch.setChecked(true);
        } else {
            autoBrightnessSwitch.setChecked(false);
            brightnessSeekBar.setProgress(ScreenBrightnessUtils.getScreenBrightness(context));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Logs only when both values were recorded and differ; for example, an original of 120 and
        // a final of 80 logs "120" and "80". A -1 on either side means no value was captured.
        if (userBrightness != originalBrightness && originalBrightness >= 0 && userBrightness >= 0) {
            Analytics.logEvent("brightness",
                           String.valueOf(originalBrightness), String.valueOf(userBrightness));
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            switch (id) {
                case R.id.back_icon:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, including one set from code since fromUser is not checked, goes to this
        // window only, which gives an instant preview.
        ScreenBrightnessUtils.setWindowBrightness(this, getWindow(), progress);
        userBrightness = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The screen brightness is written only when a drag ends; the progress passes through
        // float and back to int unchanged.
        float brightness = seekBar.getProgress();
        ScreenBrightnessUtils.setScreenBrightness(this, (int)brightness);
    }
}
