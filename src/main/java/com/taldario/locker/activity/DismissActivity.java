/*
 * An activity, started from any context, that shows over the keyguard and asks the system to
 * dismiss it. It exposes a static flag and instance, so other code can check it and finish it.
 */
package com.taldario.locker.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An empty screen under the lock screen's window that stands in for the keyguard: it shows over
 * the keyguard and asks it to go, so that after the locker unlocks, the phone is open.
 */
public class DismissActivity extends Activity {
    public static boolean isRunning;
    private static DismissActivity instance;

    public static void start(Context context) {
        Intent intent = new Intent(context, DismissActivity.class);
        // NEW_TASK is needed to start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    public static void dismiss() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true);
        ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).requestDismissKeyguard(this, null);
        isRunning = true;
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // Only the current instance clears the static, so an older one's destroy keeps a newer one
        // reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
