/*
 * Implemented by the lock screen's host and read through ScreenStateProvider.
 */
package unnamed;

/**
 * Tells whether the lock screen is showing.
 */
public interface ScreenState {
    boolean isShowing();
}
