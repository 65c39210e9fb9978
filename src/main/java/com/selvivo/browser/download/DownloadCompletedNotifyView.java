/*
 * A horizontal card holding an icon, a weighted column of title, file name and summary, an action
 * label, and a close icon. Both taps set dismissed. The action tap goes to notifyCallback when
 * nightModeGuide is set and to clickListener otherwise, while the close tap always goes to
 * notifyCallback. Either listener may be null, in which case a tap only marks the card dismissed.
 */
package com.selvivo.browser.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DownloadNotifyCallback;

/**
 * The "download complete" card: file icon, title, file name or summary, an action (open, install,
 * play) and a close button. The night-mode guide reuses it with its own texts.
 */
public class DownloadCompletedNotifyView extends LinearLayout {
    /** The card's action was tapped. */
    public interface ClickListener {
        void onClick();
    }

    public Context context;
    public ImageView iconView;
    public TextView titleView;
    public TextView fileNameView;
    public TextView summaryView;
    public TextView actionButton;
    public String fileName;
    public String directory;
    /** 0 package, 1 picture, 2 audio, 3 video, other a file. */
    public int fileType;
    /**
     * Set by either button; nothing in this class clears it or hides the card.
     */
    public boolean dismissed;
    /**
     * When true, the action tap goes to notifyCallback instead of clickListener.
     */
    public boolean nightModeGuide;
    ClickListener clickListener;
    DownloadNotifyCallback notifyCallback;

    public DownloadCompletedNotifyView(Context context) {
        this(context, null);
    }

    public DownloadCompletedNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp around the card and on the sides of the text column: 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        addView(iconView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        texts.addView(titleView);
        fileNameView = new TextView(context);
        texts.addView(fileNameView);
        summaryView = new TextView(context);
        texts.addView(summaryView);
        // A width of 0 with weight 1 lets the text column take all the space left by the icon,
        // action and close views.
        addView(texts, new LayoutParams(0, -2, 1f));
        actionButton = new TextView(context);
        actionButton.setTextColor(0xff1e88e5);
        addView(actionButton);
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(close);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked before the callback runs, so the callback already sees the card as
                // dismissed.
                dismissed = true;
                if (nightModeGuide) {
                    if (notifyCallback != null) {
                        notifyCallback.onNotifyClick();
                    }
                } else if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports through notifyCallback in both modes, so that callback cannot tell
                // a close from a guide action tap.
                dismissed = true;
                if (notifyCallback != null) {
                    notifyCallback.onNotifyClick();
                }
            }
        });
    }
}
