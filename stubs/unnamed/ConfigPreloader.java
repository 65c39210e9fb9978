// Stand-in for an SDK's background warm-up of its config data; the stand-in SDKs have nothing to load.
package unnamed;

import android.content.Context;

public final class ConfigPreloader {
    public static void init(Context context) {
    }
}
