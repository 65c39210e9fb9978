package unnamed;

import android.content.Context;
import android.content.Intent;

public final class SearchLauncher$1 implements ClipQueryListener {
    final SearchLauncher launcher;

    public SearchLauncher$1(SearchLauncher searchLauncher) {
        this.launcher = searchLauncher;
    }

    @Override
    public final void onQuery(String query) {
        Context context = this.launcher.context;
        // A null query is sent as an empty string.
        if (query == null) {
            query = "";
        }
        Intent intent = new Intent();
        intent.setAction("com.selvivo.browser.CLIPBOARD_SEARCH");
        try {
            // Limited to this app's package, so only its own activity receives the action.
            intent.setPackage(context.getPackageName());
            // The flags include FLAG_ACTIVITY_NEW_TASK, which is needed when starting from an
            // application context. Any failure to start is silently ignored.
            intent.addFlags(272629760);
            intent.putExtra("query", query);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
