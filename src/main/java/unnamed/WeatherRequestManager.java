/*
 * Owns the one WeatherApi connection and posts weather queries to a main-thread Handler, turning
 * SDK callbacks into WeatherRequestListener calls. In requestWeather, a false
 * key_weather_auto_location preference leads straight to requestAutoWeather. When it is true, the
 * cached result for the stored city is delivered first and a network refresh follows. Callers
 * waiting on an answer sit in the callbacks map, keyed by their loading flag. When a network
 * answer or failure arrives, each entry has its flag cleared, is removed and gets onFinish plus
 * onSuccess or onError.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.WeatherApi;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WeatherRequestManager {
    /**
     * Created by the first getInstance call and set back to null by reset, so the next getInstance
     * after a reset builds and initializes a new manager.
     */
    private static WeatherRequestManager instance;
    /**
     * Set to null by reset, and every posted Runnable and callback rechecks it because code
     * holding this manager can still post work afterwards.
     */
    public WeatherApi api;
    public Context context;
    /**
     * Tied to the main looper, so every posted request and cache read starts on the main thread in
     * posting order.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * reset clears these public flags along with loadingAuto. A flag passed as the loading
     * argument is set to true while its request is in flight and also serves as that caller's key
     * in callbacks.
     */
    public final AtomicBoolean loadingCache = new AtomicBoolean(false);
    public final AtomicBoolean loadingWeather = new AtomicBoolean(false);
    /**
     * Shared by AutoWeatherTask and WeatherInfoTask, which each claim it with getAndSet, so only
     * one of their requests runs at a time.
     */
    final AtomicBoolean loadingAuto = new AtomicBoolean(false);
    public final AtomicBoolean refreshing = new AtomicBoolean(false);
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Listeners waiting for the next network answer, keyed by their loading flag. Registering
     * again with the same flag replaces the earlier listener. For example, if A and B both
     * register with loadingWeather, only the last one registered stays in the map. Every
     * completion drains the whole map, including entries queued under other flags.
     */
    Map<AtomicBoolean, WeatherRequestListener> callbacks = new ConcurrentHashMap<>();

    /**
     * Reads the host from SharedConfig under sl.weather.host, falling back to a built-in default.
     * It passes the host through the config's decoder with config.value and a fixed argument, then
     * initializes the SDK with the result and the client id. The client id is null when
     * AppInfo.instance is unset. The local named api holds that decoded string, not the WeatherApi
     * field.
     */
    private WeatherRequestManager(final Context context) {
        this.context = context;
        this.api = WeatherApi.getInstance();
        final SharedConfig config = SharedConfig.getInstance(this.context);
        final String defHost = "http://forecast-api.example";
        final String host = config.get("sl.weather.host", defHost);
        final String api = config.decoder.decode(config.value,
                                                                "Ia17Bfb",
                                                                host);
        String appKey = (AppInfo.instance == null ? null
                : AppInfo.instance.clientId);
        // The SDK gets the application context, while the context field keeps whatever context was
        // passed to getInstance.
        this.api.init(context.getApplicationContext(), api, new BasicModel(appKey));
        callbacks.clear();
    }

    /**
     * Only the first call's context is used until reset, and later callers' contexts are ignored.
     */
    public static WeatherRequestManager getInstance(final Context context) {
        if (null == instance) {
            instance = new WeatherRequestManager(context);
        }
        return instance;
    }

    /**
     * Pending Handler work is removed first so queued requests cannot start against the destroyed
     * API. Then the SDK instance is destroyed, the singleton is forgotten, and all flags are
     * cleared. Listeners still in callbacks are dropped by the clear without receiving onFinish or
     * onError.
     */
    public final void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.api != null) {
            this.api.destory();
        }
        this.api = null;
        instance = null;
        callbacks.clear();
        loadingCache.set(false);
        loadingWeather.set(false);
        refreshing.set(false);
        loadingAuto.set(false);
    }

    /**
     * A null listener returns at once, and any other listener gets onStart synchronously before
     * anything is posted.
     */
    public final void requestWeather(final WeatherRequestListener listener,
                                     final AtomicBoolean loading) {
        if (null == listener) {
            return;
        }
        listener.onStart();
        // When key_weather_auto_location is true, the stored current city is used. When it is
        // false, the SDK is asked for an automatic-location result with no city.
        final boolean auto = SharedPrefsHelper.getBoolean(this.context,
                                                       "key_weather_auto_location",
                                                       false);
        if (auto) {
            final CityInfo cityInfo = LocationStore.getCurrentCity(this.context);
            // With no stored city, the request ends on the calling thread: the flag is cleared and
            // the listener gets onFinish, then onError(null).
            if (cityInfo == null) {
                loading.set(false);
                listener.onFinish();
                listener.onError(null);
                return;
            }
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (api == null) {
                        return;
                    }
                    // A cached result, if any, is delivered first as a success, and a network
                    // refresh can follow. A listener can therefore receive onFinish and onSuccess
                    // twice, first from the cache and then from the network.
                    api.getLocalWeatherByCityInfo(new IWeatherCallBack.IWeatherCacheInfo() {
                                @Override
                                public void onComplete(WeatherResultBean weather) {
                                    if (null != listener) {
                                        if (null != weather && null
                                                    != weather.getWeather()) {
                                            listener.onFinish();
                                            listener.onSuccess(
                                                    WeatherFormatter.toWeatherResult(
                                                            cityInfo, weather));
                                        }
                                        // isCityValid decides whether to refresh at all. With an
                                        // invalid city, a cached result is the only answer the
                                        // listener gets.
                                        boolean valid = WeatherFormatter.isCityValid(
                                                context,
                                                cityInfo);
                                        if (valid) {
                                            // Cities marked isAutoLocation are refreshed through
                                            // requestAutoWeather, and all others go through
                                            // getWeatherInfo below.
                                            if (cityInfo.isAutoLocation()) {
                                                requestAutoWeather(listener,
                                                                          cityInfo,
                                                                          loading);
                                            } else {
                                                // 此处开始去请求天气api
                                                callbacks.put(loading,
                                                        listener);
                                                // The listener is queued before the flag is claimed.
                                                // If a request holding the same flag is already in
                                                // flight, getAndSet returns true, no new call is
                                                // made, and the listener is served when that earlier
                                                // request finishes.
                                                if (api != null && !loading
                                                        .getAndSet(true)) {
                                                    api.getWeatherInfo(
                                                            new IWeatherCallBack.IWeatherInfo() {
                                                                @Override
                                                                public void onSuccess(
                                                                        WeatherResultBean weather) {
                                                                    if (null != listener) {
                                                                        if (null != weather && null
                                                                                    != weather
                                                                                               .getWeather()) {
                                                                            WeatherCacheStore.touchCache(
                                                                                    context,
                                                                                    cityInfo);
                                                                            WeatherCacheStore.removeCache(
                                                                                    context,
                                                                                    cityInfo);
                                                                            WeatherCacheStore.saveNextUpdateTime(
                                                                                    context,
                                                                                    cityInfo,
                                                                                    weather
                                                                                            .getNextTime());
                                                                            loading
                                                                                    .set(false);
                                                                            // The result is rebuilt once from the city and the
                                                                            // response, and that same object is handed to every
                                                                            // queued listener.
                                                                            WeatherResultBean
                                                                                    result =
                                                                                    WeatherFormatter
                                                                                            .toWeatherResult(
                                                                                                    cityInfo,
                                                                                                    weather);
                                                                            Iterator<Map.Entry<AtomicBoolean, WeatherRequestListener>>
                                                                                    iterator =
                                                                                    callbacks
                                                                                            .entrySet()
                                                                                            .iterator();
                                                                            while (iterator.hasNext()) {
                                                                                Map.Entry<AtomicBoolean, WeatherRequestListener>
                                                                                        entry =
                                                                                        iterator
                                                                                                .next();
                                                                                AtomicBoolean
                                                                                        key =
                                                                                        entry
                                                                                                .getKey();
                                                                                WeatherRequestListener
                                                                                        value =
                                                                                        entry
                                                                                                .getValue();
                                                                                // Each entry's flag is cleared and the entry removed
                                                                                // before its listener is called, so the listener
                                                                                // already sees its flag as false.
                                                                                key.set(false);
                                                                                iterator
                                                                                        .remove();
                                                                                value.onFinish();
                                                                                value
                                                                                        .onSuccess(
                                                                                                result);
                                                                            }
                                                                        } else {
                                                                            // A missing weather body is handled as
                                                                            // onFailure(null), which drains the queue with
                                                                            // onError(null).
                                                                            onFailure(
                                                                                    null);
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(
                                                                        ServerException rapidException) {
                                                                    // The drain is gated only on the listener captured
                                                                    // here. When it runs, the city's cache entry is
                                                                    // removed and each queued listener gets onFinish,
                                                                    // then onError with the same exception.
                                                                    if (null != listener) {
                                                                        WeatherCacheStore
                                                                                .removeCache(
                                                                                        context,
                                                                                        cityInfo);
                                                                        loading.set(false);
                                                                        Iterator<Map.Entry<AtomicBoolean, WeatherRequestListener>>
                                                                                iterator =
                                                                                callbacks
                                                                                        .entrySet()
                                                                                        .iterator();
                                                                        while (iterator
                                                                                .hasNext()) {
                                                                            Map.Entry<AtomicBoolean, WeatherRequestListener>
                                                                                    entry =
                                                                                    iterator
                                                                                            .next();
                                                                            AtomicBoolean key
                                                                                    = entry
                                                                                              .getKey();
                                                                            WeatherRequestListener
                                                                                    value =
                                                                                    entry
                                                                                            .getValue();
                                                                            key.set(false);
                                                                            iterator
                                                                                    .remove();
                                                                            value.onFinish();
                                                                            value
                                                                                    .onError(
                                                                                            rapidException);
                                                                        }
                                                                    }
                                                                }
                                                            }, cityInfo);
                                                }
                                            }
                                        } else {
                                            // This error path fires only for an invalid city with
                                            // no cached result. An invalid city with cached data
                                            // already got its success above and gets no refresh.
                                            if (weather == null
                                                        || weather.getWeather() == null) {
                                                // service city is invalid
                                                loading.set(false);
                                                listener.onFinish();
                                                listener.onError(null);
                                            }
                                        }
                                    }
                                }
                            },
                            cityInfo);
                }
            });
        } else {
            // No city is passed here, so getAutoWeatherInfo receives null as its city.
            requestAutoWeather(listener, null, loading);
        }
    }

    /**
     * synchronized covers only registering the listener and posting the Runnable. The SDK call
     * runs later on the main thread, where getAndSet lets only a caller whose flag is still false
     * start it. Registration happens even when the flag is already held.
     */
    public final synchronized void requestAutoWeather(final WeatherRequestListener listener,
                                                      final CityInfo cityInfo,
                                                      final AtomicBoolean loading) {
        callbacks.put(loading, listener);
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is sent if reset released the API or this flag is already true. The
                // listener then stays in callbacks until the next completion of either network
                // path in this class drains it.
                if (api != null && !loading.getAndSet(true)) {
                    api.getAutoWeatherInfo(new IWeatherCallBack.IWeatherInfo() {
                                               @Override
                                               public void onSuccess(
                                                       final WeatherResultBean bean) {
                                                   if (null != listener) {
                                                       if (null == bean || null == bean
                                                                                .getWeather()) {
                                                           onFailure(null);
                                                           return;
                                                       }
                                                       // The city built from the response is saved as the
                                                       // stored current city before its cache records are
                                                       // refreshed. Queued listeners receive the raw bean,
                                                       // not a result rebuilt by toWeatherResult as in
                                                       // requestWeather.
                                                       final CityInfo city =
                                                               WeatherFormatter
                                                                       .toCityInfo(
                                                                               bean);
                                                       LocationStore.saveCity(
                                                               context,
                                                               city);
                                                       WeatherCacheStore.touchCache(
                                                               context,
                                                               city);
                                                       WeatherCacheStore.removeCache(
                                                               context,
                                                               city);
                                                       WeatherCacheStore.saveNextUpdateTime(
                                                               context,
                                                               city,
                                                               bean.getNextTime());
                                                       loading.set(false);
                                                       Iterator<Map.Entry<AtomicBoolean, WeatherRequestListener>>
                                                               iterator =
                                                               callbacks.entrySet()
                                                                        .iterator();
                                                       while (iterator.hasNext()) {
                                                           Map.Entry<AtomicBoolean, WeatherRequestListener>
                                                                   entry =
                                                                   iterator.next();
                                                           AtomicBoolean key =
                                                                   entry.getKey();
                                                           WeatherRequestListener
                                                                   value =
                                                                   entry.getValue();
                                                           key.set(false);
                                                           iterator.remove();
                                                           value.onFinish();
                                                           value.onSuccess(bean);
                                                       }
                                                   }
                                               }

                                               @Override
                                               public void onFailure(
                                                       final ServerException rapidException) {
                                                   if (null != listener) {
                                                       // Failure removes the cache of the stored current
                                                       // city, which can differ from the cityInfo argument
                                                       // or be null when none is stored. It also sets
                                                       // key_weather_auto_location to true, so the next
                                                       // requestWeather takes the stored-city branch.
                                                       final CityInfo city =
                                                               LocationStore
                                                                       .getCurrentCity(
                                                                               context);
                                                       WeatherCacheStore.removeCache(
                                                               context,
                                                               city);
                                                       SharedPrefsHelper.putBoolean(
                                                               context,
                                                               "key_weather_auto_location",
                                                               true);
                                                       loading.set(false);
                                                       Iterator<Map.Entry<AtomicBoolean, WeatherRequestListener>>
                                                               iterator =
                                                               callbacks.entrySet()
                                                                        .iterator();
                                                       while (iterator.hasNext()) {
                                                           Map.Entry<AtomicBoolean, WeatherRequestListener>
                                                                   entry =
                                                                   iterator.next();
                                                           AtomicBoolean key =
                                                                   entry.getKey();
                                                           WeatherRequestListener
                                                                   value =
                                                                   entry.getValue();
                                                           key.set(false);
                                                           iterator.remove();
                                                           value.onFinish();
                                                           value.onError(
                                                                   rapidException);
                                                       }
                                                   }
                                               }
                                           },
                            cityInfo);
                }
            }
        });
    }

    /**
     * Reads the SDK's local data for the city on the main thread. If the API was released, the
     * callback is never called.
     */
    public final void queryLocalWeather(final IWeatherCallBack.IWeatherCacheInfo callback,
                                        final CityInfo cityInfo) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (api != null) {
                    api.getLocalWeatherByCityInfo(callback, cityInfo);
                }
            }
        });
    }

    /**
     * Builds a card from getLocalWeatherByCityInfo's result for the stored current city.
     * showWarning true picks the warning card, and false picks the daily weather card. A released
     * API, a missing city or an empty result each cancel the notification instead.
     */
    public final void notifyWeatherUpdate(final boolean showWarning) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (api == null) {
                    WeatherNotifier.cancelNotification(context);
                    return;
                }
                final CityInfo info = LocationStore.getCurrentCity(context);
                if (info == null) {
                    WeatherNotifier.cancelNotification(context);
                    return;
                }
                api.getLocalWeatherByCityInfo(new IWeatherCallBack.IWeatherCacheInfo() {
                    @Override
                    public void onComplete(final WeatherResultBean weather) {
                        if (weather == null || weather.getWeather() == null) {
                            WeatherNotifier.cancelNotification(context);
                            return;
                        }
                        // Both cards get a result rebuilt from the stored city and the cached
                        // response, so the city name comes from the stored city info.
                        if (showWarning) {
                            WeatherNotifier.showWarning(context,
                                    WeatherFormatter.toWeatherResult(info, weather));
                        } else {
                            WeatherNotifier.showWeatherNotification(context,
                                    WeatherFormatter.toWeatherResult(info, weather));
                        }
                    }
                }, info);
            }
        });
    }
}
