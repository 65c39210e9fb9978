package unnamed;

/**
 * One bookmark row. icon holds the favicon bytes, or null; selected is the edit-mode check.
 */
public final class BookmarkItem {
    /**
     * The provider row's _id, used to update that row when an edited item is stored.
     */
    public int id;
    public String title;
    public String url;
    public byte[] icon;
    public boolean selected;

    public BookmarkItem(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
