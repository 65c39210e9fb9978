// Stand-in for the network SDK: holds the context and config the app gives it.
package unnamed;

import android.content.Context;

public final class NetworkSdk {
    public static Context context;
    public static NetworkSdkConfig config;
}
