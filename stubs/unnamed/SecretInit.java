// Stand-in for the security SDK's secret setup; there is no native secret store.
package unnamed;

import android.content.Context;

public final class SecretInit {
    public static void prepare() {
    }

    public static void init(Context context) {
    }
}
