// Stand-in for the weather service SDK's current weather (com.weathersdk). Codes are condition
// codes 0-47, 3200 for none; temperatures are in degrees Celsius.
package com.weathersdk.weather.domain.model.weather;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WeatherBean {
    private int code;
    private int convertCode;
    private int temp;
    private String dailyDesc;
    private AtmosphereBean atmosphere;
    private WindBean wind;
    private WarnBean warn;
    private final List<ForecastBean> forecast = new ArrayList<ForecastBean>();

    static WeatherBean parse(JSONObject json) {
        WeatherBean bean = new WeatherBean();
        bean.code = json.optInt("code", -1);
        bean.convertCode = json.optInt("convert_code", bean.code);
        bean.temp = json.optInt("temp");
        bean.dailyDesc = json.optString("daily_desc", null);
        JSONObject atmosphere = json.optJSONObject("atmosphere");
        if (atmosphere != null) {
            bean.atmosphere = new AtmosphereBean((float) atmosphere.optDouble("humidity", 0),
                    atmosphere.optDouble("visibility", 0));
        }
        JSONObject wind = json.optJSONObject("wind");
        if (wind != null) {
            bean.wind = new WindBean(wind.optLong("chill"), wind.optInt("direction", -1),
                    wind.optInt("speed"), wind.optString("unit"));
        }
        JSONObject warn = json.optJSONObject("warn");
        if (warn != null) {
            bean.warn = new WarnBean(warn.optString("title", null), warn.optString("desc", null),
                    warn.optString("icon_url", null), warn.optInt("code", -1));
        }
        JSONArray days = json.optJSONArray("forecast");
        for (int i = 0; days != null && i < days.length(); i++) {
            JSONObject day = days.optJSONObject(i);
            bean.forecast.add(new ForecastBean(day.optString("date"), day.optInt("code", -1),
                    day.optInt("max"), day.optInt("min"), day.optInt("direction", -1)));
        }
        return bean;
    }

    public int getCode() {
        return code;
    }

    public int getConvertCode() {
        return convertCode;
    }

    public int getTemp() {
        return temp;
    }

    public String getDailyDesc() {
        return dailyDesc;
    }

    public AtmosphereBean getAtmosphere() {
        return atmosphere;
    }

    public WindBean getWind() {
        return wind;
    }

    public WarnBean getWarn() {
        return warn;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }
}
