/*
 * Static helpers for showing toasts, dismissing dialogs and reading the screen width.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * View and window helpers.
 */
public final class ViewUtils {
    public static void showToast(Context context, String text, int duration) {
        // duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, text, duration).show();
    }

    /** Dismisses a showing dialog; a null one or one whose window is gone is left alone. */
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window was already detached
            }
        }
    }

    public static int getDisplayWidth(Context context) {
        // Pixels from the current display metrics, which change with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
