/*
 * Builds a coloured bar with a message and a hidden stop button, and fades itself in through
 * showAnimator. When the fade-in ends, displayMode becomes 2, and a safe toast schedules message
 * 1, which hides it three seconds later. A danger toast stays until stop or a direct hideToast.
 * Every hide passes through hideToast, the one method that drops a pending auto-hide and resets
 * displayMode; stop also sends the controller home.
 */
package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

import unnamed.UiController;

/**
 * The site-safety toast under the address bar: green for a safe site (it hides itself after a
 * few seconds), red with a "stop" button for a malicious or phishing site.
 */
public class SecurityToast extends FrameLayout {
    public Context context;
    public LinearLayout toastBackground;
    public TextView messageView;
    public TextView stopButton;
    /**
     * Read when the fade-in ends to decide on auto-hide; showDangerStyle sets it false, and hide
     * acts only while it is true.
     */
    public boolean isSafe;
    public int securityLevel;
    /** Set when something else took the screen; the toast then keeps its state but stays hidden. */
    public boolean isInterrupted;
    public boolean debug;
    /** 2 while the toast shows and waits for its auto-hide (message 1). */
    public int displayMode;
    public ObjectAnimator showAnimator;
    public Handler handler;
    private UiController uiController;

    public SecurityToast(Context context) {
        this(context, null);
    }

    public SecurityToast(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        toastBackground = new LinearLayout(context);
        toastBackground.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        toastBackground.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setTextColor(0xffffffff);
        // Zero width with weight 1 keeps the message in the space left of the stop button.
        toastBackground.addView(messageView, new LinearLayout.LayoutParams(0, -2, 1f));
        stopButton = new TextView(context);
        stopButton.setText(R.string.security_toast_stop);
        stopButton.setTextColor(0xffffffff);
        stopButton.setVisibility(GONE);
        toastBackground.addView(stopButton);
        addView(toastBackground, new LayoutParams(-1, -2));
        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToast();
                if (uiController != null) {
                    uiController.goHome();
                }
            }
        });
        // Bound to the main looper, so hideToast changes visibility on the UI thread wherever the
        // message is sent from.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    hideToast();
                }
            }
        };
        // Fades the whole toast, background and text together, from invisible to opaque in 300 ms.
        showAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        showAnimator.setDuration(300);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                displayMode = 2;
                if (isSafe) {
                    // The 3000 ms count starts once the toast is fully shown; a danger toast never
                    // schedules it.
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
            }
        });
    }

    public void setUIController(UiController uiController) {
        this.uiController = uiController;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat.
     */
    public void setToastBackgroundColor(int colorRes) {
        toastBackground.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    /** Red background and the stop button, for a malicious or phishing site. */
    public void showDangerStyle() {
        isSafe = false;
        toastBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.security_toast_danger));
        stopButton.setVisibility(VISIBLE);
    }

    public void hide() {
        // Only a visible safe toast is hidden here, so a danger warning survives this call and
        // leaves only through stop or a direct hideToast.
        if (getVisibility() == VISIBLE && isSafe) {
            hideToast();
        }
    }

    public void hideToast() {
        // Message 1 is removed first, so a pending auto-hide cannot fire on a toast that is shown
        // again later.
        handler.removeMessages(1);
        displayMode = 0;
        setVisibility(GONE);
    }
}
