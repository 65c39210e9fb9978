/*
 * Static helpers for the weather views. They cover number formatting, unit strings from resources,
 * wind direction lookup, copying a city name into a result, and shadow and size tweaks for
 * TextViews. Nothing here keeps state; each call reads only the context, bean or view it is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WindBean;

import java.text.NumberFormat;

/** Units, wind words and text styling of the weather views, and the city/result conversions. */
public final class WeatherFormatter {
    public static NumberFormat getNumberFormat() {
        // A new instance in the default locale on each call, with at most one decimal: 12.34 gives
        // 12.3, and 7.0 gives 7.
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(1);
        return format;
    }

    public static String getWindSpeedUnit(Context context) {
        return context.getString(R.string.weather_wind_speed_unit);
    }

    public static String getVisibilityUnit(Context context) {
        return context.getString(R.string.weather_visibility_unit);
    }

    /** The wind's direction in words; an unknown one gives an empty text. */
    public static String getWindDescription(Context context, WindBean wind) {
        String[] directions = context.getResources().getStringArray(R.array.weather_wind_directions);
        // A null wind maps to -1 so it falls into the empty case. With eight names in the array,
        // direction 8 also gives an empty text.
        int direction = wind == null ? -1 : wind.getDirection();
        return direction >= 0 && direction < directions.length ? directions[direction] : "";
    }

    /** The result under the name of the city it was asked for. */
    public static WeatherResultBean toWeatherResult(CityInfo city, WeatherResultBean weather) {
        if (city != null && !TextUtils.isEmpty(city.getName())) {
            // Mutates and returns the same bean. A null city or an empty name leaves the result's
            // own city in place.
            weather.setCity(city.getName());
        }
        return weather;
    }

    public static CityInfo toCityInfo(WeatherResultBean weather) {
        return new CityInfo(weather.getCity(), true);
    }

    public static boolean isCityValid(Context context, CityInfo city) {
        // The context is not used; only a non-null city with a non-empty name counts.
        return city != null && !TextUtils.isEmpty(city.getName());
    }

    /** A city is chosen or located, so there is weather to show. */
    public static boolean isWeatherAvailable(Context context) {
        return isCityValid(context, LocationStore.getCurrentCity(context));
    }

    /** Lock-screen text: a shadow keeps it readable on any wallpaper. */
    public static void formatTextView(TextView view) {
        // Adds a shadow with a 2 px radius, offset 1 px downward.
        view.setShadowLayer(2, 0, 1, 0x80000000);
    }

    public static void formatTextViewWithDrawable(TextView view, Drawable drawable) {
        // Only the padding is set, at a quarter of the drawable's width: a drawable 48 px wide
        // gives 12 px.
        view.setCompoundDrawablePadding(drawable.getIntrinsicWidth() / 4);
    }

    /** Shrinks the text size until the text fits in maxWidth pixels. */
    public static void setTextSize(TextView view, int maxWidth) {
        CharSequence text = view.getText();
        // The text is re-measured after each 1 px drop. The 1 px floor ends the loop even when
        // maxWidth is zero or negative.
        while (view.getTextSize() > 1 && view.getPaint().measureText(text, 0, text.length()) > maxWidth) {
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.getTextSize() - 1);
        }
    }
}
