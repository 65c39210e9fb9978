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

    public FullScreenState(byte source) {
    }
}
