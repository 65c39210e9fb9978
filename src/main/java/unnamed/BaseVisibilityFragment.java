/*
 * A support Fragment that builds a bare FrameLayout in code as its view, using the inflater's
 * context.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment whose view is an empty frame that subclasses fill.
 */
public class BaseVisibilityFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is inflated and the container is not used, so subclasses add their content into
        // this frame.
        return new FrameLayout(inflater.getContext());
    }
}
