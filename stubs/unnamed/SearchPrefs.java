// Stand-in for the search-protocol SDK's own preferences: the SDK's client keeps there what the
// search host answered for the app's switches.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SearchPrefs {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("search_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getPrefs(context);
    }
}
