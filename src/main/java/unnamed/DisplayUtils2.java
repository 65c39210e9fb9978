package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Display helpers.
 */
public final class DisplayUtils2 {
    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
