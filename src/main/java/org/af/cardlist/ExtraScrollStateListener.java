/*
 * Tracks which adapter positions scroll into view and tells each item's DelegatingViewHolder what
 * percent of the item is on screen. onScrolled reads the first and last visible positions from the
 * CardLayoutManager and seeds the remembered edges on its first usable call. It then hands the
 * leading edge (the last position when scrolling down, the first otherwise) to
 * updateItemVisibility. Items passed over between the old and new edge are reported at 100, while
 * the edge item is measured by reportItemVisibility, which finds the view through a one-entry
 * cache and turns its on-screen rectangle into a rounded percent.
 */
package org.af.cardlist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.af.cardlist.core.DelegatingViewHolder;
import org.af.cardlist.layout.CardLayoutManager;

/**
 * Reports to the view holders how many percent of their item is visible while scrolling.
 */
public class ExtraScrollStateListener extends RecyclerView.OnScrollListener {
    private CardLayoutManager layoutManager;
    /**
     * -1 means not yet seeded; onScrolled replaces it once the layout manager reports a real
     * position.
     */
    private int firstVisiblePosition = -1;
    private int lastVisiblePosition = -1;
    /**
     * Together with currentView, this forms a one-entry cache used by findViewAtPosition.
     */
    private int cachedPosition = -1;
    private View currentView;
    /**
     * Reused for every measurement so that each report does not allocate a new Rect.
     */
    private Rect visibleRect;
    /**
     * Captured on the first onScrolled call; until then notifyVisibilityPercent reports nothing.
     */
    private RecyclerView recyclerView;

    public ExtraScrollStateListener(CardLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleRect = new Rect();
    }

    public void setLayoutManager(CardLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Reports the items passed over since the last call as fully visible and the new
     * edge item with its measured visible percent.
     */
    private void updateItemVisibility(int newPositon, boolean onScrollDown) {
        if (onScrollDown) {
            // Example: remembered last 5, new last 8 gives positions 5, 6 and 7 at 100 and
            // position 8 measured. The old edge is included in the loop.
            int distance = newPositon - lastVisiblePosition;
            if (distance > 0) {
                for (int i= lastVisiblePosition;i<newPositon;i++) {
                    reportItemVisibility(i, 100);
                }
                reportItemVisibility(newPositon, -1);
            } else if (distance == 0) {
                reportItemVisibility(newPositon, -1);
            } else if (newPositon < lastVisiblePosition) {
                reportItemVisibility(newPositon, -1);
            }
            lastVisiblePosition = newPositon;
        } else {
            int distance = firstVisiblePosition - newPositon;
            if (distance > 0) {
                // Example: remembered first 7, new first 4 gives positions 7, 6 and 5 at 100 and
                // position 4 measured.
                for (int i = firstVisiblePosition; i>newPositon;i--) {
                    reportItemVisibility(i, 100);
                }
                reportItemVisibility(newPositon, -1);
            } else if (firstVisiblePosition == newPositon) {
                reportItemVisibility(newPositon, -1);
            } else if (firstVisiblePosition < newPositon) {
                reportItemVisibility(newPositon, -1);
            }
            firstVisiblePosition = newPositon;
        }
    }

    // -1 means the visible percent is measured from the view, any other value reports 100
    private void reportItemVisibility(int position, int visibilityState) {
        View targetView = findViewAtPosition(position);
        if (targetView != null) {
            if (visibilityState == -1) {
                // Fills the shared rect with the part of the view visible on screen, in global
                // coordinates.
                targetView.getGlobalVisibleRect(visibleRect);
                int measuredHeight = targetView.getMeasuredHeight();
                int visibleHeight = Math.abs(visibleRect.top - visibleRect.bottom);
                // Multiplying by 1.0f forces float division; for example, 50 visible pixels of a
                // 200-pixel view give 25.0.
                float rate = (visibleHeight / (measuredHeight * 1.0f)) * 100;
                notifyVisibilityPercent(targetView, rate);
            } else {
                notifyVisibilityPercent(targetView, 100);
            }
        }
    }

    private void notifyVisibilityPercent(View targetView, float rate) {
        if (recyclerView != null) {
            // Math.rint rounds to the nearest integer with ties to even, so 62.5 becomes 62.
            int rateToInt = (int) Math.rint(rate);
            // Every holder in this list must be a DelegatingViewHolder, or the cast below throws
            // ClassCastException.
            RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(targetView);
            if (viewHolder != null) {
                ((DelegatingViewHolder) viewHolder).onViewVisibleWithPercent(targetView, rateToInt);
            }
        }
    }

    private View findViewAtPosition(int position) {
        // On a cache hit the view is looked up again only if the earlier lookup returned null.
        if (cachedPosition == position) {
            if (currentView == null) {
                currentView = layoutManager.findViewByPosition(position);
            }
        } else {
            currentView = layoutManager.findViewByPosition(position);
            cachedPosition = position;
        }

        return currentView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only the first RecyclerView seen is kept; later calls from another list do not replace
        // it.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        // A dy of 0 is treated as scrolling up, so the first visible position is used.
        final boolean onScrollDown = dy > 0;
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        // decide position
        if (firstVisiblePosition != -1 && lastVisiblePosition != -1) {
            if (this.firstVisiblePosition == -1) {
                this.firstVisiblePosition = firstVisiblePosition;
            }
            if (this.lastVisiblePosition == -1) {
                this.lastVisiblePosition = lastVisiblePosition;
                // On the initial seed, every item from first up to, but not including, last is
                // reported at 100, including a partly shown first item. Only the last item is
                // measured.
                for (int i=this.firstVisiblePosition;i<lastVisiblePosition;i++) {
                    reportItemVisibility(i, 100);
                }
                reportItemVisibility(lastVisiblePosition, -1);
            }
            // This also runs on the seeding call; with an unchanged edge, it just measures the
            // edge item again.
            if (onScrollDown) {
                // dispatch for the last visible view
                updateItemVisibility(lastVisiblePosition, true);
            } else {
                // dispatch for the first visible view
                updateItemVisibility(firstVisiblePosition, false);
            }
        }
    }
}
