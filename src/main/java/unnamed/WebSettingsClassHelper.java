/*
 * Picks a WebSettings class by SDK level: 15 or lower gives WebSettings, 16 to 18 gives
 * WebSettingsClassic, and anything above 18 gives null, as does a failed lookup.
 */
package unnamed;

import android.os.Build;

public final class WebSettingsClassHelper {

    public static Class<?> getWebSettingsClass(){
        Class<?> cls = null;
        if (Build.VERSION.SDK_INT <= 18) {
            try {
                if (Build.VERSION.SDK_INT <= 15) {
                    cls = Class.forName("android.webkit.WebSettings");
                } else {
                    cls = Class.forName("android.webkit.WebSettingsClassic");
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cls;
    }
}
