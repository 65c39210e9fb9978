package unnamed;

import android.content.Context;

/**
 * Hooks a card host gives the cards: attach when a card reports, onInit when the module starts.
 */
public interface CardHandler {
    void attach(Context context);

    void onInit(Context context);
}
