/*
 * The single callback takes no arguments, so the listener cannot tell which card was tapped.
 */
package unnamed;

/**
 * Told of a tap inside the recent, calendar and schedule cards.
 */
public interface RecentCardClickListener {
    void onClick();
}
