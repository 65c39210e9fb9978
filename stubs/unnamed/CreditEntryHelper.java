// Stand-in for the credit SDK's page hooks: the app gets told when a credit page shows or hides.
package unnamed;

import android.content.Context;

public final class CreditEntryHelper {
    public interface PageListener {
        void onPageShown(Context context);

        void onPageHidden();
    }
}
