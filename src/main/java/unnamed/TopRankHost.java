/*
 * Callbacks the embedding screen implements: it supplies categories and the controller, records
 * click reports and refreshes its UI.
 */
package unnamed;

import java.util.List;

import org.solrirel.searchprotocol.lib.model.TopRankCategory;

public interface TopRankHost {
    void reportWordClick(String word, String category);
    void reportItemClick(String category, String type, int rank);
    List<TopRankCategory> getCategories();
    void refreshUi();

    TopRankController getController();
}
