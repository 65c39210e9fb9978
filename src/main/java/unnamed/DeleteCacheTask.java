/*
 * Removes the weather SDK's cached data for one city when run, and does nothing if reset released
 * the manager's API or the city is null.
 */
package unnamed;

import com.weathersdk.weather.domain.model.city.CityInfo;

public final class DeleteCacheTask implements Runnable {
    final WeatherRequestManager manager;
    final CityInfo cityInfo;

    public DeleteCacheTask(final WeatherRequestManager manager, final CityInfo cityInfo) {
        this.manager = manager;
        this.cityInfo = cityInfo;
    }

    @Override
    public void run() {
        if (manager.api != null && cityInfo != null) {
            manager.api.deleteCacheInfo(cityInfo);
        }
    }
}
