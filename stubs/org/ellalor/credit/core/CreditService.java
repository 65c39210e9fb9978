// Stand-in for the credit (points) SDK's service start; there is no credit server.
package org.ellalor.credit.core;

import android.content.Context;

public final class CreditService {
    public static void a(Context context) {
    }
}
