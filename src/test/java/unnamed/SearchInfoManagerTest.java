/*
 * Loads search info from SearchServer once, stops the server and resets the singletons as a new
 * process would. A fresh SearchInfoManager then updates against the stopped host. Engines, scene
 * hot words, general hot words and rank categories must still match what was served, so the stored
 * copy survives both the reset and the failed request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchInfoManagerTest {

    @Test
    public void theLastGoodAnswerOutlivesTheProcessAndAFailedRequest() throws Exception {
        SearchServer server = new SearchServer(RuntimeEnvironment.getApplication());
        server.load(RuntimeEnvironment.getApplication());
        server.stop();
        SearchServer.restart();
        SearchInfoManager manager = SearchInfoManager.getInstance(RuntimeEnvironment.getApplication());
        manager.update(0); // the host is gone
        // Each expected value comes from SearchServer.info: the engine Finder, the locker-scene
        // word "lock news", the first hot word "weather today", and the two categories, films and
        // songs.
        assertEquals("Finder", manager.getSearchEngines("homepage").get(0).name);
        assertEquals("lock news", manager.getHotWordsByScene("locker").get(0).txt);
        assertEquals("weather today", manager.getHotWords().get(0).txt);
        assertEquals(2, manager.getTopRankCategories("").size());
    }
}
