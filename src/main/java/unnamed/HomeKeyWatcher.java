/*
 * Turns close-system-dialogs broadcasts into home-key callbacks. The constructor builds the
 * receiver and an intent filter for that action; the public context, receiver and filter are there
 * for the caller to register with, and callback is read on each broadcast, so it can be set or
 * changed after registration.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class HomeKeyWatcher {
    public boolean registered = false;
    public CloseDialogReceiver receiver;
    public Context context;
    public IntentFilter filter;
    public HomeKeyCallback callback;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        receiver = new CloseDialogReceiver(this);
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public interface HomeKeyCallback {
        void onHomeKey();
    }

    public static final class CloseDialogReceiver extends BroadcastReceiver {

        private HomeKeyWatcher owner;

        private CloseDialogReceiver(HomeKeyWatcher owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");

                // Only a "homekey" reason with a callback set reaches onHomeKey; a missing reason
                // or any other, such as "recentapps", is ignored.
                if (reason != null) {
                    if (owner.callback != null) {
                        if (reason.equals("homekey"))
                            owner.callback.onHomeKey();
                        else if (reason.equals("recentapps"))
                            ;// the recents key is not handled
                    }
                }
            }
        }
    }
}
