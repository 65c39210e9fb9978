/*
 * Process-wide holder of one context and one toolbar callback. The first getInstance call fixes
 * the context for good; contexts passed later are ignored, so whatever was passed first stays
 * referenced.
 */
package unnamed;

import android.content.Context;

public class SingletonContextHolder {
    private static SingletonContextHolder instance;
    public Context context;
    public ToolbarCallback listener;

    public interface ToolbarCallback {
        void onHide();

        void onShow();
    }

    private SingletonContextHolder(Context context) {
        this.context = context;
    }

    public static SingletonContextHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (SingletonContextHolder.class) {
                if (instance == null) {
                    instance = new SingletonContextHolder(context);
                }
            }
        }
        return instance;
    }
}
