/*
 * Plain data of one article; read makes MoreNewsAdapter draw the title dimmed.
 */
package unnamed;

/**
 * A news article of the feed.
 */
public final class NewsItem {
    public long id;
    public String title;
    /** The address the article opens at. */
    public String url;
    /** The publisher's own address, for sharing. */
    public String origUrl;
    public String imageUrl;
    public int category;
    public boolean read;
}
