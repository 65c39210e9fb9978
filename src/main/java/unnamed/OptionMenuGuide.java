/*
 * Lazily created, process-wide property store over "option_menu_guide.prop"; getInstance uses
 * double-checked locking and keeps the application context, so the caller's activity is not held.
 */
package unnamed;

import android.content.Context;

public class OptionMenuGuide extends PropertyStore {
    private static OptionMenuGuide instance;
    private static boolean initialized = false;

    public static OptionMenuGuide getInstance(Context context) {
        if (instance == null) {
            synchronized (OptionMenuGuide.class) {
                if (instance == null) {
                    instance = new OptionMenuGuide(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private OptionMenuGuide(Context context) {
        super(context, "option_menu_guide.prop");
    }
}
