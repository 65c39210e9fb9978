/*
 * Turns named events into Bundles and forwards each, with its event code, to the static eventSink.
 * Every log method drops the event when its name is empty.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class EventTracker {

    public static BundleCallback2 eventSink;

    public static void logEvent(String name, String extras) {
        if (isBlank(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        // The source key is added only for non-empty extras, so receivers must allow it to be
        // absent.
        if (!TextUtils.isEmpty(extras)) {
            bundle.putString("from_source_s", extras);
        }
        sendBundle(67262581, bundle);
    }

    public static void logDuration(String name, long duration) {
        if (isBlank(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putLong("duration_l", duration);
        sendBundle(67240565, bundle);
    }

    public static void logStateChange(String name, String sourceState, String targetState) {
        if (isBlank(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("from_state_s", sourceState);
        bundle.putString("to_state_s", targetState);
        sendBundle(67248245, bundle);
    }

    /**
     * Events are dropped until both SceneCardGate.appContext and eventSink are set; nothing is
     * queued for later.
     */
    public static void sendBundle(int what, Bundle bundle) {
        if (null != SceneCardGate.appContext && null != eventSink) {
            eventSink.onResult(what, bundle);
        }
    }

    public static boolean isBlank(String text) {
        return TextUtils.isEmpty(text);
    }

}
