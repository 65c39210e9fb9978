package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiControllerTest {
    private UiController controller;
    private final List<String> screenCalls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new UiController(activity);
        controller.ui = (BrowserCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BrowserCallback.class}, (proxy, method, args) -> {
                    screenCalls.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                });
        controller.setCurrentTab(null);
    }

    @Test
    public void aPageTellsTheScreenHowItLoads() {
        BrowserTab tab = controller.getTabManager().currentTab;
        assertTrue(tab.isHomePage());
        controller.loadUrl("https://news.example/");
        WebView web = tab.webView;
        assertEquals("https://news.example/", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example/", null);
        assertTrue(tab.isLoading);
        assertFalse(tab.isHomePage());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, tab.progress);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/");
        assertTrue(tab.loadFinished);
        assertFalse(tab.isLoading);
        assertTrue(screenCalls.containsAll(java.util.Arrays.asList("onPageLoadStarted", "onPageStarted", "onProgressChanged", "onPageLoadFinished")));
    }

    @Test
    public void tabsOpenInTheBackgroundAndBackLeavesAPageThenATab() {
        BrowserTab first = controller.getTabManager().currentTab;
        controller.loadUrl("https://one.example/");
        controller.openInNewTab("https://two.example/", false, true, false);
        assertSame(first, controller.getTabManager().currentTab);
        assertEquals(2, controller.getTabManager().getTabCount());

        controller.openInNewTab("https://private.example/", true, false, false);
        BrowserTab secret = controller.getTabManager().currentTab;
        assertTrue(secret.incognito && controller.isIncognito());
        assertEquals(1, controller.getTabManager().privateTabs.size());

        assertTrue(controller.handleBackAction(4)); // the page goes, the home page shows
        assertTrue(secret.isHomePage());
        assertTrue(controller.handleBackAction(4)); // then the tab closes
        assertEquals(2, controller.getTabManager().getTabCount());
        assertNotSame(secret, controller.getTabManager().currentTab);

        controller.setCurrentTab(null);
        assertEquals(1, controller.getTabManager().getTabCount());
        assertFalse(controller.handleBackAction(4)); // nothing is left: the activity finishes
    }
}
