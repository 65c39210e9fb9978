/*
 * A vertical layout inflated from network_link_error_view whose retry view calls back an
 * OnRefreshListener. The owner toggles it with showError and can snapshot it into a bitmap.
 */
package com.selvivo.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
    /** The error's text and button, redrawn when the error page shows again. */
    public ErrorContent errorContent = new ErrorContent();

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
        // The background is set on every call, so a theme switch takes effect even when visibility
        // does not change.
        setBackgroundColor(night ? 0xFF1E1E1E : 0xFFFFFFFF);
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setRefreshBtnClickListener(final OnRefreshListener listener) {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a non-null one must be passed.
                listener.onRefresh();
            }
        });
    }

    /** The error page as it looks now, for the tab manager; null before it is laid out. */
    public Bitmap getThumbnail() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // RGB_565 uses two bytes per pixel and no alpha, so a 1080 by 1920 view takes about 4.1
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The error page's content. */
    public final class ErrorContent {
        public void refresh() {
            // Calls the outer view: invalidate redraws it, and requestLayout remeasures it in case
            // its content changed size.
            invalidate();
            requestLayout();
        }
    }
}
