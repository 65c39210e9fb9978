/*
 * Plain data for one suggestion; the filters set type 1, 2 or 3.
 */
package unnamed;

public final class SearchSuggestion {
    public int type;
    public byte[] favicon;
    public String title;
    public String touchIconUrl;
    public String url;

    public SearchSuggestion() {
    }
}
