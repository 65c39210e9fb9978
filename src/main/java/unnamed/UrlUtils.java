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
}
