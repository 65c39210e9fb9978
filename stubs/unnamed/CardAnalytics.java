// Stand-in for the analytics SDK's card events. There is no stats service: events are dropped.
package unnamed;

public final class CardAnalytics {
    public static void report(String page, String action, String from) {
    }
}
