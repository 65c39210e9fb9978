/*
 * Inflates the panel and binds its images checkbox to the preference "sp_key_use_img_in_2g". The
 * preference is read once at construction, defaulting to true when unset, and is written on every
 * change before the callback hears of it. setVisibilityWithAnim fades the panel in or out over 200
 * ms and tells the callback when it is shown or hidden.
 */
package com.selvivo.nativenews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.selvivo.browser.R;

import unnamed.SharedPrefsHelper;

/**
 * The article screen's settings panel: images on 2G networks (the preference
 * "sp_key_use_img_in_2g") and, where a screen shows it, optionView.
 */
public class NewsSettingsView extends LinearLayout {
    public View optionView;
    private Callback callback;

    public interface Callback {
        void onHidden();

        void onImageModeChanged(boolean imagesEnabled);

        void onValueChanged(String value);

        void onShown();
    }

    public NewsSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.news_settings_view, this);
        optionView = findViewById(R.id.news_settings_option);
        CheckBox images = (CheckBox) findViewById(R.id.news_settings_images);
        // The checkbox is set before its listener is attached, so the initial state neither writes
        // the preference nor calls the callback.
        images.setChecked(SharedPrefsHelper.getBoolean(context, "sp_key_use_img_in_2g", true));
        images.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPrefsHelper.putBoolean(getContext(), "sp_key_use_img_in_2g", isChecked);
                if (callback != null) {
                    callback.onImageModeChanged(isChecked);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Fades the panel in (VISIBLE) or out (any other value). */
    public void setVisibilityWithAnim(final int visibility) {
        // Cancelling first means the end action of a pending fade-out does not run, so a quick
        // hide followed by a show does not leave the panel hidden.
        animate().cancel();
        if (visibility == VISIBLE) {
            // Starting from fully transparent makes every fade-in cover the whole 0 to 1 range,
            // even when an unfinished fade-out stopped at 0.4.
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(200);
            if (callback != null) {
                // onShown fires as the fade begins, not when it ends.
                callback.onShown();
            }
        } else {
            // Fades out from the current alpha; the view keeps its space and still receives
            // touches until the end action changes its visibility.
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // visibility may be GONE or INVISIBLE; onHidden fires only after the fade has
                    // finished.
                    setVisibility(visibility);
                    if (callback != null) {
                        callback.onHidden();
                    }
                }
            });
        }
    }
}
