/*
 * Keeps one shared instance for the whole process, made on the first request; the context argument
 * is not used, and the panel and the covered view are public fields that other code sets and
 * reads.
 */
package unnamed;

import android.content.Context;

/**
 * The shortcut panel that a system-bar gesture opens over the locker, and the view it covers.
 */
public final class ShortcutController {
    private static ShortcutController instance;

    public Panel panel;
    public Object overlay;

    public static synchronized ShortcutController getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutController();
        }
        return instance;
    }

    public static class Panel {
        public Object owner;

        public void hide() {
        }
    }
}
