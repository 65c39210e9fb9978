// Stand-in for the credit SDK's balance store. There is no credit service, so the balance is 0.
package unnamed;

import android.content.Context;

public final class CreditBalanceHelper {
    public static long getBalance(Context context) {
        return 0;
    }
}
