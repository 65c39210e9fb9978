package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * Whether a speech recogniser is installed, and which one.
 */
public final class VoiceSupportUtils {
    private VoiceSupportUtils() {
    }

    public static boolean isVoiceSupported(Context context) {
        return getCurrentEngine(context) != null;
    }

    /** The package of the activity that takes voice input, or null when there is none. */
    public static String getCurrentEngine(Context context) {
        ComponentName component = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .resolveActivity(context.getPackageManager());
        return component == null ? null : component.getPackageName();
    }
}
