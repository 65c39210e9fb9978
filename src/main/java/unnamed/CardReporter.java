/*
 * Lazily created singleton that forwards attach calls to the handler of CardConfig2.instance. The
 * handler is read once, at creation, so if no config exists at that point attach does nothing.
 */
package unnamed;

import android.content.Context;

public final class CardReporter {

    private static CardReporter instance;
    private CardHandler handler;

    public static CardReporter getInstance() {
        if (instance == null) {
            instance = new CardReporter();
        }
        return instance;
    }

    private CardReporter() {
        CardConfig2 config = CardConfig2.instance;
        if (config != null) {
            handler = config.handler;
        }
    }

    public final void attach(Context context) {
        if (handler != null) {
            handler.attach(context);
        }
    }
}
