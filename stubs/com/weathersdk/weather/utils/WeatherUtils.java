// Stand-in for the weather service SDK's code helpers (com.weathersdk): condition codes 0-47, and
// 3200 for a code it doesn't know.
package com.weathersdk.weather.utils;

import android.content.Context;

import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

public final class WeatherUtils {
    private static final String[] DESCRIPTIONS = {"Tornado", "Tropical storm", "Hurricane",
            "Severe thunderstorms", "Thunderstorms", "Rain and snow", "Rain and sleet", "Snow and sleet",
            "Freezing drizzle", "Drizzle", "Freezing rain", "Showers", "Rain", "Snow flurries",
            "Light snow showers", "Blowing snow", "Snow", "Hail", "Sleet", "Dust", "Foggy", "Haze", "Smoky",
            "Blustery", "Windy", "Cold", "Cloudy", "Mostly cloudy", "Mostly cloudy", "Partly cloudy",
            "Partly cloudy", "Clear", "Sunny", "Fair", "Fair", "Rain and hail", "Hot", "Isolated thunderstorms",
            "Scattered thunderstorms", "Scattered showers", "Heavy rain", "Scattered snow showers",
            "Heavy snow", "Blizzard", "Not available", "Scattered showers", "Scattered snow showers",
            "Scattered thunderstorms"};

    /** The code the icons and descriptions use for a day of this result: 3200 for an unknown one. */
    public static int changeCode(WeatherResultBean weather, int code) {
        return code >= 0 && code < DESCRIPTIONS.length ? code : 3200;
    }

    public static String getDailyDescByConvertCode(Context context, int code) {
        return code >= 0 && code < DESCRIPTIONS.length ? DESCRIPTIONS[code] : DESCRIPTIONS[44];
    }
}
