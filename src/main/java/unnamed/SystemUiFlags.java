/*
 * A fixed table indexed by group; only group 3 has any bits set.
 */
package unnamed;

/**
 * Fixed system UI flags per group. Group 3 is the translucent-bar screens: bit 1 translucent status
 * bar, bit 2 translucent navigation bar, bit 4 transparent background (not set).
 */
public final class SystemUiFlags {
    private static final int[] FLAGS = {0, 0, 0, 1 | 2};

    public static boolean isFlagSet(int group, int bit) {
        // For example, isFlagSet(3, 2) is true, isFlagSet(3, 4) is false, and any group outside 0
        // to 3 gives false.
        return group >= 0 && group < FLAGS.length && (FLAGS[group] & bit) != 0;
    }
}
