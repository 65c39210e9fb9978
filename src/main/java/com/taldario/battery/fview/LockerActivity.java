/*
 * Hosts a LockerMainView as the content of an activity shown over the keyguard. It tracks the live
 * instance in a static field, so finishLocker can close it from anywhere.
 */
package com.taldario.battery.fview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taldario.battery.activity.LockerMainView;

/**
 * The lock screen as an activity over the keyguard, for when the app may not draw over other
 * apps.
 */
public class LockerActivity extends FragmentActivity {
    /** The locker activity is showing. */
    public static boolean n;
    private static LockerActivity instance;
    private LockerMainView lockerView;

    public static void finishLocker() {
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true);
        instance = this;
        n = true;
        lockerView = new LockerMainView(this, (byte) 0);
        setContentView(lockerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view only when it reports itself inflated.
        if (lockerView.inflated) {
            lockerView.release();
        }
        // A newer activity may already own instance, so only the owner clears it and n.
        if (instance == this) {
            instance = null;
            n = false;
        }
    }
}
