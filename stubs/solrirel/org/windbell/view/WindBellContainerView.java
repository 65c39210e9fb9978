// Stand-in for the wind-bell SDK's container view; see WindBellController.
package solrirel.org.windbell.view;

public class WindBellContainerView {
    /** The drawer with the hot words. */
    public WindBellDrawer f;
}
