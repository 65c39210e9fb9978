/*
 * Turns clipboard text into a search: clipListener starts an activity for the clipboard-search
 * action inside this app's own package, passing the text as the "query" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class SearchLauncher {
    private static final String TAG = SearchLauncher.class.getSimpleName();
    public Context context;
    public SearchPresenter presenter;
    public String pendingQuery = "";

    public SearchLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    public final ClipboardWatcher.ClipChangeListener clipListener = new ClipboardWatcher.ClipChangeListener() {
        @Override
        public final void onClipChanged(String query) {
            Context context = SearchLauncher.this.context;
            // Null text becomes the empty string; if no activity handles the intent or starting it
            // fails, the error is swallowed.
            if (query == null) {
                query = "";
            }
            Intent intent = new Intent();
            intent.setAction("com.selvivo.browser.CLIPBOARD_SEARCH");
            try {
                intent.setPackage(context.getPackageName());
                intent.addFlags(272629760);
                intent.putExtra("query", query);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    };
}
