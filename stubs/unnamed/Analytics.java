// Stand-in for the analytics SDK's event helpers and the adapters the stats SDK is given. There is
// no analytics service: events are dropped.
package unnamed;

import android.os.Bundle;

public final class Analytics {
    /** Common info (ids, channel) that the stats SDK attaches to events. */
    public static class CommonInfoAdapter {
    }

    /** Common parameters for the stats SDK's scenes. */
    public static class CommonSdkParams {
    }

    /** The class the stats SDK reports through. */
    public static class Reporter {
    }

    public static void logEvent(int code, Bundle params) {
    }

    public static void logEvent(String name) {
    }

    public static void logEvent(String name, String value) {
    }

    public static void logEvent(String name, String from, String to) {
    }

    public static void logEvent(String name, boolean from, boolean to) {
    }

    public static void logAction(String name, String source) {
    }

    public static void logActionWithTarget(String name, String source, String target) {
    }

    public static void logShow(String name) {
    }

    public static void logSwitch(String name, String source) {
    }

    public static void logClick(String name) {
    }

    public static void logClick(String name, String source) {
    }

    public static void logDuration(String name, long duration, long sinceLast) {
    }

    /** Whether a typed query may go into an event; nothing is sent here, so none does. */
    public static boolean shouldLogQuery(String query) {
        return false;
    }

    public static void logCardToggle(String card, boolean from, boolean to) {
    }

    public static void logValueChange(String name, String from, String to) {
    }

    public static void logMenuClick(String name) {
    }

    public static void logSearch(String query, String from, String source, String engine) {
    }

    public static void logSearch(String query, String from, String type, String source, String engine, int engineIndex, String engineSource) {
    }

    public static void logRefreshSearch(String from, String source, String engine) {
    }
}
