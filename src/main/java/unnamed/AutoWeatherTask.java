/*
 * Runs one automatic-location weather request through the shared WeatherRequestManager's API and
 * passes the outcome to a single listener. The manager's loadingAuto flag guards the request: run
 * claims it with getAndSet, and each callback path clears it again before the listener is told
 * anything. On success, the city built from the response becomes the stored current city and its
 * cache records are refreshed. On failure, the stored current city's cache entry is removed and
 * key_weather_auto_location is set to true. The listener gets onFinish before onSuccess or
 * onError.
 */
package unnamed;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

public final class AutoWeatherTask implements Runnable {
    final WeatherRequestManager manager;
    final WeatherRequestListener listener;
    final CityInfo cityInfo;

    public AutoWeatherTask(final WeatherRequestManager manager, final WeatherRequestListener listener, CityInfo info) {
        this.manager = manager;
        this.listener = listener;
        this.cityInfo = info;
    }

    @Override
    public void run() {
        // Nothing is sent when reset has released the API or another task already holds
        // loadingAuto, so overlapping runs collapse into one, and the skipped run gives its
        // listener no callback.
        if (manager.api != null && !manager.loadingAuto.getAndSet(true)) {
            manager.api.getAutoWeatherInfo(new IWeatherCallBack.IWeatherInfo() {
                @Override
                public void onSuccess(final WeatherResultBean bean) {
                    if (null == listener) {
                        manager.loadingAuto.set(false);
                        return;
                    }
                    // A response without a weather body is routed to onFailure with a null
                    // exception, so the listener then receives onError(null).
                    if (null == bean || null == bean.getWeather()) {
                        onFailure(null);
                        return;
                    }
                    // The city comes from the response, not from the cityInfo passed in, and it is
                    // saved before its cache is touched, cleared and stamped with the server's
                    // next update time.
                    CityInfo info = WeatherFormatter.toCityInfo(bean);
                    LocationStore.saveCity(manager.context, info);
                    WeatherCacheStore.touchCache(manager.context, info);
                    WeatherCacheStore.removeCache(manager.context, info);
                    WeatherCacheStore.saveNextUpdateTime(manager.context, info, bean.getNextTime());
                    manager.loadingAuto.set(false);
                    listener.onFinish();
                    listener.onSuccess(bean);
                }

                @Override
                public void onFailure(final ServerException rapidException) {
                    if (null == listener) {
                        manager.loadingAuto.set(false);
                        return;
                    }
                    final CityInfo city = LocationStore.getCurrentCity(manager.context);
                    WeatherCacheStore.removeCache(manager.context, city);
                    SharedPrefsHelper.putBoolean(manager.context, "key_weather_auto_location", true);
                    manager.loadingAuto.set(false);
                    listener.onFinish();
                    listener.onError(rapidException);
                }
            }, cityInfo);
        }
    }
}
