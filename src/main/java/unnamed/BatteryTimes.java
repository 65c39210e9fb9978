package unnamed;

/**
 * Splits a remaining battery time in minutes into hours and minutes.
 */
public final class BatteryTimes {

    public static int[] estimate(long minutes) {
        // 125 minutes gives {2, 5}; negative input gives negative parts, for example {-2, -5}.
        return new int[]{(int) (minutes / 60), (int) (minutes % 60)};
    }
}
