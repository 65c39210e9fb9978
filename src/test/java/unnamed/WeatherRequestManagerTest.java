package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.NewsFeedServer.waitFor;

import android.app.Application;

import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherRequestManagerTest {
    private Application app;
    private WeatherHost host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new WeatherHost(app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void locatesTheCityForEveryWaitingListenerThenAsksForTheStoredCityAndDeletesItsCache() throws Exception {
        WeatherRequestManager manager = WeatherRequestManager.getInstance(app);
        WeatherHost.Recorder first = new WeatherHost.Recorder();
        WeatherHost.Recorder second = new WeatherHost.Recorder();
        manager.requestWeather(first, manager.loadingWeather);
        manager.requestAutoWeather(second, null, manager.loadingCache);
        waitFor(() -> first.calls.size() == 3 && second.calls.size() == 2);
        assertEquals("[start, finish, Berlin 21]", first.calls.toString());
        assertEquals("[finish, Berlin 21]", second.calls.toString());
        CityInfo located = LocationStore.getCurrentCity(app);
        assertTrue(located.isAutoLocation());
        assertEquals("Berlin", located.getName());
        assertFalse(manager.loadingWeather.get() || manager.loadingCache.get());

        CityInfo paris = new CityInfo("Paris", false);
        LocationStore.saveCity(app, paris);
        SharedPrefsHelper.putBoolean(app, "key_weather_auto_location", true);
        WeatherHost.Recorder stored = new WeatherHost.Recorder();
        manager.requestWeather(stored, manager.loadingWeather);
        waitFor(() -> stored.calls.size() == 3);
        assertEquals("[start, finish, Paris 21]", stored.calls.toString());
        assertEquals("city=Paris", host.queries.get(host.queries.size() - 1));
        assertTrue(WeatherCacheStore.getUpdateTime(app, paris) > 0);

        // The cached weather shows at once, then the host's fresh answer.
        WeatherHost.Recorder again = new WeatherHost.Recorder();
        manager.requestWeather(again, manager.loadingWeather);
        waitFor(() -> again.calls.size() == 5);
        assertEquals("[start, finish, Paris 21, finish, Paris 21]", again.calls.toString());

        manager.handler.post(new DeleteCacheTask(manager, paris));
        WeatherResultBean[] cached = {new WeatherResultBean()};
        manager.queryLocalWeather(weather -> cached[0] = weather, paris);
        waitFor(() -> cached[0] == null);
    }

    @Test
    public void anErrorOfTheHostReachesTheListenerAndFreesTheRequest() throws Exception {
        host.status = 503;
        WeatherRequestManager manager = WeatherRequestManager.getInstance(app);
        WeatherHost.Recorder recorder = new WeatherHost.Recorder();
        manager.requestWeather(recorder, manager.loadingWeather);
        waitFor(() -> recorder.calls.size() == 3);
        assertEquals("[start, finish, error 503]", recorder.calls.toString());
        assertFalse(manager.loadingWeather.get());
        assertNull(LocationStore.getCurrentCity(app));
        // The next request asks for the stored city; with none it fails at once, as offline.
        assertTrue(SharedPrefsHelper.getBoolean(app, "key_weather_auto_location", false));
        WeatherHost.Recorder next = new WeatherHost.Recorder();
        manager.requestWeather(next, manager.loadingWeather);
        assertEquals("[start, finish, error null]", next.calls.toString());
    }
}
