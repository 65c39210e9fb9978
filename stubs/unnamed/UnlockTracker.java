// Stand-in for the analytics SDK's unlock report. There is no stats service: reports are dropped.
package unnamed;

public final class UnlockTracker {
    public static void reportUnlock(boolean smartLockActive, long startTime) {
    }
}
