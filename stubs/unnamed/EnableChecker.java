// Stand-in for the unlock-scene SDK's on/off callback.
package unnamed;

public interface EnableChecker {
    boolean isEnabled();
}
