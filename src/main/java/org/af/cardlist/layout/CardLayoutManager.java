/*
 * Position, scroll and item-count queries a card list needs from a RecyclerView layout manager,
 * plus getRecyclerViewLayoutManager, which returns the manager to attach and may configure it
 * using the adapter.
 */
package org.af.cardlist.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface CardLayoutManager {
    int findFirstCompletelyVisibleItemPosition();

    int findFirstVisibleItemPosition();

    int findLastVisibleItemPosition();

    int findLastCompletelyVisibleItemPosition();

    void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller);

    View findViewByPosition(int position);

    <T extends RecyclerView.Adapter> RecyclerView.LayoutManager getRecyclerViewLayoutManager(T adapter);

    int getItemCount();
}
