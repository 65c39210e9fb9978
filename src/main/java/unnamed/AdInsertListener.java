/*
 * A callback interface with one method that passes no data.
 */
package unnamed;

/**
 * Told when the feed scrolls up to a free ad slot, so an ad can be asked for.
 */
public interface AdInsertListener {
    void onAdPositionReached();
}
