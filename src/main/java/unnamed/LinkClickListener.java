/*
 * A callback for a tapped link, which receives the link's URL.
 */
package unnamed;

/**
 * Click on a link in a feed text.
 */
public interface LinkClickListener {
    void onLinkClick(String url);
}
