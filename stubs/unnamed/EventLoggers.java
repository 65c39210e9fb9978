// Stand-in for the stats SDK's named event loggers; events go nowhere.
package unnamed;

import android.os.Bundle;

public final class EventLoggers {
    private static final Logger LOGGER = new Logger();

    public static final class Logger {
        public void log(int event, Bundle bundle) {
        }
    }

    public static Logger get(String name) {
        return LOGGER;
    }
}
