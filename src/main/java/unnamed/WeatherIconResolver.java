/*
 * Finds a weather drawable by name at run time: code 32 looks up weather_32 in the app's package,
 * and the result is 0 when no such drawable exists.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** The drawable weather_<code> of a condition code; 0 when there is none. */
public final class WeatherIconResolver {
    public static int getIconResId(Context context, Resources resources, int code) {
        return resources.getIdentifier("weather_" + code, "drawable", context.getPackageName());
    }
}
