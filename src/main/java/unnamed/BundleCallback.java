/*
 * Callback receiving a Bundle result; ConfigHolder keeps one statically.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback {

    void onResult(final Bundle bundle);

}
