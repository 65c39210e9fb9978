package unnamed;

import android.content.Context;

/**
 * Stand-in for the anti-cheat SDK's hook to the device-fingerprint ("Shumeng") SDK, which the app
 * implements.
 */
public abstract class ShumengDelegate {

    public abstract void setData(String key, String value);

    public abstract void go(Context context, String data);
}
