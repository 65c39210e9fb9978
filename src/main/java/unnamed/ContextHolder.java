/*
 * A static slot for the application context; it stays null until init is called.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context for helpers that are not handed one.
 */
public final class ContextHolder {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
