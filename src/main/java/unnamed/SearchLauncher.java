package unnamed;

import android.content.Context;

public class SearchLauncher {
    private static final String TAG = SearchLauncher.class.getSimpleName();
    public Context context;
    public SearchPresenter presenter;
    public String pendingQuery = "";

    public SearchLauncher(Context context) {
        // Keeps only the application context so that no Activity is retained.
        this.context = context.getApplicationContext();
    }
}
