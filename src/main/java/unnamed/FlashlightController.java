/*
 * Singleton over the first camera that reports a flash. It tracks the torch state both from its
 * own switches and from the system's torch callback. Callers get it through getInstance, which
 * returns null on a device without a flash.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * The camera flash used as a torch. There is none on a device without a camera that has a flash.
 */
public final class FlashlightController {
    private static FlashlightController instance;

    private final CameraManager cameraManager;
    private final String cameraId;
    /** Null until the torch callback or a switch tells: a new process can't know. */
    private volatile Boolean flashOn;

    private FlashlightController(CameraManager cameraManager, String cameraId) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        // Follows the torch also when another app switches it.
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean enabled) {
                // Only the chosen camera's events count. The callback was registered with a null
                // handler, so it arrives on the looper of the thread that first built the
                // instance.
                if (id.equals(FlashlightController.this.cameraId)) {
                    flashOn = enabled;
                }
            }
        }, null);
    }

    /**
     * Null when no camera has a flash.
     */
    public static synchronized FlashlightController getInstance(Context context) {
        if (instance == null) {
            CameraManager manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            // When no camera has a flash the instance stays null and every later call scans again.
            // An access failure returns null without caching anything.
            try {
                for (String id : manager.getCameraIdList()) {
                    Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    if (flash != null && flash) {
                        instance = new FlashlightController(manager, id);
                        break;
                    }
                }
            } catch (CameraAccessException e) {
                return null;
            }
        }
        return instance;
    }

    /**
     * True unless the torch is known to be off: before the torch callback has reported, it may
     * have been left on by another process.
     */
    public boolean isFlashOn() {
        return flashOn == null || flashOn;
    }

    /**
     * Switches the torch; done, when given, runs once the switch was made.
     */
    public void setFlashOn(boolean on, Runnable done) {
        try {
            cameraManager.setTorchMode(cameraId, on);
            // The state is recorded right after a successful call, without waiting for the torch
            // callback to confirm it.
            flashOn = on;
            // done runs synchronously on the caller's thread, and not at all when the switch
            // throws.
            if (done != null) {
                done.run();
            }
        } catch (CameraAccessException e) {
            // the camera is in use: the torch stays as it is
        }
    }
}
