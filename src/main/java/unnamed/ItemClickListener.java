/*
 * One listener per row button, reporting the row position stored at the latest bind and the
 * clicked view's id to a callback.
 */
package unnamed;

import android.view.View;

/**
 * Click listener of a list row's button; the adapter sets position on every bind.
 */
public final class ItemClickListener implements View.OnClickListener {
    public int position;
    private final Callback callback;

    public ItemClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The position is read at click time, so a rebound row reports its new place; with a
            // null callback a click does nothing.
            callback.onItemClick(v, position, v.getId());
        }
    }

    public interface Callback {
        void onItemClick(View anchor, int position, int viewId);
    }
}
