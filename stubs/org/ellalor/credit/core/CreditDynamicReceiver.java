// Stand-in for the credit (points) SDK's receiver of credit changes. There is no credit server, so
// only a broadcast sent inside the app reaches it: its extras are the balance, the check-in days
// and a cash withdrawal's kind.
package org.ellalor.credit.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CreditDynamicReceiver extends BroadcastReceiver {
    public static final String ACTION = "org.ellalor.credit.ACTION_CREDIT_CHANGED";

    /** Registers the receiver for the activity's life. */
    public static void c(Activity activity, CreditDynamicReceiver receiver) {
        activity.registerReceiver(receiver, new IntentFilter(ACTION));
    }

    /** Unregisters it. */
    public static void d(Activity activity, CreditDynamicReceiver receiver) {
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("balance")) {
            a(intent.getLongExtra("balance", 0L));
        }
        if (intent.hasExtra("check_in_days")) {
            a(intent.getIntExtra("check_in_days", 0));
        }
        if (intent.hasExtra("withdraw_cash")) {
            a(context, intent.getIntExtra("withdraw_cash", 0));
        }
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
