/*
 * Builds an ACTION_SEND text intent with the url as text and the title as subject, wraps it in a
 * chooser titled with the title, and starts it from any context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a bookmark's url as plain text through the system chooser.
 */
public final class BookmarkShare {
    public static void share(Context context, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, title);
        // Starting from a context that is not an Activity, such as the application context, needs
        // a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Any failure, such as no activity to handle the chooser, is caught, so the share then
            // does nothing.
            context.startActivity(chooser);
        } catch (Exception e) {
        }
    }
}
