/*
 * Lazily created shared holder of page views keyed by class, plus one ViewListener that callers
 * set directly.
 */
package unnamed;

import android.support.v4.util.ArrayMap;
import android.view.View;

public final class ViewCache {

    private static ViewCache instance;
    public ViewListener listener;
    public ArrayMap<Class, View> pageViews = new ArrayMap<>();

    private ViewCache() {
    }

    public static ViewCache getInstance() {
        if (null == instance) {
            instance = new ViewCache();
        }
        return instance;
    }
}
