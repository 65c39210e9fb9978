/*
 * Connects ItemTouchHelper to a DragSwipeController. Long-press drag and swipe are always enabled,
 * and the controller supplies drag and swipe flags for each position. Completed drags and swipes
 * are passed back as moveItem and removeItem with adapter positions.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public final class DragSwipeCallback extends ItemTouchHelper.Callback {

    private final DragSwipeController controller;

    public DragSwipeCallback(DragSwipeController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy, int actionState, boolean active) {
        // Rows whose swipe flags are -1 skip the default drawing, so headers do not follow the
        // finger.
        if (controller.getSwipeFlags(viewHolder.getLayoutPosition()) != -1) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dx, dy, actionState, active);
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Flags are chosen by layout position, while the actions below use adapter positions.
        int position = viewHolder.getLayoutPosition();
        return makeMovementFlags(
                controller.getDragFlags(position),
                controller.getSwipeFlags(position));
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        controller.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // This reports success even when the controller ignored the move.
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        controller.removeItem(viewHolder.getAdapterPosition());
    }
}
