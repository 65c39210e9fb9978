/*
 * Passes the extras of each received broadcast to SmsCardHandler, which builds the card; the
 * receiver itself keeps no state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A received SMS becomes a card on the lock screen.
 */
public class SmsCardReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SmsCardHandler.handleSms(context, intent.getExtras());
    }
}
