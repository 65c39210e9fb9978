// Stand-in for the weather service SDK's atmosphere (com.weathersdk): humidity in %, visibility in km.
package com.weathersdk.weather.domain.model.weather;

public class AtmosphereBean {
    private final float humidity;
    private final double visibility;

    public AtmosphereBean(float humidity, double visibility) {
        this.humidity = humidity;
        this.visibility = visibility;
    }

    public float getHumidity() {
        return humidity;
    }

    public double getVisibility() {
        return visibility;
    }
}
