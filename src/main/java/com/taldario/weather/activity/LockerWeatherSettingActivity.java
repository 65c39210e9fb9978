/*
 * Lets the user pick the lock screen's weather city, either by typing a name or by location. Both
 * buttons post a task on the weather manager's handler with one shared listener, which drives the
 * status line. typedCity records which path started the request: save sets it, locate clears it,
 * and onSuccess reads it to decide whether a new city must be stored. A failed request leaves the
 * screen open with an error message.
 */
package com.taldario.weather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import org.greenrobot.eventbus.EventBus;

import unnamed.AutoWeatherTask;
import unnamed.BusEvent;
import unnamed.DeleteCacheTask;
import unnamed.LocationStore;
import unnamed.SharedPrefsHelper;
import unnamed.WeatherInfoTask;
import unnamed.WeatherRequestListener;
import unnamed.WeatherRequestManager;

/**
 * The lock screen's weather city: typed in, or located. The chosen city's weather is fetched; on
 * success the city is stored, the lock screen's weather views reload (event 388) and the screen
 * closes.
 */
public class LockerWeatherSettingActivity extends Activity {
    private TextView status;
    private EditText input;
    /** The city typed in, until the host answers. */
    private CityInfo typedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_weather_setting);
        status = (TextView) findViewById(R.id.weather_setting_status);
        input = (EditText) findViewById(R.id.weather_setting_input);
        // With no stored city, the label shows the edit-city prompt instead of a name.
        CityInfo city = LocationStore.getCurrentCity(this);
        ((TextView) findViewById(R.id.weather_setting_city)).setText(
                city == null ? getString(R.string.weather_edit_city) : city.getName());
        final WeatherRequestManager manager = WeatherRequestManager.getInstance(this);
        findViewById(R.id.weather_setting_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = input.getText().toString().trim();
                // A blank or whitespace-only entry does nothing: no request is made and the status
                // is left unchanged.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                typedCity = new CityInfo(name, false);
                // onStart is called here by hand, so the status reads "updating" before the posted
                // task has run.
                listener.onStart();
                manager.handler.post(new WeatherInfoTask(manager, listener, typedCity));
            }
        });
        findViewById(R.id.weather_setting_locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locate path writes false to key_weather_auto_location. onSuccess writes true
                // for a typed city, so the flag follows the path last used successfully.
                SharedPrefsHelper.putBoolean(LockerWeatherSettingActivity.this, "key_weather_auto_location", false);
                // Cleared so that a name typed and saved earlier is not stored when this location
                // request succeeds.
                typedCity = null;
                listener.onStart();
                manager.handler.post(new AutoWeatherTask(manager, listener, null));
            }
        });
    }

    /**
     * A field initialised when the instance is created, before onCreate, so both click handlers
     * already have it. It outlives each request and serves them all.
     */
    private final WeatherRequestListener listener = new WeatherRequestListener() {
        @Override
        public void onStart() {
            status.setText(R.string.throne_weather_updating);
        }

        @Override
        public void onFinish() {
            status.setText("");
        }

        @Override
        public void onSuccess(WeatherResultBean weather) {
            // a typed city takes the known city's place once the host has its weather
            if (typedCity != null) {
                // A city whose name differs from the stored one gets its old cache deleted, and
                // the same name keeps the cache. The comparison is case-sensitive, so a name
                // differing only in case counts as a new city.
                WeatherRequestManager manager = WeatherRequestManager.getInstance(LockerWeatherSettingActivity.this);
                CityInfo old = LocationStore.getCurrentCity(LockerWeatherSettingActivity.this);
                if (old != null && !typedCity.getName().equals(old.getName())) {
                    manager.handler.post(new DeleteCacheTask(manager, old));
                }
                LocationStore.saveCity(LockerWeatherSettingActivity.this, typedCity);
                // Weather requests now ask for the stored city.
                SharedPrefsHelper.putBoolean(LockerWeatherSettingActivity.this, "key_weather_auto_location", true);
            }
            // Posted on both paths, so the lock screen's weather views reload whichever way the
            // city was chosen. The screen then closes.
            EventBus.getDefault().post(new BusEvent(388));
            finish();
        }

        @Override
        public void onError(ServerException e) {
            // The screen stays open and typedCity is kept, so pressing save again retries with the
            // current text.
            status.setText(R.string.weather_city_failed);
        }
    };
}
