// Stand-in for the unlock-scene SDK's unlock trigger; it listens for nothing.
package unnamed;

public final class UnlockTrigger {
    public static void init() {
    }
}
