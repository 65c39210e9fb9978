/*
 * Adapts a LinearLayoutManager to the CardLayoutManager interface by passing every query and the
 * smooth scroll straight to the wrapped manager, so each result is exactly what that manager
 * reports.
 */
package org.af.cardlist.layout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLinearLayoutManager implements CardLayoutManager {
    /**
     * Set once in the constructor; every method reads it without a null check.
     */
    private LinearLayoutManager layoutManager;
    public CardLinearLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public int findFirstVisibleItemPosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int findLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        return layoutManager.findLastCompletelyVisibleItemPosition();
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
        // The adapter is ignored: a linear layout has no span sizes to configure, so the wrapped
        // manager is returned as given.
        return layoutManager;
    }

    @Override
    public int getItemCount() {
        return layoutManager.getItemCount();
    }
}
