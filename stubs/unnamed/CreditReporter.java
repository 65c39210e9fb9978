// Stand-in for the credit SDK's value reporter. There is no credit service: reports are dropped.
package unnamed;

import android.content.Context;

public final class CreditReporter {
    private static CreditReporter instance;

    public static synchronized CreditReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CreditReporter();
        }
        return instance;
    }

    public void report(String key, String value) {
    }
}
