/*
 * Keeps two timestamps per city name in one private preferences file: update_<name> for when the
 * weather was last fetched, and next_<name> for the wanted next update. Cities are keyed by name
 * alone, so two cities with the same name share entries.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.weathersdk.weather.domain.model.city.CityInfo;

/**
 * Per city: when its weather was last fetched, and until when the host wants it kept (removed
 * when a fetch fails, so it counts as stale).
 */
public final class WeatherCacheStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather_cache_times", Context.MODE_PRIVATE);
    }

    public static void touchCache(Context context, CityInfo city) {
        // Needs a non-null city; the write is applied asynchronously.
        prefs(context).edit().putLong("update_" + city.getName(), System.currentTimeMillis()).apply();
    }

    public static void removeCache(Context context, CityInfo city) {
        if (city != null) {
            // Only the next_ entry is removed; the update_ time stays, and a null city is ignored.
            prefs(context).edit().remove("next_" + city.getName()).apply();
        }
    }

    public static void saveNextUpdateTime(Context context, CityInfo city, long time) {
        prefs(context).edit().putLong("next_" + city.getName(), time).apply();
    }

    /** 0 when the city's weather was never fetched. */
    public static long getUpdateTime(Context context, CityInfo city) {
        return city == null ? 0 : prefs(context).getLong("update_" + city.getName(), 0);
    }
}
