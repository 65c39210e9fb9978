// Stand-in for the credit SDK's new-user gift dialog. There is no credit service, so nothing is
// shown.
package unnamed;

import android.content.Context;

public final class NewUserSpreeDialog {
    public static void show(Context context) {
    }
}
