/*
 * Decides whether a URL should leave the browser and, if it should, builds an Intent for it and
 * starts it through ActivityLauncher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URISyntaxException;

public final class UrlHandler {
    /**
     * Hands a link that is not a web page (market:, intent:, an app's own scheme) to the app that
     * opens it, with the given window animations. False for web pages and for links no app opens.
     */
    public static boolean openUrl(Context context, String url, int enterAnim, int exitAnim) {
        String scheme = TextUtils.isEmpty(url) ? null : Uri.parse(url).getScheme();
        // No scheme, as with empty or relative text, or a web scheme keeps the link in the
        // browser.
        if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        Intent intent;
        try {
            intent = scheme.equals("intent") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return false;
        }
        // An intent no activity resolves is never started, so a link without a handler returns
        // false instead of failing to launch.
        if (intent.resolveActivity(context.getPackageManager()) == null || !ActivityLauncher.start(context, intent, false)) {
            return false;
        }
        // Only an Activity can override its transition; other contexts start the intent without
        // the animations.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        return true;
    }
}
