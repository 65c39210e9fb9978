/*
 * Drives LockerWeatherSettingActivity against a local WeatherHost. Auto-locating must store Berlin
 * as an auto-located current city and finish the activity. Saving a typed city must query the
 * host, store that city as a manual one, and drop the old city's cached weather. A second test
 * makes the host answer 404 and checks three things: the failure is shown, the activity stays
 * open, and the earlier city keeps its cached weather. Between activity launches, state carries
 * only through LocationStore and WeatherRequestManager.
 */
package com.taldario.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedServer.waitFor;

import android.widget.EditText;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LocationStore;
import unnamed.WeatherHost;
import unnamed.WeatherRequestManager;

@RunWith(RobolectricTestRunner.class)
public class LockerWeatherSettingActivityTest {
    private WeatherHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own host, so a status set in one test cannot leak into the next.
        host = new WeatherHost(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void locatesTheCityThenStoresATypedOneFetchesItsWeatherAndDropsTheOldCache() throws Exception {
        LockerWeatherSettingActivity activity = Robolectric.setupActivity(LockerWeatherSettingActivity.class);
        // "Set city" is the label shown while no city is stored yet.
        assertEquals("Set city", ((TextView) activity.findViewById(R.id.weather_setting_city)).getText().toString());
        activity.findViewById(R.id.weather_setting_locate).performClick();
        // Locating runs asynchronously and ends with the activity finishing itself, so
        // LocationStore is read only after that.
        waitFor(activity::isFinishing);
        CityInfo berlin = LocationStore.getCurrentCity(activity);
        assertEquals("Berlin", berlin.getName());
        assertTrue(berlin.isAutoLocation());

        // A fresh launch reads the stored city back, so the label must now show Berlin rather than
        // "Set city".
        activity = Robolectric.setupActivity(LockerWeatherSettingActivity.class);
        assertEquals("Berlin", ((TextView) activity.findViewById(R.id.weather_setting_city)).getText().toString());
        ((EditText) activity.findViewById(R.id.weather_setting_input)).setText("Rome");
        activity.findViewById(R.id.weather_setting_save).performClick();
        // The status text changes on the click itself, before the host has answered.
        assertEquals("Updating…", ((TextView) activity.findViewById(R.id.weather_setting_status)).getText().toString());
        waitFor(activity::isFinishing);
        // Index 1 is the second request the host received, the one the save sent; the locate step
        // made the earlier request.
        assertEquals("city=Rome", host.queries.get(1));
        CityInfo rome = LocationStore.getCurrentCity(activity);
        assertEquals("Rome", rome.getName());
        assertFalse(rome.isAutoLocation());

        WeatherRequestManager manager = WeatherRequestManager.getInstance(activity);
        // Berlin's slot starts non-null so the wait can tell an answered null lookup from one that
        // has not answered yet; Rome's slot starts null and must be filled.
        WeatherResultBean[] cached = {new WeatherResultBean(), null};
        manager.queryLocalWeather(weather -> cached[0] = weather, berlin);
        manager.queryLocalWeather(weather -> cached[1] = weather, rome);
        // Both lookups have to settle: Berlin's cache must be gone and Rome's must be present.
        waitFor(() -> cached[0] == null && cached[1] != null);
        assertEquals("Rome", cached[1].getCity());
    }

    @Test
    public void anUnknownCitySaysSoAndKeepsTheKnownCityWithItsWeather() throws Exception {
        LockerWeatherSettingActivity activity = Robolectric.setupActivity(LockerWeatherSettingActivity.class);
        activity.findViewById(R.id.weather_setting_locate).performClick();
        waitFor(activity::isFinishing);
        // From here on, every host request is answered with status 404.
        host.status = 404;
        activity = Robolectric.setupActivity(LockerWeatherSettingActivity.class);
        ((EditText) activity.findViewById(R.id.weather_setting_input)).setText("Atlantis");
        activity.findViewById(R.id.weather_setting_save).performClick();
        TextView status = (TextView) activity.findViewById(R.id.weather_setting_status);
        // The error text arrives asynchronously after the failed request, so the test polls for
        // it.
        waitFor(() -> status.getText().toString().equals("No weather for this city"));
        // A failed save must leave the activity open.
        assertFalse(activity.isFinishing());

        activity = Robolectric.setupActivity(LockerWeatherSettingActivity.class);
        // The failed save did not overwrite the stored city, so a new launch still shows Berlin.
        assertEquals("Berlin", ((TextView) activity.findViewById(R.id.weather_setting_city)).getText().toString());
        WeatherResultBean[] cached = {null};
        WeatherRequestManager.getInstance(activity).queryLocalWeather(weather -> cached[0] = weather,
                LocationStore.getCurrentCity(activity));
        waitFor(() -> cached[0] != null);
        // Berlin's cached weather survived the failed save.
        assertEquals("Berlin", cached[0].getCity());
    }
}
