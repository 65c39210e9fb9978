/*
 * A callback run when a pull-to-refresh gesture starts a refresh.
 */
package unnamed;

/** Told when a pull-to-refresh starts a refresh. */
public interface RefreshListener {
    void onRefresh();
}
