/*
 * Receives the answer to a weather request for one known city and reports it to a single listener,
 * clearing the loading flag it was given on every path. On success it refreshes that city's cache
 * records and passes the listener a result rebuilt from the city and the response. On failure it
 * removes the city's cache entry. A null listener only releases the flag, and a response without a
 * weather body is treated as a failure with a null exception.
 */
package unnamed;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WeatherInfoCallback implements IWeatherCallBack.IWeatherInfo {
    final WeatherRequestManager manager;
    final WeatherRequestListener listener;
    final CityInfo cityInfo;
    final AtomicBoolean loading;

    public WeatherInfoCallback(WeatherRequestManager manager, WeatherRequestListener listener, CityInfo cityInfo, AtomicBoolean loading) {
        this.manager = manager;
        this.listener = listener;
        this.cityInfo = cityInfo;
        this.loading = loading;
    }

    @Override
    public void onSuccess(final WeatherResultBean weather) {
        if (null == listener) {
            loading.set(false);
            return;
        }
        if (null == weather || null == weather.getWeather()) {
            onFailure(null);
            return;
        }
        WeatherCacheStore.touchCache(manager.context, cityInfo);
        WeatherCacheStore.removeCache(manager.context, cityInfo);
        WeatherCacheStore.saveNextUpdateTime(manager.context, cityInfo, weather.getNextTime());
        // The flag is cleared before the listener runs, so it already reads false inside onFinish
        // and onSuccess.
        loading.set(false);
        listener.onFinish();
        listener.onSuccess(
                WeatherFormatter.toWeatherResult(cityInfo, weather));
    }

    @Override
    public void onFailure(ServerException rapidException) {
        if (null == listener) {
            loading.set(false);
            return;
        }
        WeatherCacheStore.removeCache(manager.context, cityInfo);
        loading.set(false);
        listener.onFinish();
        listener.onError(rapidException);
    }
}
