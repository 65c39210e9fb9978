/*
 * Hosts a hidden ContentView at its bottom edge and shares three helpers with it.
 * ShowAnimatorListener makes both views visible when the slide-in starts, and DismissHandler hides
 * the card when message 2 arrives. dismiss both cancels that pending message and hides the card.
 * The action button dismisses before it leaves for the system settings, so the card is gone when
 * the user comes back.
 */
package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * A guide card that slides up from the bottom of the browser and goes away by itself. Type 3 asks
 * the user to make the browser the default one; its button opens the system's default-app
 * settings.
 */
public class BrowserCommonGuidePopView extends FrameLayout {
    public Context context;
    public int guideType;
    public ContentView contentView;
    public ObjectAnimator showAnimator;
    public DismissHandler dismissHandler;

    public BrowserCommonGuidePopView(Context context) {
        this(context, null);
    }

    public BrowserCommonGuidePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contentView = new ContentView(context);
        // Hidden until ShowAnimatorListener shows it, so nothing is visible before a slide-in.
        contentView.setVisibility(GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, its own height, pinned to the
        // bottom.
        addView(contentView, new LayoutParams(-1, -2, Gravity.BOTTOM));
        // The handler runs on the main looper, so message 2 hides the card on the UI thread
        // whichever thread posts it.
        dismissHandler = new DismissHandler(this);
        contentView.actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also cancels any pending message 2.
                dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                // NEW_TASK lets the start work from a context that is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no default-app settings on this device
                }
            }
        });
    }

    public void dismiss() {
        // Removing message 2 keeps an auto-dismiss queued earlier from hiding a card that is shown
        // again later. Only the card is hidden; this outer view keeps its visibility.
        dismissHandler.removeMessages(2);
        contentView.setVisibility(GONE);
    }

    /** The card: message and button. */
    public static class ContentView extends LinearLayout {
        public final TextView messageView;
        public final TextView actionButton;

        public ContentView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(0xffffffff);
            // 16 dp in pixels, e.g. 32 px at density 2.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            messageView = new TextView(context);
            messageView.setTextColor(0xff212121);
            // Width 0 with weight 1 lets the message take whatever space the button leaves.
            addView(messageView, new LayoutParams(0, -2, 1f));
            actionButton = new TextView(context);
            actionButton.setText(R.string.set_default_action);
            actionButton.setTextColor(0xff1e88e5);
            addView(actionButton);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }
    }

    /** Message 2 takes the card away. */
    public static class DismissHandler extends Handler {
        private final BrowserCommonGuidePopView view;

        DismissHandler(BrowserCommonGuidePopView view) {
            super(Looper.getMainLooper());
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                view.dismiss();
            }
        }
    }

    /** Makes the card visible when its slide-in starts. */
    public static class ShowAnimatorListener extends AnimatorListenerAdapter {
        private final BrowserCommonGuidePopView view;

        public ShowAnimatorListener(BrowserCommonGuidePopView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Both views are made visible at the start, so the card shows through the whole
            // slide-in whatever state either was left in.
            view.setVisibility(VISIBLE);
            view.contentView.setVisibility(VISIBLE);
        }
    }
}
