/*
 * Plain mutable record for a home-page site, also used for read news records. Every field is
 * public and is filled in by whoever builds it.
 */
package unnamed;

/**
 * A site for the home page: its name, address, icon and tile colour.
 */
public final class FullScreenState {
    public String title;
    public String url;
    public String iconUrl;
    /** The tile's colour, ARGB. */
    public int bgColor;
    /** A dark tile, which takes light text. */
    public boolean isDeepColor;
    /** The web store's id of the site. */
    public String id;
    /** Where a read news record came from, its kind, and the app link it may open instead. */
    public String source;
    public int type;
    public String deepLink;
    /** A record the user removed from the home page. */
    public boolean removed;

    public FullScreenState(byte source) {
    }
}
