package com.taldario.screenstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.taldario.locker.sdk.R;
import com.taldario.screenstyle.ui.DateAndWeatherView;
import com.taldario.weather.ui.WeatherView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.WeatherHost;

@RunWith(RobolectricTestRunner.class)
public class DateAndWeatherViewTest {
    @Test
    public void showsTheDateAndTheWeatherOnResumeAndLetsGoOnDestroy() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WeatherHost host = new WeatherHost(activity);
        try {
            DateAndWeatherView view = new DateAndWeatherView(activity);
            activity.setContentView(view);
            String today = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
            assertEquals(today, ((TextView) view.findViewById(R.id.date_txt_view)).getText().toString());
            assertEquals(View.GONE, view.findViewById(R.id.img_alarm).getVisibility());

            WeatherView weather = (WeatherView) view.findViewById(R.id.weather_view);
            TextView line = (TextView) weather.getChildAt(1);
            assertEquals("Set city", line.getText().toString());
            view.contentView.onResume();
            waitFor(() -> line.getText().toString().equals("70°  Berlin"));

            view.contentView.onDestroy();
            assertFalse(EventBus.getDefault().isRegistered(weather));
        } finally {
            host.stop();
        }
    }

    @Test
    public void theDateStyleShowsTheDateInItsBigClock() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LssDateView view = new LssDateView(activity, null);
        activity.setContentView(view);
        assertEquals(DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR),
                ((TextView) view.findViewById(R.id.date_txt_view)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.v_clockview_textclock).getVisibility());
    }
}
