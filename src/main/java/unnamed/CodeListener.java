/*
 * Receives a context and the offset code from CodeDispatcher.dispatch.
 */
package unnamed;

import android.content.Context;

public interface CodeListener {

    void onCode(Context context, int code);

}
