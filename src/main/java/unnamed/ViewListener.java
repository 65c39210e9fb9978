/*
 * Callbacks for receiving a ready view and for a reset.
 */
package unnamed;

import android.view.View;

public interface ViewListener {
    void onViewReady(View view);

    void onReset();
}
