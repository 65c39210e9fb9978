/*
 * Passes code plus 24900 (100 becomes 25000) to WebViewListeners.codeListener, or does nothing
 * when none is set.
 */
package unnamed;

import android.content.Context;

public final class CodeDispatcher {

    public static void dispatch(Context context, int code) {
        if (WebViewListeners.codeListener != null) {
            CodeListener codeListener = WebViewListeners.codeListener;
            if (codeListener != null) {
                codeListener.onCode(context, (code + 24900));
            }
        }
    }
}
