/*
 * Estimates the remaining minutes from the level, then scales the estimate down for each drain
 * that is on.
 */
package unnamed;

/**
 * Rough remaining battery time in minutes from the level alone, when the sampler has no answer:
 * about 30 hours for a full battery, less with the screen, radios and sync on.
 */
public final class MemoryBudget {
    private static final long FULL_MINUTES = 1833L;

    public static long calculate(int level, int status) {
        // The level is a percent, and a negative level gives -1; for example, level 50 gives 1833
        // * 50 / 100 = 916.
        return level < 0 ? -1L : FULL_MINUTES * level / 100;
    }

    public static long calculate(int level, boolean wifi, boolean bluetooth, boolean gps, boolean sync,
                                 boolean rotate, int brightness, boolean cellular) {
        long minutes = calculate(level, 0);
        int drains = (wifi ? 1 : 0) + (bluetooth ? 1 : 0) + (gps ? 1 : 0) + (sync ? 1 : 0) + (rotate ? 1 : 0) + (cellular ? 1 : 0);
        // each radio or service on takes 5%, the brightness (0 to 100) up to 20% more
        return minutes * (100 - 5 * drains - brightness / 5) / 100;
    }
}
