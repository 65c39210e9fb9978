/*
 * A callback that receives the newly chosen engine's SEInfo.
 */
package unnamed;

import org.solrirel.searchprotocol.lib.SEInfo;

/** Told when the user picks another search engine. */
public interface SearchEngineInfoListener {
    void onSearchEngineChanged(SEInfo seInfo);
}
