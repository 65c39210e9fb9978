/*
 * Creates a ChargingView as the page's whole content and passes it to the optional listener at
 * once, before it is returned to be attached. The listener must be set before onCreateView, or it
 * is never called. Visibility changes are passed on to the view as a hint, and release frees the
 * view. Both null-check the view because either can come before onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldario.battery.fview.ChargingView;

/**
 * The locker activity's middle page: the charging view.
 */
public class ChargingHolder extends ViewVisibilityFragment {
    public Listener listener;
    public ChargingView chargingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chargingView = new ChargingView(inflater.getContext());
        if (listener != null) {
            listener.onChargingViewReady(chargingView);
        }
        return chargingView;
    }

    @Override
    public void applyVisibility(boolean visible) {
        super.applyVisibility(visible);
        if (chargingView != null) {
            chargingView.setViewVisibleHint(visible);
        }
    }

    @Override
    public void release() {
        if (chargingView != null) {
            chargingView.release();
        }
    }

    public interface Listener {
        void onChargingViewReady(ChargingView chargingView);
    }
}
