/*
 * One static wrapper that turns any failure of a system service lookup into null.
 */
package unnamed;

import android.content.Context;

public final class SystemServices {

    /**
     * The system service of that name, or null when the lookup fails.
     */
    public static Object getSystemService(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (Exception e) {
            return null;
        }
    }
}
