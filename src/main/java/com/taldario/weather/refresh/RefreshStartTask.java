/*
 * Starts a refresh from code instead of from a drag. Intended to be posted as a Runnable. It does
 * nothing while a refresh is running or when the layout has no sun header, and otherwise shows the
 * header at its trigger height before calling startRefreshing.
 */
package com.taldario.weather.refresh;

import android.view.View;

import android.support.v4.view.ViewCompat;

public final class RefreshStartTask implements Runnable {

    final MaterialRefreshLayout layout;

    public RefreshStartTask(MaterialRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.isRefreshing) {
            return;
        }
        if (layout.sunLayout != null) {
            layout.sunLayout.setVisibility(View.VISIBLE);

            // Overlay mode shows the header at full scale and at once; otherwise the content is
            // animated down and the header is sized when that animation ends.
            if (layout.isOverlay) {

                ViewCompat.setScaleX(layout.sunLayout, 1.0f);
                ViewCompat.setScaleY(layout.sunLayout, 1.0f);

                layout.sunLayout.getLayoutParams().height = (int) layout.headerHeight;
                layout.sunLayout.requestLayout();
            } else {
                layout.animateViewTo(layout.targetView, layout.headerHeight, layout.sunLayout);
            }

            layout.startRefreshing();
        }


    }
}
