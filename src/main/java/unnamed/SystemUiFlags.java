package unnamed;

/**
 * The app's fixed system-bar choices, by group. Group 3, the translucent bars: 1 status bar,
 * 2 navigation bar, 4 transparent background. The app uses a translucent status bar only.
 */
public final class SystemUiFlags {
    private static final int[] GROUPS = {0, 0, 0, 1};

    public static boolean isFlagSet(int group, int bit) {
        return group >= 0 && group < GROUPS.length && (GROUPS[group] & bit) != 0;
    }
}
