package unnamed;

import android.net.Uri;
import android.text.TextUtils;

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
        return labels.length < 2 ? host : labels[labels.length - 2];
    }

    /** The URL that the text names, with "http://" added when it has no scheme; null for text that is no URL. */
    public static String normalize(String text) {
        String url = text == null ? "" : text.trim();
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+$")) {
            return url;
        }
        return url.matches("^[^\\s/]+\\.[^\\s/.]+(/\\S*)?$") ? "http://" + url : null;
    }
}
