// Stand-in for the analytics SDK's named event logger. There is no analytics service: events are
// dropped.
package unnamed;

import android.os.Bundle;

public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static AnalyticsLogger getInstance(String name) {
        return new AnalyticsLogger();
    }

    public void logEvent(int eventId, Bundle params) {
    }
}
