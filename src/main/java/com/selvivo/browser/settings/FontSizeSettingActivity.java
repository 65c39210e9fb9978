/*
 * Lets the user pick a page font-size percentage on a seek bar, where bar progress p stands for
 * size p + 80 and the stored default is 100. onCreate reads the saved size, places the thumb and
 * picks a day or night bar style. onProgressChanged snaps the value to a multiple of 5 and
 * previews it on a sample TextView. onStopTrackingTouch writes the size to preferences, and
 * onDestroy reports a change only when the size differs from the one read at creation.
 */
package com.selvivo.browser.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvivo.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.NumberSeekBar;

import unnamed.Analytics;
import unnamed.BrowserSettings;
import unnamed.SharedPrefsHelper;
import unnamed.StatsReporter;

public class FontSizeSettingActivity extends ThemeBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView mFontSizeDisplay;
    private NumberSeekBar mFontBar;
    private int mNewFontSize;
    /**
     * Size read in onCreate; onDestroy compares mNewFontSize against it to decide whether a change
     * is reported.
     */
    private int mOriginalFontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size_setting);

        mNewFontSize = SharedPrefsHelper.getInt(mContext, "sp_key_new_font_size_setting", 100);
        mOriginalFontSize = mNewFontSize;
        mFontSizeDisplay = (TextView) findViewById(R.id.font_setting_display);
        mFontBar = (NumberSeekBar) findViewById(R.id.font_setting_bar);
        // Progress is the size minus 80, so the default 100 puts the thumb at 20; the bar's
        // maximum comes from the layout.
        mFontBar.setProgress(mNewFontSize - 80);
        if (BrowserSettings.getInstance(mContext).nightMode) {
            mFontBar.setTextColor(0xffffffff);
            mFontBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_style_night));
        } else {
            mFontBar.setTextColor(0xff444444);
            mFontBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.seekbar_style));
        }
        mFontBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        // The preview scales a base of 16 by the percentage using integer division, e.g. 100 gives
        // 16 and 115 gives 18 (18.4 truncated).
        mFontSizeDisplay.setTextSize(mNewFontSize * 16 / 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mNewFontSize != mOriginalFontSize) {
            // Both reports are skipped when the user ends on the size they started with.
            StatsReporter.addCount(mContext, 11187, 1);
            Analytics.logValueChange("font_size", String.valueOf(mOriginalFontSize),
                    String.valueOf(mNewFontSize));
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;

            default:
                break;
            }
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 23 gives size 103; spare is 3, so 2 is added to both, giving progress
        // 25 and size 105.
        mNewFontSize = progress + 80;
        // round the value up to the next multiple of 5
        int spare = progress % 5;
        if (spare > 0) {
            progress += (5 - spare);
            mNewFontSize += (5 - spare);
        }
        mFontSizeDisplay.setTextSize((progress + 80) * 16 / 100);
        // Moves the thumb to the snapped value so the bar position and mNewFontSize agree.
        seekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The size is persisted only here, when a touch drag ends, so the preference holds the
        // snapped value the user let go on.
        SharedPrefsHelper.putInt(mContext, "sp_key_new_font_size_setting", mNewFontSize);
    }

}
