/*
 * Holds static state shared between code that turns the flash on and the broadcast receiver that
 * turns it off. When the receiver fires, it switches the flash off if it is on, then runs the
 * registered close callback if it is still reachable and drops it.
 */
package com.taldario.util.tools;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import unnamed.FlashlightController;

/**
 * Holds the torch state shared with the receiver that turns the camera flash off.
 */
public final class TorchUtils {
    public static PendingIntent torchPendingIntent;
    public static WeakReference<Runnable> closeCallback;

    public static class CloseCameraFlashReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            FlashlightController flashlightController = FlashlightController.getInstance(context);
            if (flashlightController != null && flashlightController.isFlashOn()) {
                flashlightController.setFlashOn(false, null);
            }
            if (closeCallback != null && closeCallback.get() != null) {
                closeCallback.get().run();
                // Clearing and nulling the reference means one registration runs its callback at
                // most once.
                closeCallback.clear();
                closeCallback = null;
            }
        }
    }
}
