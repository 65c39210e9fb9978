/*
 * String helpers for URLs: pulling out the host or its second-to-last label, deciding whether
 * typed text is an address, and recording that the user typed one.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.selvivo.browser.app.SuperBrowserApplication;

/**
 * URL helpers.
 */
public final class UrlUtils {
    /** The site's name without subdomains or top-level domain: "vimeo" for player.vimeo.com. */
    public static String getDomainName(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (host == null) {
            return null;
        }
        String[] labels = host.split("\\.");
        // Example: localhost has one label and comes back whole; a.example.org splits into three
        // labels and gives example.
        return labels.length < 2 ? host : labels[labels.length - 2];
    }

    /**
     * The address that input stands for, or null when it is not an address (then it is searched
     * for): "example.com" gives "http://example.com", a URL with a scheme stays as it is.
     */
    public static String toUrl(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        String text = input.trim();
        // Text with a space, such as "cats dogs", is never an address and goes to search.
        if (text.isEmpty() || text.contains(" ")) {
            return null;
        }
        if (text.matches("(?i)(https?|file|content|about|data|javascript):.*")) {
            return text;
        }
        // A dot is required on top of Patterns.WEB_URL, so a single word such as foo always gives
        // null.
        return Patterns.WEB_URL.matcher(text).matches() && text.contains(".") ? "http://" + text : null;
    }

    public static String getHost(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    /** The user typed a website address: the home page may then ask for a rating (sp_key_go_to_website). */
    public static void onUrlInput(String input) {
        SharedPrefsHelper.putBoolean(SuperBrowserApplication.appContext, "sp_key_go_to_website", true);
    }
}
