/*
 * Builds the parts of the current-weather card from weather SDK beans: a humidity row, a wind row
 * and the main current-conditions block. Each builder returns null when its input is null, and
 * otherwise returns an object whose value can still be null when a nested bean is missing. Icons
 * and labels come from app resources. Number formatting, units and wind wording come from
 * WeatherFormatter, and condition icons come from WeatherIconResolver.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.taldario.locker.sdk.R;
import com.weathersdk.weather.domain.model.weather.AtmosphereBean;
import com.weathersdk.weather.domain.model.weather.ForecastBean;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WindBean;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class WeatherCardFactory {

    /**
     * A humidity of exactly 0 is shown as "--". Any other value is joined to a percent sign
     * through float-to-string conversion, so a humidity of 65 becomes "65.0%". The value stays
     * null when the atmosphere bean is missing.
     */
    public static WeatherDetailItem buildHumidityItem(Context context, WeatherBean weather) {
        WeatherDetailItem humidityItem = null;
        if (null != weather) {
            humidityItem = new WeatherDetailItem();
            AtmosphereBean atmosphere = weather.getAtmosphere();
            String humidity = null;
            if (null != atmosphere) {
                float humidityValue = atmosphere.getHumidity();
                humidity = humidityValue == 0 ? "--" : humidityValue + "%";
            }
            humidityItem.value = humidity;
            humidityItem.icon =
                    context.getResources().getDrawable(R.drawable.weather_humidity);
            humidityItem.label =
                    context.getResources().getString(R.string.weather_detail_humidity);
        }
        return humidityItem;
    }

    /**
     * The value is the speed formatted by the shared NumberFormat, a space and the unit, with
     * Locale.US fixing the format pattern. The label is requested from WeatherFormatter even when
     * the wind bean is null, so that method then receives null.
     */
    public static WeatherDetailItem buildWindItem(Context context, WeatherBean weatherBean) {
        WeatherDetailItem windItem = null;
        if (null != weatherBean) {
            windItem = new WeatherDetailItem();
            WindBean windBean = weatherBean.getWind();
            String wind = null;
            if (null != windBean) {
                NumberFormat format = WeatherFormatter.getNumberFormat();
                String windSpeedUnit = WeatherFormatter.getWindSpeedUnit(context);
                wind = String.format(
                        Locale.US, "%s %s",
                        format.format(windBean.getSpeed()), windSpeedUnit);
            }
            windItem.value = wind;
            windItem.icon = context.getResources().getDrawable(R.drawable.weather_wind);
            windItem.label = WeatherFormatter.getWindDescription(
                    context, weatherBean.getWind());
        }
        return windItem;
    }

    /**
     * Returns null unless both the result and its weather body exist. The icon is resolved from
     * the bean's converted condition code, and it stays null when the resolver returns 0 or a
     * negative id.
     */
    public static CurrentCardData buildCurrentCard(Context context,
            WeatherResultBean weather) {
        CurrentCardData cardData = null;
        if (null != weather && weather.getWeather() != null) {
            WeatherBean weatherBean = weather.getWeather();
            cardData = new CurrentCardData();
            if (null != weatherBean) {
                int code = weatherBean.getConvertCode();
                int resId = WeatherIconResolver.getIconResId(context,
                                                                    context.getResources(),
                                                                    code);
                Drawable icon = null;
                if (resId > 0) {
                    icon = context.getResources().getDrawable(resId);
                }
                cardData.icon = icon;
                // The current temperature is stored exactly as getTemp returns it, while the range
                // below goes through TemperatureConverter.
                int temperature = weatherBean.getTemp();
                cardData.temperature = temperature;
            }
            String desc = null;
            if (null != weatherBean) {
                desc = weatherBean.getDailyDesc();
            }
            cardData.description = weatherBean.getDailyDesc();
            List<ForecastBean> forecast = weatherBean.getForecast();
            // The range needs at least five forecast entries but reads only entry 0 as today. With
            // four or fewer entries, or a null list, temperatureRange stays unset.
            if (null != forecast && forecast.size() >= 5) {
                final ForecastBean today = forecast.get(0);
                int maxTemperature = TemperatureConverter.convert(context,
                                                                         today.getMax());
                int minTemperature = TemperatureConverter.convert(context,
                                                                         today.getMin());
                // The converted maximum fills the first placeholder of temperature_range and the
                // minimum fills the second.
                String temperatureRange = context.getString(R.string.temperature_range,
                                                                   maxTemperature,
                                                                   minTemperature);
                cardData.temperatureRange = temperatureRange;
            }
            // The city name is copied from the result itself, not from the weather bean.
            cardData.city = weather.getCity();
        }
        return cardData;
    }
}
