/*
 * Callback that receives an integer result code with a Bundle of data; CardListConfig carries one
 * as its callback.
 */
package unnamed;

import android.os.Bundle;

public interface BundleCallback2 {

    void onResult(int code, Bundle data);
}
