package com.selvivo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivo.browser.R;

/**
 * "Network error" with a retry button.
 */
public class NetworkLinkErrorView extends LinearLayout {
    public TextView retryButton;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public NetworkLinkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.network_link_error_view, this);
        retryButton = (TextView) findViewById(R.id.network_error_retry);
    }

    /** Shows the error in place of the page, or hides it; night mode darkens it. */
    public void showError(boolean show, boolean night) {
        setBackgroundColor(night ? 0xFF1E1E1E : 0xFFFFFFFF);
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setRefreshBtnClickListener(final OnRefreshListener listener) {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefresh();
            }
        });
    }
}
