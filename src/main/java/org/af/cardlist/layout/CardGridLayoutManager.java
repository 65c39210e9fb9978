/*
 * Wraps a GridLayoutManager behind the CardLayoutManager interface and forwards the position and
 * scroll queries unchanged. getRecyclerViewLayoutManager is the one place that adds behaviour:
 * given an adapter, it installs a span size lookup that reads each item's view type, so some cards
 * fill a whole row.
 */
package org.af.cardlist.layout;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.af.cardlist.core.ViewTypeUtil;

public class CardGridLayoutManager implements CardLayoutManager {
    private GridLayoutManager layoutManager;
    public CardGridLayoutManager(GridLayoutManager manager) {
        this.layoutManager = manager;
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
    public <T extends RecyclerView.Adapter> RecyclerView.LayoutManager getRecyclerViewLayoutManager(final T adapter) {
        // With a null adapter no lookup is installed and the manager keeps whatever span sizes it
        // had; each non-null call replaces the previous lookup.
        if (adapter != null) {
            this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    int viewType = adapter.getItemViewType(i);
                    // full-line cards take the whole row
                    if (ViewTypeUtil.getViewTypeCategory(viewType) == Integer.MIN_VALUE) {
                        // For example, with a span count of 3, an item whose view type category is
                        // Integer.MIN_VALUE gets 3 spans and any other item gets 1.
                        return CardGridLayoutManager.this.layoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }

        return this.layoutManager;
    }

    @Override
    public int getItemCount() {
        return layoutManager.getItemCount();
    }
}
