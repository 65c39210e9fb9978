/*
 * A fragment base that records the last visibility it was given and offers an empty release hook
 * for subclasses.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * A page of the locker activity: told when it shows or hides, and released with the locker.
 */
public class ViewVisibilityFragment extends Fragment {
    /**
     * False until applyVisibility is first called.
     */
    protected boolean viewVisible;

    public void applyVisibility(boolean visible) {
        viewVisible = visible;
    }

    public void release() {
    }
}
