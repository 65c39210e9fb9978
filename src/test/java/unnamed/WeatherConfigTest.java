package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class WeatherConfigTest {
    @Test
    public void readsTheWeatherSettingsFromItsPropFileWithDefaultsForWhatIsUnset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "locker_weather.prop"))) {
            out.write("weather.update.interval=30\nweather.retry.max=4\nweather.city=\nweather.strategy=b\n");
        }
        WeatherConfig config = WeatherConfig.getInstance(app);
        assertEquals(30000L, config.getWeatherLongMillis("weather.update.interval", "kInterval", 60));
        assertEquals(60000L, config.getWeatherLongMillis("weather.unset", "kUnset", 60));
        assertEquals(4, config.getWeatherIntParam("weather.retry.max", "kRetry", 3));
        assertEquals("Berlin", config.getWeatherStringParam("weather.city", "kCity", "Berlin"));
        assertEquals("b", config.getWeatherStringWithStrategy("weather.strategy", "kStrategy", "kStrategy2", "a"));
    }
}
