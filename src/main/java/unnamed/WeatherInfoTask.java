/*
 * Runs a weather request for one fixed city through the shared manager's API and passes the
 * outcome to one listener. It claims the manager's loadingAuto flag, the same flag AutoWeatherTask
 * uses, so requests started by these two tasks cannot overlap. Each callback path releases the
 * flag before calling the listener. Success refreshes the city's cache records and delivers a
 * result rebuilt from the city and the response. Failure drops the city's cache entry.
 */
package unnamed;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

public final class WeatherInfoTask implements Runnable {
    final WeatherRequestManager manager;
    final WeatherRequestListener listener;
    final CityInfo cityInfo;

    public WeatherInfoTask(final WeatherRequestManager manager, final WeatherRequestListener listener, final CityInfo info) {
        this.manager = manager;
        this.listener = listener;
        this.cityInfo = info;
    }

    @Override
    public void run() {
        // Nothing is requested when the API was released or loadingAuto is already held, and the
        // skipped run gives its listener no callback at all.
        if (manager.api != null && !manager.loadingAuto.getAndSet(true)) {
            manager.api.getWeatherInfo(new IWeatherCallBack.IWeatherInfo() {
                @Override
                public void onSuccess(final WeatherResultBean weather) {
                    if (null == listener) {
                        manager.loadingAuto.set(false);
                        return;
                    }
                    // A missing weather body becomes onFailure(null), so the city's cache entry is
                    // removed and the listener gets onError(null).
                    if (null == weather || null == weather.getWeather()) {
                        onFailure(null);
                        return;
                    }
                    WeatherCacheStore.touchCache(manager.context, cityInfo);
                    WeatherCacheStore.removeCache(manager.context, cityInfo);
                    WeatherCacheStore.saveNextUpdateTime(manager.context, cityInfo, weather.getNextTime());
                    manager.loadingAuto.set(false);
                    listener.onFinish();
                    listener.onSuccess(
                            WeatherFormatter.toWeatherResult(cityInfo, weather));
                }

                @Override
                public void onFailure(ServerException rapidException) {
                    if (null == listener) {
                        manager.loadingAuto.set(false);
                        return;
                    }
                    WeatherCacheStore.removeCache(manager.context, cityInfo);
                    manager.loadingAuto.set(false);
                    listener.onFinish();
                    listener.onError(rapidException);
                }
            }, cityInfo);
        }
    }
}
