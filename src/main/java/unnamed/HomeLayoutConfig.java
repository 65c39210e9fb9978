/*
 * The channel position is fixed at construction; selected is the only field that changes
 * afterwards.
 */
package unnamed;

/**
 * One entry of the search-channel strip under the address bar: the channel's index among the
 * search engine's channels, and whether it is the selected one.
 */
public class HomeLayoutConfig {
    public final int position;
    public boolean selected;

    public HomeLayoutConfig(int position) {
        this.position = position;
    }
}
