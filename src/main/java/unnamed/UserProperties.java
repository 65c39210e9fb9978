/*
 * Double-checked singleton over the "user.prop" PropertyStore, created once on the application
 * context; the context passed to later calls is ignored.
 */
package unnamed;

import android.content.Context;

public class UserProperties extends PropertyStore {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UserProperties instance;
    private Context context;

    private UserProperties(final Context context) {
        super(context, "user.prop");
        this.context = context;
    }

    public static UserProperties getInstance(final Context context) {
        if (instance == null) {
            synchronized (UserProperties.class) {
                if (instance == null) {
                    instance = new UserProperties(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
