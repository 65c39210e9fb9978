/*
 * Reads the system WebView's default user agent through the application context; there is no
 * instance, only the static call.
 */
package unnamed;

import com.selvivo.browser.app.SuperBrowserApplication;
import android.webkit.WebSettings;

/**
 * The user agent the browser's own downloads send.
 */
public final class BrowserConfig {
    private BrowserConfig() {
    }

    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(SuperBrowserApplication.appContext);
    }
}
