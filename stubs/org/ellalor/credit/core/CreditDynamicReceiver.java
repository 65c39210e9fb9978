// Stand-in for the credit (points) SDK's receiver of credit changes. There is no credit server, so
// no change (balance, check-in days, a cash withdrawal) ever reaches it.
package org.ellalor.credit.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CreditDynamicReceiver extends BroadcastReceiver {

    /** Registers the receiver for the activity's life: with no credit server there is nothing to listen to. */
    public static void c(Activity activity, CreditDynamicReceiver receiver) {
    }

    /** Unregisters it. */
    public static void d(Activity activity, CreditDynamicReceiver receiver) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** The balance changed. */
    protected void a(long balance) {
    }

    /** The days checked in so far. */
    protected void a(int checkedInDays) {
    }

    /** A cash withdrawal of the given kind was asked for. */
    protected void a(Context context, int withdrawCash) {
    }
}
