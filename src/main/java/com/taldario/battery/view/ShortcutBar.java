/*
 * A SlideUpShowLayout whose panel opens on a drag up of more than 20 dp and closes on a drag down
 * of the same size. Its four buttons toggle Wi-Fi and the ringer or launch the calculator and
 * camera. Views are looked up in onFinishInflate, so show, dismiss and clicks rely on XML
 * inflation having finished. Each open or close goes through setSlideState, which notifies the
 * slide listener, and also hides or restores the outer indicator set by the owner.
 */
package com.taldario.battery.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.taldario.locker.sdk.R;

import unnamed.LockerWindowLauncher;

/**
 * The lock screen's shortcut bar: slides up from the bottom with Wi-Fi, ringer, calculator and
 * camera buttons.
 */
public class ShortcutBar extends SlideUpShowLayout implements View.OnClickListener {
    public SeekBar seekBar;
    public Animator showAnimator;
    public Animator hideAnimator;
    public Animator expandAnimator;
    public Animator collapseAnimator;
    public Animator alphaAnimator;
    public Animator indicatorAnimator;
    public Animator pendingAnimator;
    public View wifiButton;
    public View mobileDataButton;
    public View bluetoothButton;
    public View ringerButton;
    public View rotationButton;
    public View flashlightButton;
    public View calculatorButton;
    public View cameraButton;
    public Runnable cameraRunnable;
    private ImageView outerIndicator;
    private View panel;
    private float downY;

    public ShortcutBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        panel = findViewById(R.id.ll_shortcut_panel);
        wifiButton = findViewById(R.id.btn_shortcut_wifi);
        ringerButton = findViewById(R.id.btn_shortcut_ringer);
        calculatorButton = findViewById(R.id.btn_shortcut_calculator);
        cameraButton = findViewById(R.id.btn_shortcut_camera);
        // Only these four buttons get this click handler.
        for (View v : new View[]{wifiButton, ringerButton, calculatorButton, cameraButton}) {
            v.setOnClickListener(this);
        }
    }

    /** The charging page's arrow that hints at the bar. */
    public void setOuterIndicator(ImageView indicator) {
        outerIndicator = indicator;
    }

    public void reset(boolean animate) {
        // Hides the panel at once and reports the closed state.
        panel.setVisibility(GONE);
        setSlideState(0);
    }

    public void show() {
        panel.setVisibility(VISIBLE);
        // A new fade from 0 to 1 starts on every call, even when the panel is already open.
        showAnimator = ObjectAnimator.ofFloat(panel, ALPHA, 0f, 1f);
        showAnimator.start();
        if (outerIndicator != null) {
            // INVISIBLE keeps the indicator's space, so the layout does not shift.
            outerIndicator.setVisibility(INVISIBLE);
        }
        setSlideState(1);
    }

    public void dismiss() {
        // The null check lets dismiss run before inflation.
        if (panel != null && panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
        }
        if (outerIndicator != null) {
            outerIndicator.setVisibility(VISIBLE);
        }
        setSlideState(0);
    }

    public boolean isShowing() {
        return slideState == 1;
    }

    /** A drag up opens the bar, a drag down closes it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what makes this view receive the matching up.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                // The threshold is 20 dp in pixels: at density 3 it is 60, so lifting 80 px above
                // the down point gives dy -80 and opens the bar; moves under 60 either way do
                // nothing.
                if (dy < -getResources().getDisplayMetrics().density * 20) {
                    show();
                } else if (dy > getResources().getDisplayMetrics().density * 20) {
                    dismiss();
                }
                return true;
            default:
                // Moves and cancels are consumed but ignored; only the down and up positions
                // count.
                return true;
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (v == wifiButton) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            boolean enable = !wifi.isWifiEnabled();
            // Selected shows the state after the attempt: on success the new state, on failure the
            // old one.
            v.setSelected(wifi.setWifiEnabled(enable) ? enable : !enable);
        } else if (v == ringerButton) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Toggles only between normal and vibrate, so from silent the ringer goes to normal.
            int mode = audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                    ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL;
            audio.setRingerMode(mode);
            // Selected means the ringer is on.
            v.setSelected(mode == AudioManager.RINGER_MODE_NORMAL);
        } else if (v == calculatorButton) {
            // Asks for any main activity in the calculator category rather than a named app.
            LockerWindowLauncher.startActivitySafely(context,
                    Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
        } else if (v == cameraButton) {
            LockerWindowLauncher.startActivitySafely(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        }
    }

    /**
     * Drops the click listener, so the view no longer references its handler.
     */
    public static void releaseView(View view) {
        if (view != null) {
            view.setOnClickListener(null);
        }
    }
}
