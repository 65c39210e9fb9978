/*
 * Checks that broadcasting to TorchUtils.CloseCameraFlashReceiver switches off a torch this
 * process never turned on itself, that FlashlightController then reports the flash off, and that
 * the callback held in TorchUtils.closeCallback runs and is then cleared. The test sets up a fake
 * camera with a flash, turns the torch on only through CameraManager, and registers the callback.
 * It then idles the main looper so the broadcast is delivered before the assertions run.
 */
package com.taldario.util.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FlashlightController;

@RunWith(RobolectricTestRunner.class)
public class TorchUtilsTest {

    @Test
    public void theNotificationIntentTurnsTheTorchOffInANewProcessAndRunsTheCloseCallbackOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CameraManager cameras = app.getSystemService(CameraManager.class);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Camera "0" is marked as having a flash unit, so the receiver has a torch that it can
        // switch.
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        // the torch was switched on in another process; this one is new
        cameras.setTorchMode("0", true);
        final AtomicBoolean closed = new AtomicBoolean();
        // The local variable close holds a strong reference to the Runnable, so the WeakReference
        // stored below cannot lose it to garbage collection before the broadcast arrives.
        Runnable close = new Runnable() {
            @Override
            public void run() {
                closed.set(true);
            }
        };
        TorchUtils.closeCallback = new WeakReference<>(close);

        app.sendBroadcast(new Intent(app, TorchUtils.CloseCameraFlashReceiver.class));
        // Under Robolectric, sendBroadcast only queues the delivery; idling the main looper is
        // what runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(FlashlightController.getInstance(app).isFlashOn());
        assertTrue(closed.get());
        // Running the callback is not enough: the receiver must also drop the static reference
        // afterwards.
        assertNull(TorchUtils.closeCallback);
    }
}
