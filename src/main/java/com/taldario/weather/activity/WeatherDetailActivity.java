/*
 * Shows today's weather for the stored lock-screen city in detail, using only the locally cached
 * weather. With no stored city, nothing is queried and the layout stays as inflated. Otherwise the
 * cached result is converted by WeatherFormatter for that city. One card built from it fills the
 * icon, temperature, description, range and city views, and the humidity and wind views are filled
 * from the weather part.
 */
package com.taldario.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.weathersdk.IWeatherCallBack;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import unnamed.CurrentCardData;
import unnamed.LocationStore;
import unnamed.TemperatureConverter;
import unnamed.WeatherCardFactory;
import unnamed.WeatherDetailItem;
import unnamed.WeatherFormatter;
import unnamed.WeatherRequestManager;

/** Today's weather of the lock screen's city in detail, from the weather the lock screen shows. */
public class WeatherDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        final CityInfo city = LocationStore.getCurrentCity(this);
        if (city == null) {
            return;
        }
        WeatherRequestManager.getInstance(this).queryLocalWeather(new IWeatherCallBack.IWeatherCacheInfo() {
            @Override
            public void onComplete(WeatherResultBean weather) {
                // Skips an empty cache, a result without weather, and a screen already finishing,
                // since the answer can arrive after the user has left.
                if (weather != null && weather.getWeather() != null && !isFinishing()) {
                    show(WeatherFormatter.toWeatherResult(city, weather));
                }
            }
        }, city);
    }

    private void show(WeatherResultBean weather) {
        CurrentCardData current = WeatherCardFactory.buildCurrentCard(this, weather);
        // With no icon in the card data, the layout's own image stays.
        if (current.icon != null) {
            ((ImageView) findViewById(R.id.weather_detail_icon)).setImageDrawable(current.icon);
        }
        ((TextView) findViewById(R.id.weather_detail_temp)).setText(TemperatureConverter.convert(this,
                current.temperature) + getString(R.string.temperature_unit_symbol));
        ((TextView) findViewById(R.id.weather_detail_desc)).setText(current.description);
        ((TextView) findViewById(R.id.weather_detail_range)).setText(current.temperatureRange);
        // The items are built from weather.getWeather(), not from the card data, each giving its
        // own label, value and icon.
        showItem(R.id.weather_detail_humidity, WeatherCardFactory.buildHumidityItem(this, weather.getWeather()));
        showItem(R.id.weather_detail_wind, WeatherCardFactory.buildWindItem(this, weather.getWeather()));
        ((TextView) findViewById(R.id.weather_detail_city)).setText(current.city);
    }

    private void showItem(int id, WeatherDetailItem item) {
        TextView view = (TextView) findViewById(id);
        // A missing value shows as the label followed by ": --", so the row never reads "null".
        view.setText(item.label + ": " + (item.value == null ? "--" : item.value));
        // The item's icon sits to the left of the text at its intrinsic size, and a null icon
        // leaves no drawable there.
        view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
    }
}
