// Stand-in for the Stark ad SDK's FB helper: keeps the watched package list and its receiver; the
// ad SDK is absent, so package changes lead to nothing.
package org.saturn.stark.fbhelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class StarkFbHelper {
    private static StarkFbHelper instance;

    public Context a;
    public List<String> b;
    public FbHelperPackageReceiver c;

    private StarkFbHelper(Context context) {
        this.a = context;
    }

    public static synchronized StarkFbHelper a(Context context) {
        if (instance == null) {
            instance = new StarkFbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Would check the watched packages for the ad SDK; there is no ad SDK. */
    public void a() {
    }

    public static final class FbHelperPackageReceiver extends BroadcastReceiver {
        private final StarkFbHelper helper;

        public FbHelperPackageReceiver(StarkFbHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
