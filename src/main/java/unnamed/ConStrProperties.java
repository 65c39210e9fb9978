/*
 * Double-checked singleton over the "con_str.prop" PropertyStore, built on the application context
 * and carrying a RemoteConfigReader2.
 */
package unnamed;

import android.content.Context;

public class ConStrProperties extends PropertyStore {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ConStrProperties instance;
    public static final boolean DEBUG = DebugFlags.enabled;
    public Context context;
    public RemoteConfigReader2 cloudAttribute;

    private ConStrProperties(final Context context) {
        super(context, "con_str.prop");
        this.context = context;
        cloudAttribute = new RemoteConfigReader2();
    }

    public static ConStrProperties getInstance(final Context context) {
        if (instance == null) {
            synchronized (ConStrProperties.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity, and
                    // only the first caller's context is used.
                    instance = new ConStrProperties(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
