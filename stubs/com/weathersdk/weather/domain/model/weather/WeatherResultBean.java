// Stand-in for the weather service SDK's answer (com.weathersdk): the city, the weather, and when the
// host wants to be asked again (ms).
package com.weathersdk.weather.domain.model.weather;

import org.json.JSONObject;

public class WeatherResultBean {
    private String city;
    private long nextTime;
    private WeatherBean weather;

    public static WeatherResultBean parse(JSONObject json) {
        WeatherResultBean bean = new WeatherResultBean();
        bean.city = json.optString("city", null);
        bean.nextTime = json.optLong("next_time");
        JSONObject weather = json.optJSONObject("weather");
        bean.weather = weather == null ? null : WeatherBean.parse(weather);
        return bean;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getNextTime() {
        return nextTime;
    }

    public WeatherBean getWeather() {
        return weather;
    }
}
