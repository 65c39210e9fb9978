// Stand-in for the credit (points) SDK's context holder.
package unnamed;

import android.content.Context;

public final class CreditSdkContext {
    public static Context context;
}
