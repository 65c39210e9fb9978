// Stand-in for the secure SDK: keeps its config and runs no checks.
package unnamed;

import android.content.Context;

public final class SecureSdk {
    private static SecureConfig config;

    public static void init(Context context, SecureConfig secureConfig) {
        config = secureConfig;
    }
}
