/*
 * Listener receiving a Bundle; StrategyController keeps a static instance.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener {

    void onBundle(final Bundle bundle);

}
