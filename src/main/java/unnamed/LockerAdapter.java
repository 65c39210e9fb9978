/*
 * Holds the context through which the lock screen code reaches the app; it is set once and never
 * replaced.
 */
package unnamed;

import android.content.Context;

/**
 * The app's side of the lock screen: the app context it is made with.
 */
public class LockerAdapter {
    public final Context context;

    public LockerAdapter(Context context) {
        this.context = context;
    }
}
