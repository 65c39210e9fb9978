// Stand-in for the credit SDK's tip dialog. There is no credit service, so nothing is shown.
package unnamed;

import android.content.Context;

public final class CreditTipDialog {
    public static void show(Context context) {
    }
}
