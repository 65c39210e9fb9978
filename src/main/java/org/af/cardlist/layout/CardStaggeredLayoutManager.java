/*
 * Adapts a StaggeredGridLayoutManager, whose visibility queries report one position per span, to
 * the single-position CardLayoutManager interface. Each query fills a fresh array sized to the
 * span count. The first-item queries take the first span's entry, and the last-item queries take
 * the largest entry through maxPosition. Scrolling, view lookup and item count pass straight
 * through.
 */
package org.af.cardlist.layout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class CardStaggeredLayoutManager implements CardLayoutManager {
    private StaggeredGridLayoutManager layoutManager;

    public CardStaggeredLayoutManager(StaggeredGridLayoutManager manager) {
        layoutManager = manager;
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        int[] into = new int[this.layoutManager.getSpanCount()];
        this.layoutManager.findFirstCompletelyVisibleItemPositions(into);
        // Only span 0's entry is used here, not the smallest across spans.
        return into[0];
    }

    @Override
    public int findFirstVisibleItemPosition() {
        int[] into = new int[this.layoutManager.getSpanCount()];
        this.layoutManager.findFirstVisibleItemPositions(into);
        return into[0];
    }

    @Override
    public int findLastVisibleItemPosition() {
        int[] into = new int[this.layoutManager.getSpanCount()];
        this.layoutManager.findLastVisibleItemPositions(into);
        // The highest value across all spans is used here. {9, 11, 10} gives 11.
        return maxPosition(into);
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        int[] into = new int[this.layoutManager.getSpanCount()];
        this.layoutManager.findLastCompletelyVisibleItemPositions(into);
        return maxPosition(into);
    }

    private static int maxPosition(int[] positions) {
        // Starting from the first entry rather than zero keeps an all-empty result as the
        // library's no-position value: {-1, 7} gives 7, and {-1, -1} gives -1.
        int max = positions[0];
        for (int position : positions) {
            if (position > max) {
                max = position;
            }
        }
        return max;
    }

    @Override
    public void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller) {
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public View findViewByPosition(int position) {
        return layoutManager.findViewByPosition(position);
    }

    @Override
    public <T extends RecyclerView.Adapter> RecyclerView.LayoutManager getRecyclerViewLayoutManager(T adapter) {
        return layoutManager;
    }

    @Override
    public int getItemCount() {
        return layoutManager.getItemCount();
    }
}
