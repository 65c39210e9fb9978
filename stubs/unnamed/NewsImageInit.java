// Stand-in for the news SDK's image-loader setup in the :news process; there are no news images.
package unnamed;

import android.app.Application;

public final class NewsImageInit {
    public static void init(Application application) {
    }
}
