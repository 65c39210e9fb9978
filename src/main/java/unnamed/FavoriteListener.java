/*
 * Callback that receives a news item's id together with its favourite state.
 */
package unnamed;

/**
 * Answer to a favourite query; it may arrive on the news work thread.
 */
public interface FavoriteListener {
    void onFavoriteStateChanged(long newsId, boolean favorited);
}
