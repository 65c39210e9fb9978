/*
 * Each call writes SCREEN_BRIGHTNESS_MODE through ScreenBrightnessUtils.putSystemInt, setting it
 * to automatic or to manual; the brightness level itself is not written here.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Switches the system's automatic brightness (needs the WRITE_SETTINGS grant).
 */
public final class NightModeController {
    public static void enableAutoBrightness(Context context) {
        ScreenBrightnessUtils.putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void disableAutoBrightness(Context context) {
        ScreenBrightnessUtils.putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
