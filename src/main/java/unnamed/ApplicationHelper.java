/*
 * Lazily created singleton holding the Context from the first getInstance call; later calls ignore
 * their argument.
 */
package unnamed;

import android.content.Context;

public final class ApplicationHelper {
    public Context context;
    private static ApplicationHelper instance;

    private ApplicationHelper(final Context context) {
        // Stored as given, not converted to the application context.
        this.context = context;
    }

    public static ApplicationHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new ApplicationHelper(context);
        }
        return instance;
    }
}
