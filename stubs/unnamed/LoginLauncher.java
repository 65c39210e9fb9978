// Stand-in for the sign-in SDK's login entry. There is no sign-in service, so no login screen
// opens.
package unnamed;

import android.content.Context;

public final class LoginLauncher {
    public static void launch(Context context, int[] loginTypes) {
    }
}
