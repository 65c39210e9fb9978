// Stand-in for the stats SDK's event counters. There is no stats service: counts are dropped.
package unnamed;

import android.content.Context;

public final class StatsReporter {
    public static void report(Context context, int id, int count) {
    }

    public static void report(Context context, int id) {
    }

    public static void reportStat(Context context, int id, int count) {
    }

    public static void logEvent(Context context, int id, int count) {
    }

    public static void addCount(Context context, int id, int count) {
    }
}
