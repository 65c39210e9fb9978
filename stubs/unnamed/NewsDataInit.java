// Stand-in for the news SDK's data setup in the :news process; there is no news feed to set up.
package unnamed;

import android.app.Application;

public final class NewsDataInit {
    public static void init(Application application) {
    }
}
