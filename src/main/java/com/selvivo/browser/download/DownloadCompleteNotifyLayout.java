/*
 * A frame that creates one DownloadCompletedNotifyView pinned to its bottom edge and passes
 * listeners and colours on to it. The two setters write straight into the card's package-private
 * fields, which its action and close buttons read when tapped. Calling a setter again replaces the
 * earlier listener.
 */
package com.selvivo.browser.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import unnamed.DownloadNotifyCallback;

/**
 * Holds the download notice at the bottom of the browser screen.
 */
public class DownloadCompleteNotifyLayout extends FrameLayout {
    public DownloadCompletedNotifyView notifyView;

    public DownloadCompleteNotifyLayout(Context context) {
        this(context, null);
    }

    public DownloadCompleteNotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        notifyView = new DownloadCompletedNotifyView(context);
        // Full width, wrapped height, at the bottom of the frame.
        addView(notifyView, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public void setClickListener(DownloadCompletedNotifyView.ClickListener listener) {
        notifyView.clickListener = listener;
    }

    public void setDownloadNotifyClickCallback(DownloadNotifyCallback callback) {
        notifyView.notifyCallback = callback;
    }

    /**
     * Only the background and the three text views change; the action button keeps its fixed blue.
     */
    public void setNightMode(boolean nightMode) {
        notifyView.setBackgroundColor(nightMode ? 0xff212121 : 0xffffffff);
        notifyView.titleView.setTextColor(nightMode ? 0xffe0e0e0 : 0xff212121);
        notifyView.fileNameView.setTextColor(nightMode ? 0xff9e9e9e : 0xff616161);
        notifyView.summaryView.setTextColor(nightMode ? 0xff9e9e9e : 0xff616161);
    }
}
