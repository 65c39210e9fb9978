/*
 * Walks a screen's whole view tree to find every address bar and refresh it. getInstance lazily
 * creates one shared instance under the class lock, and update(Activity) starts the walk at the
 * window's decor view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

/** Brings the address bars of a screen up to date after a browser mode (speed mode) changed. */
public final class AddressBarUpdater {
    private static AddressBarUpdater instance;

    public static synchronized AddressBarUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AddressBarUpdater();
        }
        return instance;
    }

    public void update(Activity activity) {
        // A null activity is ignored, so callers may pass one that is already gone.
        if (activity != null) {
            update(activity.getWindow().getDecorView());
        }
    }

    private void update(View view) {
        // Depth-first walk. A BrowserAddressBar is refreshed and its children are not searched, so
        // bars nested inside a bar are never reached.
        if (view instanceof BrowserAddressBar) {
            ((BrowserAddressBar) view).updateSearchBar();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                update(group.getChildAt(i));
            }
        }
    }
}
