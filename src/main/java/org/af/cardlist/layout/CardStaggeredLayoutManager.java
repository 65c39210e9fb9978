package org.af.cardlist.layout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class CardStaggeredLayoutManager implements CardLayoutManager {
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Captured once at construction. The last-position methods index with it while their arrays
     * are sized from the live span count, so the two must stay equal.
     */
    private int spanCount;

    public CardStaggeredLayoutManager(StaggeredGridLayoutManager manager) {
        layoutManager = manager;
        spanCount = layoutManager.getSpanCount();
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        int[] into = new int[this.layoutManager.getSpanCount()];
        this.layoutManager.findFirstCompletelyVisibleItemPositions(into);
        // Each span reports its own position and only span 0's is returned. With spans at {4, 5,
        // 3} this gives 4, not the minimum 3.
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
        // Only the last span's value is used here. {9, 11, 10} gives 10, not the maximum 11.
        return into[spanCount - 1];
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        int[] into = new int[this.layoutManager.getSpanCount()];
        this.layoutManager.findLastCompletelyVisibleItemPositions(into);
        return into[spanCount - 1];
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
