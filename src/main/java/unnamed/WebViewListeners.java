/*
 * Global holders for the code listener CodeDispatcher uses and for a state listener, plus that
 * listener's callbacks.
 */
package unnamed;

public final class WebViewListeners {

    public static CodeListener codeListener;
    public static StateListener listener;

    public interface StateListener {
        boolean isEnabled();

        void onVisibilityChanged(boolean hasVerified);

        void onReset();

        void onStart();

        void onStop();
    }
}
