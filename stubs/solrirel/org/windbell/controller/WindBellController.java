// Stand-in for the wind-bell SDK's controller (the hot-word bell window over the browser). The SDK
// is absent: the browser never gets a bell, so these parts stay empty.
package solrirel.org.windbell.controller;

import solrirel.org.windbell.view.WindBellContainerView;

public class WindBellController {
    /** The bell's container view, while it shows. */
    public WindBellContainerView i;
    public BellWindow bellWindow;

    /** The bell's window. */
    public static class BellWindow {
        /** Closes the window after the given delay in milliseconds. */
        public void hide(int delayMillis) {
        }
    }
}
