// Stand-in for the wind-bell SDK's hot-word drawer; see WindBellController.
package solrirel.org.windbell.view;

public class WindBellDrawer {
    /** Its hot-word list. */
    public Words a;

    public static class Words {
        /** Reloads the hot words. */
        public void a() {
        }
    }
}
