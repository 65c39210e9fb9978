/*
 * Implemented by a card host; a card calls attach once it has opened something.
 */
package unnamed;

import android.content.Context;

/**
 * The hook a card host gives the cards: attach when a card reports that it opened something.
 */
public interface CardHandler {
    void attach(Context context);
}
