package unnamed;

import android.content.Context;

import java.util.Random;

/**
 * Throttles and jitters the value from BatteryTimeEstimator before it is shown.
 */
public final class ProlongCalculator {

    private static String logTag;
    private static long lastUpdateTime = 0L;
    private static long lastSampleTime = 0L;
    private static long lastSampleValue = 0L;
    private static int updateCount = 0;
    private static long throttledValue = 0L;
    private static long lastRawValue = 0L;
    private static boolean initialized = false;
    public static long jitter = 0L;
    private static boolean forceRefresh = false;
    private static Random random = new Random();

    static {
        logTag = "PerformanceDataHelper";
    }

    /*
     * BatteryTimeEstimator.estimateBatteryTime(context, level) calculates the time estimated here
     */
    public static long getThrottledTime(Context context, int level) {
        // Within the one-minute window the last shown value stays.
        long timeNow = throttledValue;

        // calculate the performance data
        long rawValue = BatteryTimeEstimator.estimateBatteryTime(context, level);

        // lastUpdateTime starts at 0, so the first call always passes the check below.
        long timeDiff = System.currentTimeMillis() - lastUpdateTime;

        // flush calculation result at most once a minute unless the value changed or a refresh is forced
        if (timeDiff > 60000L || forceRefresh || rawValue != lastRawValue) {

            // Normal updates subtract a 2 to 3 percent jitter. A raw value of 1000 gives a jitter
            // of 20 to 29, so 971 to 980 is returned. A forced refresh returns the raw value and
            // resets the jitter.
            if (!forceRefresh) {
                // apply a small random jitter to the value
                jitter = (long) (rawValue * (2 + random.nextFloat()) / 100);
                timeNow = rawValue - jitter;
                // Only the jittered path restarts the one-minute window.
                lastUpdateTime = System.currentTimeMillis();
            } else {
                timeNow = rawValue;
                forceRefresh = false;
                jitter = 0L;
            }

            lastRawValue = rawValue;
        }

        throttledValue = timeNow;

        return throttledValue;
    }
}
