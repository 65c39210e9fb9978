// Stand-in for the weather service SDK's client (com.weathersdk). The weather host is the one the
// setting "weather_host" names (e.g. http://127.0.0.1:8080); with none set a request fails as it
// would offline. GET <host>/weather?city=<name> (or ?auto=1, the host locates the caller) answers
// {city, next_time, weather: {code, convert_code, temp, daily_desc, atmosphere: {humidity,
// visibility}, wind: {direction, speed}, warn: {title, desc, icon_url, code},
// forecast: [{date, code, max, min, direction}]}}. Each answer is cached per city.
package com.weathersdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class WeatherApi {
    private static WeatherApi instance;
    private Context context;
    private BasicModel model;

    public static synchronized WeatherApi getInstance() {
        if (instance == null) {
            instance = new WeatherApi();
        }
        return instance;
    }

    /** host is the maker's server, which can't be had here: the setting names the host instead. */
    public void init(Context context, String host, BasicModel model) {
        this.context = context.getApplicationContext();
        this.model = model;
    }

    public void destory() {
        context = null;
    }

    public void getWeatherInfo(IWeatherCallBack.IWeatherInfo callback, CityInfo city) {
        request(callback, city == null ? null : city.getName());
    }

    public void getAutoWeatherInfo(IWeatherCallBack.IWeatherInfo callback, CityInfo city) {
        request(callback, null);
    }

    public void getLocalWeatherByCityInfo(IWeatherCallBack.IWeatherCacheInfo callback, CityInfo city) {
        String cached = city == null || context == null ? null : cache(context).getString(city.getName(), null);
        WeatherResultBean weather = null;
        try {
            weather = cached == null ? null : WeatherResultBean.parse(new JSONObject(cached));
        } catch (Exception ignored) {
        }
        callback.onComplete(weather);
    }

    public void deleteCacheInfo(CityInfo city) {
        if (context != null) {
            cache(context).edit().remove(city.getName()).apply();
        }
    }

    private static SharedPreferences cache(Context context) {
        return context.getSharedPreferences("weather_sdk_cache", Context.MODE_PRIVATE);
    }

    /** Asks the host for the city's weather, or for the caller's place when city is null. */
    private void request(final IWeatherCallBack.IWeatherInfo callback, final String city) {
        final Context context = this.context;
        final String host = context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context).getString("weather_host", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherResultBean result = null;
                ServerException error = null;
                HttpURLConnection connection = null;
                try {
                    if (TextUtils.isEmpty(host)) {
                        throw new ServerException(-1, "no weather host");
                    }
                    Uri.Builder uri = Uri.parse(host).buildUpon().appendPath("weather");
                    if (city == null) {
                        uri.appendQueryParameter("auto", "1");
                    } else {
                        uri.appendQueryParameter("city", city);
                    }
                    if (model != null && model.appKey != null) {
                        uri.appendQueryParameter("key", model.appKey);
                    }
                    connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new ServerException(status, connection.getResponseMessage());
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    String json = body.toString("UTF-8");
                    result = WeatherResultBean.parse(new JSONObject(json));
                    String key = city != null ? city : result.getCity();
                    if (key != null && result.getWeather() != null) {
                        cache(context).edit().putString(key, json).apply();
                    }
                } catch (ServerException e) {
                    error = e;
                } catch (Exception e) {
                    error = new ServerException(-1, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final WeatherResultBean weather = result;
                final ServerException failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            callback.onSuccess(weather);
                        }
                    }
                });
            }
        }).start();
    }
}
