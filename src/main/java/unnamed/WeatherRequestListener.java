/*
 * Callbacks for one weather request: onSuccess carries the WeatherResultBean, and onError carries
 * the ServerException.
 */
package unnamed;

import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

/** Follows one weather request: started, finished, then its result or its error. */
public interface WeatherRequestListener {
    void onStart();

    void onFinish();

    void onSuccess(WeatherResultBean weather);

    void onError(ServerException e);
}
