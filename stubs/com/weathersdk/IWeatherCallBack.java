// Stand-in for the weather service SDK's callbacks (com.weathersdk).
package com.weathersdk;

import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

public interface IWeatherCallBack {
    /** A request to the weather host; called on the main thread. */
    interface IWeatherInfo {
        void onSuccess(WeatherResultBean weather);

        void onFailure(ServerException e);
    }

    /** A read of the cached weather; null when there is none. */
    interface IWeatherCacheInfo {
        void onComplete(WeatherResultBean weather);
    }
}
