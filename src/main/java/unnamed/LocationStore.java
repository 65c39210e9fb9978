/*
 * Saves and restores the weather city as a name and an auto-location flag, under two preference
 * keys.
 */
package unnamed;

import android.content.Context;

import com.weathersdk.weather.domain.model.city.CityInfo;

/** The city whose weather the lock screen shows, kept in the default preferences. */
public final class LocationStore {
    public static CityInfo getCurrentCity(Context context) {
        String name = SharedPrefsHelper.getString(context, "weather_city", null);
        // No saved name means no city; a name saved without the flag comes back with auto-location
        // false.
        return name == null ? null
                : new CityInfo(name, SharedPrefsHelper.getBoolean(context, "weather_city_auto", false));
    }

    public static void saveCity(Context context, CityInfo city) {
        SharedPrefsHelper.putString(context, "weather_city", city.getName());
        SharedPrefsHelper.putBoolean(context, "weather_city_auto", city.isAutoLocation());
    }
}
