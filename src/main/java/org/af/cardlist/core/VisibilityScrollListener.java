/*
 * Reports items coming into view during scrolling by calling onViewVisible on their
 * DelegatingViewHolder. It remembers the first and last visible positions from the previous scroll
 * event. On the first event with items on screen it reports every visible position, and afterwards
 * only the positions newly revealed at the edge the list is moving toward. When the layout has no
 * visible item, both positions reset, so the next event reports the whole screen again.
 */
package org.af.cardlist.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.af.cardlist.layout.CardLayoutManager;

public class VisibilityScrollListener extends RecyclerView.OnScrollListener {

    private int firstPosition = -1;
    private int lastPosition  = -1;
    private CardLayoutManager layoutManager;

    public VisibilityScrollListener(CardLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    private void notifyItemVisible(RecyclerView recyclerView, int position) {
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            RecyclerView.ViewHolder h = recyclerView.findContainingViewHolder(view);
            if (h != null) {
                // The cast assumes every holder in this list is a DelegatingViewHolder.
                DelegatingViewHolder holder = (DelegatingViewHolder) h;
                holder.onViewVisible(view);
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int newFirst = layoutManager.findFirstVisibleItemPosition();
        int newLast = layoutManager.findLastVisibleItemPosition();
        if (newFirst == RecyclerView.NO_POSITION || newLast == RecyclerView.NO_POSITION) {
            firstPosition = RecyclerView.NO_POSITION;
            lastPosition = RecyclerView.NO_POSITION;
            return;
        }
        // A positive dy means moving toward later items, so new items appear at the bottom; zero
        // counts as the other direction.
        boolean dirUp  = dy > 0;
        if (firstPosition == RecyclerView.NO_POSITION) {
            firstPosition = newFirst;
        }
        if (lastPosition == RecyclerView.NO_POSITION) {
            lastPosition = newLast;
            for (int i = firstPosition; i <= lastPosition; i++) {
                notifyItemVisible(recyclerView, i);
            }
        }
        // when scrolling back towards the top, notify the items that newly appeared above
        if (firstPosition != newFirst) {
            // Example: with firstPosition 6 and newFirst 3 while scrolling back, positions 5, 4
            // and 3 are reported; a shift of one reports just newFirst.
            if (!dirUp && firstPosition > newFirst) {
                int offset = firstPosition - newFirst;
                if (offset > 1) {
                    for (int i = firstPosition - 1; i >= newFirst; i--) {
                        notifyItemVisible(recyclerView, i);
                    }
                } else {
                    notifyItemVisible(recyclerView, newFirst);
                }
            }
            // Updated even when the direction does not match, so items leaving the screen are
            // tracked but never reported.
            firstPosition = newFirst;
        }
        if (lastPosition != newLast) {
            // Example: with lastPosition 7 and newLast 10 while moving forward, positions 8, 9 and
            // 10 are reported.
            if (dirUp && newLast > lastPosition) {
                int offset = newLast - lastPosition;
                if (offset > 1) {
                    for (int i = lastPosition + 1; i <= newLast; i++) {
                        notifyItemVisible(recyclerView, i);
                    }
                } else {
                    notifyItemVisible(recyclerView, newLast);
                }
            }
            lastPosition = newLast;
        }
    }
}
