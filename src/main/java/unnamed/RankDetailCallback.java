/*
 * Callbacks for a tapped rank detail and for list scroll-state changes.
 */
package unnamed;

import org.solrirel.searchprotocol.lib.model.TopRankDetail;

public interface RankDetailCallback {

    void onDetailClick(final TopRankDetail detail);

    void onListScrolled();

}
