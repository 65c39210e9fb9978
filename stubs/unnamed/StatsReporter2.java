// Stand-in for the analytics SDK's lock-screen events. There is no stats service: events are
// dropped.
package unnamed;

public final class StatsReporter2 {
    public static void report(String category, String name) {
    }

    public static void logEvent(String category, String name, String from) {
    }

    public static void logClick(String category, String name, String from) {
    }

    public static void logShow(String category, String name) {
    }

    public static void reportStart(String name) {
    }

    public static void reportEnd(String name) {
    }
}
