/*
 * A static holder; get returns null until a host assigns state.
 */
package unnamed;

/**
 * The lock screen's state source, when its host sets one.
 */
public final class ScreenStateProvider {
    public static ScreenState state;

    public static ScreenState get() {
        return state;
    }
}
