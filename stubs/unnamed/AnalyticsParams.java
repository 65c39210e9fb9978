// Stand-in for the analytics SDK's device-parameter builder: it gives the values this device
// shows; the SDK's own ids (client, product, channel, signature, install source, ip) stay empty.
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

public final class AnalyticsParams {
    private static final AnalyticsParams INSTANCE = new AnalyticsParams();

    public enum Param {
        client_id, android_id, product_id, channel_id, version_code, version_name, mode, manufacturer, sdk, os,
        network, country_code, locale, sigHash, pkg, width, height, densityDpi, installSource, network_int,
        localTime, timezoneOffset, fakeIp
    }

    public static AnalyticsParams getInstance() {
        return INSTANCE;
    }

    /** The params as one JSON object, by name. */
    public String buildParams(Context context, Param... params) throws Exception {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        for (Param param : params) {
            Object value;
            switch (param) {
                case android_id: value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); break;
                case version_code: value = PackageUtils.getPackageInfo(context).versionCode; break;
                case version_name: value = PackageUtils.getPackageInfo(context).versionName; break;
                case mode: value = Build.MODEL; break;
                case manufacturer: value = Build.MANUFACTURER; break;
                case sdk: value = Build.VERSION.SDK_INT; break;
                case os: value = Build.VERSION.RELEASE; break;
                case network_int: value = ScreenBrightnessUtils.getNetworkType(context); break;
                case country_code: value = Locale.getDefault().getCountry(); break;
                case locale: value = Locale.getDefault().toString(); break;
                case pkg: value = context.getPackageName(); break;
                case width: value = metrics.widthPixels; break;
                case height: value = metrics.heightPixels; break;
                case densityDpi: value = metrics.densityDpi; break;
                case localTime: value = System.currentTimeMillis(); break;
                case timezoneOffset: value = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000; break;
                default: value = ""; break;
            }
            json.put(param.name(), value);
        }
        return json.toString();
    }
}
