/*
 * Drives WebStoreInterface under Robolectric by posting JSON requests straight to its handler and
 * checking what each one leaves behind: a toast, a site handed to the browser controller, a URL
 * loaded in the active tab, or a launched app. The first test is one ordered scenario. Its first
 * request must run before any controller is set, and the later checks index the shared list of
 * added sites.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebStoreInterfaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WebStoreInterface store = new WebStoreInterface(app);

    /**
     * Posts what=1 with arg1 as the request kind and the JSON as obj, then idles the main looper
     * so the handler has already run when the caller asserts.
     */
    private void request(int arg1, String json) {
        store.mHandler.obtainMessage(1, arg1, 0, json).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addsASiteLoadsAUrlOrOpensTheInstalledApp() {
        request(1, "{\"title\":\"Site\",\"url\":\"https://site.example/\"}");
        assertEquals("Could not add the site", ShadowToast.getTextOfLatestToast());

        List<FullScreenState> added = new ArrayList<>();
        WebView tab = new WebView(app);
        store.setWebViewController(new BrowserController() {
            public WebView getActiveTab() { return tab; }
            public void addWebsite(FullScreenState site) { added.add(site); }
        });
        // bg_color is six hex digits, and the test expects it back with full alpha, so "336699"
        // becomes 0xFF336699.
        request(1, "{\"title\":\"Site\",\"url\":\"https://site.example/\",\"tinyicon\":\"https://site.example/i.png\","
                + "\"id\":\"7\",\"bg_color\":\"336699\",\"is_deep_color\":1}");
        FullScreenState site = added.get(0);
        assertEquals("Site", site.title);
        assertEquals("https://site.example/", site.url);
        assertEquals("https://site.example/i.png", site.iconUrl);
        assertEquals(0xFF336699, site.bgColor);
        assertFalse(site.isDeepColor);
        assertEquals("Added to the home page", ShadowToast.getTextOfLatestToast());
        request(1, "{\"title\":\"Plain\",\"url\":\"https://plain.example/\"}");
        // With no bg_color the colour comes out as -1, that is 0xFFFFFFFF.
        assertEquals(-1, added.get(1).bgColor);

        // Kind 0 loads the url in the controller's active tab instead of adding a site.
        request(0, "{\"url\":\"https://read.example/\"}");
        assertEquals("https://read.example/", shadowOf(tab).getLastLoadedUrl());

        // Registers an installed package with a MAIN/LAUNCHER activity, so a request naming that
        // package resolves to this activity.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.app";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName("com.example.app", "com.example.app.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        request(1, "{\"packagename\":\"com.example.app\",\"url\":\"https://app.example/\"}");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // The app request started the activity without adding a third site.
        assertEquals(2, added.size());
    }

    @Test
    public void deviceParametersLeaveOnlyEncrypted() throws Exception {
        String params = URLDecoder.decode(store.getParamsJSON(), "UTF-8");
        // After URL decoding, the parameters must look like Base64 with at least 24 characters,
        // and the package name must not appear in them.
        assertTrue(params.matches("[A-Za-z0-9+/=]{24,}"));
        assertFalse(params.contains(app.getPackageName()));
    }
}
