/*
 * A plain holder for one row of the hot-site table, with the same columns that HotSitesManager
 * reads and writes.
 */
package unnamed;

/**
 * One speed-dial site of the home page, as HotSitesManager keeps it (BrowserProvider's t_h_r).
 */
public class HotSite {
    public String title;
    /**
     * The key that saveSite and removeSite match rows on.
     */
    public String url;
    public String iconUrl;
    /** Its place in the grid; the navigation edit mode renumbers it after a reorder. */
    public int position;
}
