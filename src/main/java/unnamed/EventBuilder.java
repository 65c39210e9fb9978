/*
 * Collects string parameters in a Bundle and sends them as one event to the shared "account"
 * analytics logger. Set eventId before send, since it defaults to 0; send does nothing if the
 * logger is null.
 */
package unnamed;

import android.os.Bundle;

public final class EventBuilder {
    public int eventId;
    private static AnalyticsLogger analytics = AnalyticsLogger.getInstance("account");
    private Bundle params = new Bundle();

    private EventBuilder() {
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public final EventBuilder putParam(String key, String value) {
        this.params.putString(key, value);
        return this;
    }

    public final void send() {
        if (analytics != null) {
            analytics.logEvent(this.eventId, this.params);
        }
    }
}
