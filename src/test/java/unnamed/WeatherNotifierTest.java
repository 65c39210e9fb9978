package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WeatherNotifierTest {
    public final List<BusEvent> events = new CopyOnWriteArrayList<BusEvent>();

    @Subscribe
    public void onEvent(BusEvent event) {
        events.add(event);
    }

    /** Sets the local time to the start of the given hour: the card shows tomorrow from 19:00 on. */
    private static void localHour(int hour) {
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3600000L - System.currentTimeMillis() % 86400000L), "test"));
    }

    @Test
    public void postsTheWeatherCardThenTheWarningCardOfTheCachedWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherHost host = new WeatherHost(app);
        EventBus.getDefault().register(this);
        TimeZone zone = TimeZone.getDefault();
        try {
            host.warn = "{\"title\":\"Storm warning\",\"desc\":\"Gales tonight\",\"code\":3}";
            WeatherRequestManager manager = WeatherRequestManager.getInstance(app);
            WeatherHost.Recorder located = new WeatherHost.Recorder();
            manager.requestWeather(located, manager.loadingWeather);
            waitFor(() -> located.calls.size() == 3);

            localHour(10);
            manager.notifyWeatherUpdate(false);
            waitFor(() -> events.size() == 1);
            assertEquals(351, events.get(0).what);
            WeatherCardMessage message = (WeatherCardMessage) events.get(0).data;
            assertEquals(2, message.card.type);
            assertEquals("TIMELINE", message.card.position);
            // The lock screen's card list reads the timeline.
            assertTrue(TimelineCardManager.getCards().contains(message));
            assertEquals("Today", message.data.title);
            assertEquals("Berlin", message.data.city.value);
            assertEquals("65.0%", message.data.humidity.value);
            assertEquals("10.5 km", message.data.visibility.value);
            assertEquals("77° / 50°", message.data.current.temperatureRange);

            localHour(21);
            manager.notifyWeatherUpdate(false);
            waitFor(() -> events.size() == 2);
            message = (WeatherCardMessage) events.get(1).data;
            assertEquals("Tomorrow", message.data.title);
            assertEquals("Rain", message.data.tomorrow.description);
            assertEquals("79° / 52°", message.data.tomorrow.temperature);
            assertEquals("Wind: Northeast wind", message.data.tomorrow.wind);

            manager.notifyWeatherUpdate(true);
            waitFor(() -> events.size() == 3);
            assertEquals(347, events.get(2).what);
            WarnCardData warning = (WarnCardData) events.get(2).data;
            assertEquals(3, warning.card.type);
            assertEquals("Storm warning", warning.title);
            assertEquals("Gales tonight", warning.desc);
            assertNotNull(warning.icon);
            assertTrue(TimelineCardManager.getCards().contains(warning));
        } finally {
            TimeZone.setDefault(zone);
            EventBus.getDefault().unregister(this);
            host.stop();
        }
    }
}
