/*
 * Builds a FrameLayout with a centred 32dp LoadingShadeCircleView, for HeaderRefreshRecyclerView
 * to resize. The list reports the pull fraction on each move. The ring rotates with it, and once
 * the fraction reaches 1 the header counts as refreshing and sets both the ring's and the
 * animator's flags. onRefreshComplete clears the refreshing and animator flags.
 */
package org.talvivio.trends.libhotboard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.talvivio.trends.libhotboard.common.LoadingShadeCircleView;

import unnamed.DensityUtils;
import unnamed.RefreshHeader;

/**
 * The hot board's pull-to-refresh header: a loading ring that turns with the pull and spins
 * while the board refreshes.
 */
public class RecyclerViewIconRefreshHeader implements RefreshHeader {
    private final FrameLayout headerView;
    private final LoadingShadeCircleView icon;
    public final IconAnimator iconAnimator = new IconAnimator();
    private boolean refreshing;

    public RecyclerViewIconRefreshHeader(Context context) {
        headerView = new FrameLayout(context);
        icon = new LoadingShadeCircleView(context);
        int size = DensityUtils.dpToPx(context, 32);
        headerView.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        iconAnimator.running = false;
    }

    /** A full pull (fraction 1 or more) starts the refresh, and the ring spins until it ends. */
    @Override
    public void onPullProgress(float fraction) {
        // Capped at one turn: fraction 0.5 gives 180 degrees, and 1.4 gives 360.
        icon.setRotation(360 * Math.min(fraction, 1));
        // Worked out anew on every move, so pulling back under a full pull before release cancels
        // the refresh.
        refreshing = fraction >= 1;
        iconAnimator.running = refreshing;
        icon.animating = refreshing;
        icon.invalidate();
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    /** Whether the ring spins; it stops drawing new turns once running is false. */
    public final class IconAnimator {
        public boolean running;
    }
}
