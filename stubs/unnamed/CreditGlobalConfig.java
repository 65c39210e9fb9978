package unnamed;

import android.content.Context;

/**
 * Stand-in for the credit SDK's config "credit_global.prop". The SDK is absent and holds no config to reread.
 */
public final class CreditGlobalConfig {

    public static void reload(Context context) {
    }
}
