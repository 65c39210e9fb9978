package com.taldario.weather.throne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.taldario.weather.activity.LockerWeatherSettingActivity;
import com.taldario.weather.activity.WeatherDetailActivity;
import com.weathersdk.weather.domain.model.city.CityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.LocationStore;
import unnamed.SharedPrefsHelper;
import unnamed.WeatherHost;

@RunWith(RobolectricTestRunner.class)
public class ThroneWeatherViewTest {
    private Activity activity;
    private WeatherHost host;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        host = new WeatherHost(activity);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private String text(ThroneWeatherView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLocatedWeatherAndOpensTheCitySettingTheDetailsAndAnUpdate() throws Exception {
        ThroneWeatherView view = new ThroneWeatherView(activity);
        activity.setContentView(view);
        waitFor(() -> text(view, R.id.text_throne_city).equals("Berlin"));
        // 21 °C shows as 70 °F in the United States.
        assertEquals("70°", text(view, R.id.text_throne_temp));
        assertEquals("Sunny", text(view, R.id.text_throne_desc));
        assertEquals("77° / 50°", text(view, R.id.text_throne_temp_region));
        assertEquals("Today", text(view, R.id.tv_throne_w_week_title1));
        assertEquals("Tomorrow", text(view, R.id.tv_throne_w_week_title2));
        assertEquals("81° / 54°", text(view, R.id.tv_throne_w_week_region3));
        assertTrue(text(view, R.id.tv_throne_update).startsWith("Updated at "));

        view.findViewById(R.id.rl_throne_btn_city).performClick();
        assertEquals(LockerWeatherSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.ll_throne_weather_root).performClick();
        assertEquals(WeatherDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        view.findViewById(R.id.rl_throne_btn_update).performClick();
        assertEquals("Updating…", text(view, R.id.tv_throne_update));
        waitFor(() -> host.queries.size() == 2 && text(view, R.id.tv_throne_update).startsWith("Updated at "));
    }

    @Test
    public void showsTheCachedWeatherWhenTheHostFails() throws Exception {
        LocationStore.saveCity(activity, new CityInfo("Paris", false));
        SharedPrefsHelper.putBoolean(activity, "key_weather_auto_location", true);
        ThroneWeatherView first = new ThroneWeatherView(activity);
        waitFor(() -> text(first, R.id.text_throne_city).equals("Paris"));

        host.status = 500;
        ThroneWeatherView view = new ThroneWeatherView(activity);
        activity.setContentView(view);
        waitFor(() -> host.queries.size() == 2);
        assertEquals("Paris", text(view, R.id.text_throne_city));
        assertEquals("70°", text(view, R.id.text_throne_temp));
    }

    @Test
    public void retriesAFailedRequestThreeTimesFiveSecondsApart() throws Exception {
        LocationStore.saveCity(activity, new CityInfo("Oslo", false));
        SharedPrefsHelper.putBoolean(activity, "key_weather_auto_location", true);
        host.status = 500;
        ThroneWeatherView view = new ThroneWeatherView(activity);
        activity.setContentView(view);
        waitFor(() -> host.queries.size() == 1);
        for (int retry = 2; retry <= 4; retry++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            int queries = retry;
            waitFor(() -> host.queries.size() == queries);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(4, host.queries.size());
        assertEquals("Set city", text(view, R.id.text_throne_city));
        assertEquals("Not updated yet, tap to retry", text(view, R.id.tv_throne_update));
    }
}
