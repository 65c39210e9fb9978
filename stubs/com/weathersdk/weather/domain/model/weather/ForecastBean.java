// Stand-in for the weather service SDK's day forecast (com.weathersdk): date yyyy-MM-dd, condition
// code, max and min in degrees Celsius, wind direction.
package com.weathersdk.weather.domain.model.weather;

public class ForecastBean {
    private final String date;
    private final int code;
    private final int max;
    private final int min;
    private int direction;

    public ForecastBean(String date, int code, int max, int min, int direction) {
        this.date = date;
        this.code = code;
        this.max = max;
        this.min = min;
        this.direction = direction;
    }

    public String getDate() {
        return date;
    }

    public int getCode() {
        return code;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
