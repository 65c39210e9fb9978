// Stand-in for the lock-screen SDK's app adapter: holds the app context it is made with.
package unnamed;

import android.content.Context;

public class LockerAdapter {
    public final Context context;

    public LockerAdapter(Context context) {
        this.context = context;
    }
}
