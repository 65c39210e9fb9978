/*
 * A compound row view. The constructor inflates storage_info_view into itself and keeps its icon,
 * title, summary and progress bar, and each setter changes one of those parts directly. Hiding the
 * summary or the bar uses GONE, so the hidden part frees its space instead of leaving a gap.
 */
package com.selvivo.browser.download_v2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * One row of StorageMainView: icon, title, a summary line and a used-space bar (0..100).
 */
public class StorageInfoView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    /**
     * Unlike the other parts, the summary is public, so callers can reach it besides through its
     * setters.
     */
    public TextView summaryView;
    private final ProgressBar progressBar;

    public StorageInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become children of this layout and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.storage_info_view, this, true);
        iconView = (ImageView) findViewById(R.id.storage_icon);
        titleView = (TextView) findViewById(R.id.storage_title);
        summaryView = (TextView) findViewById(R.id.storage_summary);
        progressBar = (ProgressBar) findViewById(R.id.storage_progress);
    }

    public void setStorageIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setStorageTitle(String title) {
        titleView.setText(title);
    }

    public void setStorageSummary(String summary) {
        summaryView.setText(summary);
    }

    public void setStorageSummaryVisible(boolean visible) {
        summaryView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressBarVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * ProgressBar clamps values outside 0..max, so an out-of-range percentage shows as an empty or
     * full bar.
     */
    public void setStorageProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
