// Stand-in for an SDK's background warm-up of its rule data; the stand-in SDKs have nothing to load.
package unnamed;

import android.content.Context;

public final class RulePreloader {
    public static void init(Context context) {
    }
}
