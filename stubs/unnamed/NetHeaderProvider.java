// Stand-in for the network SDK's request-header provider; the stand-in SDK sends no requests.
package unnamed;

import android.content.Context;

public class NetHeaderProvider {
    public final Context context;

    public NetHeaderProvider(Context context) {
        this.context = context;
    }
}
