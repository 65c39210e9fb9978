// Stand-in for the stats SDK's agent: keeps what the app hands it and sends nothing.
package unnamed;

import android.app.Application;

public final class StatsAgent {
    private static Application application;
    private static Object commonInfo;
    private static Class<?> reporterClass;

    public static void attach(Application app) {
        application = app;
    }

    public static void setCommonInfo(Object info) {
        commonInfo = info;
    }

    public static void register(Application app, Class<?> reporter) {
        reporterClass = reporter;
    }
}
