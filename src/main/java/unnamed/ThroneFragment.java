/*
 * Shows a ThroneRightView as the fragment's whole view, and passes visibility changes and release
 * on to that view.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldario.lock.throne.ui.ThroneRightView;

/**
 * The locker activity's right page: the card list.
 */
public class ThroneFragment extends ViewVisibilityFragment {
    private ThroneRightView throneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, not inflated, and kept so the later callbacks can reach it.
        throneView = new ThroneRightView(inflater.getContext());
        return throneView;
    }

    @Override
    public void applyVisibility(boolean visible) {
        super.applyVisibility(visible);
        // Visibility may be applied before onCreateView has run, while throneView is still null.
        if (throneView != null) {
            throneView.setViewVisibleHint(visible);
        }
    }

    @Override
    public void release() {
        // Same guard: a view that was never created has nothing to release.
        if (throneView != null) {
            throneView.release();
        }
    }
}
