/*
 * A lazily built singleton PropertyStore over "default_browser.prop" that always uses the
 * application context.
 */
package unnamed;

import android.content.Context;

/**
 * The default-browser guide's timings, from "default_browser.prop".
 */
public final class DefaultBrowserConfig extends PropertyStore {
    private static volatile DefaultBrowserConfig instance;

    private DefaultBrowserConfig(Context context) {
        super(context, "default_browser.prop");
    }

    public static DefaultBrowserConfig getInstance(Context context) {
        // Double-checked locking. Because the field is volatile, the unlocked first read sees a
        // fully built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (DefaultBrowserConfig.class) {
                if (instance == null) {
                    instance = new DefaultBrowserConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
