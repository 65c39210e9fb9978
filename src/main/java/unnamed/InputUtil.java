/*
 * Small input helpers: showing the keyboard for a view, recording typed text in the browser
 * provider, checking the connection and checking the Android version.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvivo.browser.app.SuperBrowserApplication;

/**
 * Soft keyboard and typed-input helpers.
 */
public final class InputUtil {
    /** Focuses the view and shows the keyboard once the view is attached. */
    public static void showSoftInput(final View view) {
        view.requestFocus();
        // Posting waits for the view's queue to run, after the focus request, so the keyboard is
        // asked for a focused, attached view.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT marks the request as not made explicitly by the user.
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Keeps what was typed: a search in BrowserProvider's search_record, an address as a history
     * row (bookmark = 0) of its bookmarks.
     */
    public static void addHistory(String text, boolean isUrl) {
        ContentValues values = new ContentValues();
        Uri uri;
        if (isUrl) {
            values.put("url", text);
            // The address also fills the title column.
            values.put("title", text);
            values.put("bookmark", 0);
            uri = BookmarkManager.BOOKMARKS_URI;
        } else {
            values.put("content", text);
            uri = Uri.parse("content://com.superai.lambda.provider.Browser/search_record");
        }
        // Uses the application context, so this works without an Activity.
        SuperBrowserApplication.appContext.getContentResolver().insert(uri, values);
    }

    /** Whether the device is online (the rate-us prompt needs the store). */
    public static boolean isAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no manager and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Android 13 and later show their own "copied" notice. */
    public static boolean isClipboardToastBuiltIn(Context context) {
        // Only the SDK level decides; the context is not read.
        return Build.VERSION.SDK_INT >= 33;
    }
}
