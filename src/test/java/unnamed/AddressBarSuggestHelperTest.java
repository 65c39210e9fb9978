/*
 * Checks that opening SettingsActivity loads the "homepage" search engines from the local
 * SearchServer into SearchInfoManager. The list must be empty before the activity opens and must
 * fill in afterwards, with the host's first engine named Finder and its URL template.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedServer.waitFor;

import android.content.Intent;

import com.selvivo.browser.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AddressBarSuggestHelperTest {

    @Test
    public void theSettingsScreenTakesTheEnginesThatTheSearchHostServes() throws Exception {
        SearchServer server = new SearchServer(RuntimeEnvironment.getApplication());
        try {
            // Clears two static instance fields so that state from an earlier test in the same JVM
            // does not carry over into this one.
            ReflectionHelpers.setStaticField(H5ConfigStore.class, "instance", null);
            ReflectionHelpers.setStaticField(PrivacyPolicyConfig.class, "instance", null);
            // Precondition: no engines are known before the settings screen opens.
            assertTrue(SearchInfoManager.getInstance(RuntimeEnvironment.getApplication()).getSearchEngines("homepage").isEmpty());
            Robolectric.buildActivity(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup();
            // Opening the screen starts the load, which finishes asynchronously, so the test polls
            // for it.
            waitFor(() -> !SearchInfoManager.getInstance(RuntimeEnvironment.getApplication()).getSearchEngines("homepage").isEmpty());
            assertEquals("Finder", SearchInfoManager.getInstance(RuntimeEnvironment.getApplication()).getSearchEngines("homepage").get(0).name);
            // The %s placeholder is stored as it is, to be filled in later with a query.
            assertEquals(server.base + "/find?q=%s", SearchInfoManager.getInstance(RuntimeEnvironment.getApplication()).getSearchEngines("homepage").get(0).url);
        } finally {
            server.stop();
        }
    }
}
