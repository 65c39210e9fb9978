// Stand-in for the download SDK's popup dialogs; it shows none.
package unnamed;

import android.app.Application;

public final class DownloadDialogs {
    private static DownloadDialogPolicy policy;

    public static void init(Application application, DownloadDialogPolicy dialogPolicy) {
        policy = dialogPolicy;
    }
}
