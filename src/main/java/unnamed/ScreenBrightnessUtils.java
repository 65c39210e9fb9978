/*
 * Brightness reads and writes go through Settings.System on the 0 to 255 scale, while the window
 * setter scales the value to the 0 to 1 float that window layout parameters expect. openNews packs
 * an article's fields into extras for the details screen. The favourite helpers hand off to
 * RecommendManager, and the network helper sorts the active connection into a small code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.selvivo.nativenews.activity.NewsDetailsActivity;

/**
 * Screen brightness, 0 to 255: the system setting and a single window's value; and the news
 * screens' helpers (open an article, favourites, day mode, network type).
 */
public final class ScreenBrightnessUtils {
    public static int getScreenBrightness(Context context) {
        // 125 is returned when the setting cannot be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static boolean isAutoBrightness(Context context) {
        // An absent mode setting counts as manual, so the result is false.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /** This window only, until it closes. */
    public static void setWindowBrightness(Activity activity, Window window, int brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Values below 1 are raised to 1 before scaling, so 0 gives about 0.0039 rather than 0,
        // and 255 gives 1.0.
        params.screenBrightness = Math.max(brightness, 1) / 255f;
        window.setAttributes(params);
    }

    /** The system-wide value; it needs the WRITE_SETTINGS grant, without which it stays. */
    public static void setScreenBrightness(Context context, int brightness) {
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    static void putSystemInt(Context context, String name, int value) {
        // A SecurityException is caught here, so the caller gets no sign that the write did not
        // happen.
        try {
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (SecurityException e) {
            // WRITE_SETTINGS not granted
        }
    }

    /** from: 0 elsewhere, 1 the news list, 2 and 3 a related article. */
    public static void openNews(Context context, NewsItem item, int from) {
        // The details screen reads each article field back from these extras by key.
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("apus_news_details_url", item.url);
        intent.putExtra("apus_news_c_t", item.id);
        intent.putExtra("apus_news_title", item.title);
        intent.putExtra("apus_news_from", from);
        intent.putExtra("apus_news_category", item.category);
        intent.putExtra("apus_news_img_url", item.imageUrl);
        intent.putExtra("apus_news_orig_url", item.origUrl);
        IntentChecker.check(context, intent);
        context.startActivity(intent);
    }

    /** The address shared for an article: its own. */
    public static String toShareUrl(String url) {
        return url;
    }

    public static void addFavorite(Context context, long newsId) {
        // Favourite state is kept by RecommendManager and keyed by the news id.
        RecommendManager.getInstance(context).setFavorite(newsId, true);
    }

    public static void removeFavorite(Context context, long newsId) {
        RecommendManager.getInstance(context).setFavorite(newsId, false);
    }

    /** Day mode: the night mode setting is off. */
    public static boolean isDefaultMode(Context context) {
        return !BrowserSettings.getInstance(context).nightMode;
    }

    /** 1 Wi-Fi, 2 a 2G mobile network, 3 another mobile network, 0 none or another kind. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetwork(context);
        // A missing network, or one not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Only mobile networks are split by subtype; other kinds, such as Ethernet, give 0.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        // The listed subtypes are the 2G radio technologies. Every other subtype, including an
        // unknown one, counts as a faster mobile network, so LTE, for example, gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            default:
                return 3;
        }
    }
}
