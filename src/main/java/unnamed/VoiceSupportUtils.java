/*
 * Starts speech recognition for search when a recognizer exists, and names the current search
 * engine through AddressBarSuggestHelper. It also turns colour strings into ints, with a fallback
 * colour.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.speech.RecognizerIntent;

/** Voice search and the chosen search engine, as the search bars report them. */
public final class VoiceSupportUtils {
    /** The request code of the speech recognizer; its result (EXTRA_RESULTS) is the spoken query. */
    public static final int REQUEST_VOICE_SEARCH = 4099;

    /** Whether the device has a speech recognizer. */
    public static boolean isVoiceSupported(Context context) {
        // resolveActivity returns null when no installed activity handles the recognizer intent.
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(context.getPackageManager()) != null;
    }

    public static void startVoiceSearch(Activity activity) {
        // Asks the recognizer for its web-search language model.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        try {
            // The spoken text comes back in the activity's onActivityResult under
            // REQUEST_VOICE_SEARCH, so the caller must handle that request code there.
            activity.startActivityForResult(intent, REQUEST_VOICE_SEARCH);
        } catch (ActivityNotFoundException e) {
            // no recognizer: the button does nothing
        }
    }

    /** The name of the search engine the user chose. */
    public static String getSearchEngine(Context context) {
        return AddressBarSuggestHelper.getInstance(context).getSearchEngineName(-1);
    }

    /** A colour as #rrggbb; anything else gives the address bar's blue. */
    public static int parseColor(String color) {
        try {
            // Color.parseColor also accepts #aarrggbb and some colour names such as red. Catching
            // RuntimeException means any other parse failure gives the fallback.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0xff2196f3;
        }
    }
}
