// Stand-in for the ad SDK's click-area setting: with no ad server there is no setting, so the
// whole card stays clickable.
package unnamed;

import android.content.Context;

public final class AdClickConfig {
    private static final AdClickConfig INSTANCE = new AdClickConfig();

    public static AdClickConfig getInstance(Context context) {
        return INSTANCE;
    }

    public String getClickAreaConfig() {
        return null;
    }
}
