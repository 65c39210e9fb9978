package unnamed;

import java.util.List;

/** Hears the home page's hot sites as HotSitesManager loads them. */
public interface HotSitesListener {
    /** The sites in their order; complete is false while more may follow. */
    void onHotSitesLoaded(List<HotSite> sites, boolean complete);

    /** The sites of one row of the grid changed. */
    void onHotSitesUpdated(List<HotSite> sites, int row);
}
