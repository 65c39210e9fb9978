/*
 * A plain data holder, filled from one row of the bookmarks and history query.
 */
package unnamed;

/** A site offered while typing an address: from the bookmarks or the history. */
public class SiteSuggestion {
    public String url;
    public String title;
    /** The site's icon as stored (PNG), or null. */
    public byte[] iconBytes;
}
