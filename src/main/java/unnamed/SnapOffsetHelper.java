/*
 * LinearSnapHelper with an off switch: while disableSnap is true the snap distance is {0, 0}, so
 * no snap scroll happens; otherwise the default distance is used.
 */
package unnamed;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SnapOffsetHelper extends LinearSnapHelper {
    public boolean disableSnap = false;

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        if (this.disableSnap) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, view);
    }
}
