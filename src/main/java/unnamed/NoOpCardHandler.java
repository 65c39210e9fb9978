package unnamed;

import android.content.Context;

/**
 * Default handler implementation that does nothing.
 */
public class NoOpCardHandler implements CardHandler {
    /**
     * Ignores the context, so CardReporter.attach does nothing with this handler.
     */
    @Override
    public void attach(Context context) {}
}
