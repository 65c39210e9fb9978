/*
 * Holds a TextClock for the time and, separately, watches time broadcasts to report the formatted
 * date. A receiver registered while the view is attached calls updateDate. updateDate notifies the
 * listener only when the weekday-and-date text differs from the last one sent.
 */
package com.taldario.screenstyle.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taldario.locker.sdk.R;

/** The big clock of the lock screen; tells its listener the date text whenever the date changes. */
public class ClockView extends FrameLayout {
    private OnDateChangeListener listener;
    private String date;
    /**
     * Runs on each broadcast, including every minute through TIME_TICK.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDate();
        }
    };

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextClock textClock = new TextClock(context);
        textClock.setId(R.id.v_clockview_textclock);
        textClock.setTextColor(getResources().getColor(R.color.weather_text));
        addView(textClock);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
        // Clearing the cached date makes the new listener get the current date at once.
        date = null;
        updateDate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Registered on attach and unregistered on detach, so the two calls must stay paired.
        getContext().registerReceiver(timeReceiver, filter);
        // Catches any date change missed while the view was detached.
        updateDate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(timeReceiver);
    }

    private void updateDate() {
        String now = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        // The cache updates only when a listener exists, so a change made before one is set is
        // reported once it is set.
        if (!now.equals(date) && listener != null) {
            date = now;
            listener.onDateChanged(now);
        }
    }

    public interface OnDateChangeListener {
        void onDateChanged(String time);
    }
}
