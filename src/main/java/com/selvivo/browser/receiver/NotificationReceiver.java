/*
 * Reacts only to the "notify_click_clear" action; any other intent, or a null one, is ignored.
 */
package com.selvivo.browser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvivo.browser.settings.BrowserDataClearActivity;

/**
 * Taps on the "clear" notification open the browsing-data clear screen.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "notify_click_clear".equals(intent.getAction())) {
            Intent clear = new Intent(context, BrowserDataClearActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is needed to start one from it.
            clear.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(clear);
        }
    }
}
