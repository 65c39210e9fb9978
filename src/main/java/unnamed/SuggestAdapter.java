/*
 * Adds nothing to SuggestAdapterBase; the constructor passes the context on.
 */
package unnamed;

import android.content.Context;

/**
 * The locker search's suggestion cells.
 */
public final class SuggestAdapter extends SuggestAdapterBase {
    public SuggestAdapter(Context context) {
        super(context);
    }
}
