/*
 * Holds the host only weakly, so pages and row holders do not keep it alive; each getter returns
 * null once the host is gone or was never set.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.List;

import org.solrirel.searchprotocol.lib.model.TopRankCategory;

public final class TopRankHostRef {
    public WeakReference<TopRankHost> host;

    public TopRankHostRef(TopRankHost topRankHost) {
        this.host = new WeakReference<TopRankHost>(topRankHost);
    }

    public final TopRankController getController()
    {
        return (this.host != null && this.host.get() != null) ? this.host.get().getController() : null;
    }

    public final List<TopRankCategory> getCategories()
    {
        return (this.host != null && this.host.get() != null) ? this.host.get().getCategories() : null;
    }
}
