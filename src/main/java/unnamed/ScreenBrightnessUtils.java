package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen brightness, 0 to 255: the system setting and a single window's value.
 */
public final class ScreenBrightnessUtils {
    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static boolean isAutoBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** This window only, until it closes. */
    public static void setWindowBrightness(Activity activity, Window window, int brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = Math.max(brightness, 1) / 255f;
        window.setAttributes(params);
    }

    /** The system-wide value; it needs the WRITE_SETTINGS grant, without which it stays. */
    public static void setScreenBrightness(Context context, int brightness) {
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    static void putSystemInt(Context context, String name, int value) {
        try {
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (SecurityException e) {
            // WRITE_SETTINGS not granted
        }
    }
}
