package com.taldario.weather.activity;

import static org.junit.Assert.assertEquals;
import static unnamed.NewsFeedServer.waitFor;

import android.widget.TextView;

import com.taldario.locker.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.WeatherHost;
import unnamed.WeatherRequestManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherDetailActivityTest {
    @Test
    public void showsTheDetailsOfTheWeatherTheLockScreenShows() throws Exception {
        WeatherHost host = new WeatherHost(RuntimeEnvironment.getApplication());
        try {
            WeatherRequestManager manager = WeatherRequestManager.getInstance(RuntimeEnvironment.getApplication());
            WeatherHost.Recorder located = new WeatherHost.Recorder();
            manager.requestAutoWeather(located, null, manager.loadingWeather);
            waitFor(() -> located.calls.size() == 2);

            WeatherDetailActivity activity = Robolectric.setupActivity(WeatherDetailActivity.class);
            waitFor(() -> text(activity, R.id.weather_detail_city).equals("Berlin"));
            assertEquals("70°", text(activity, R.id.weather_detail_temp));
            assertEquals("Sunny", text(activity, R.id.weather_detail_desc));
            assertEquals("77° / 50°", text(activity, R.id.weather_detail_range));
            assertEquals("Humidity: 65.0%", text(activity, R.id.weather_detail_humidity));
            assertEquals("East wind: 12 km/h", text(activity, R.id.weather_detail_wind));
        } finally {
            host.stop();
        }
    }

    private static String text(WeatherDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
