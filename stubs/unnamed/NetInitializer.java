// Stand-in for the network SDK's initializer; the stand-in SDK has no client to set up.
package unnamed;

import android.content.Context;

public class NetInitializer {
    public void init(Context context) {
    }
}
