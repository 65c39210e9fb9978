/*
 * Hands out one shared home page setting whose address is fixed when the first get call creates
 * it, so every caller reads the blank page.
 */
package unnamed;

import android.content.Context;

/**
 * The home page that the WebView entrance hook opens in another browser.
 */
public final class HomePageConfig {
    /** No home page address is configured, so the blank page stands for it. */
    private static final String DEFAULT_URL = "about:blank";

    private static HomePageConfig instance;
    private final String url;

    private HomePageConfig(String url) {
        this.url = url;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context is not
     * read.
     */
    public static synchronized HomePageConfig get(Context context) {
        if (instance == null) {
            instance = new HomePageConfig(DEFAULT_URL);
        }
        return instance;
    }

    public String getUrl() {
        return url;
    }
}
