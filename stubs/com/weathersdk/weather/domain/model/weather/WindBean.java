// Stand-in for the weather service SDK's wind (com.weathersdk): direction (0-7 from north, clockwise;
// -1 unknown) and speed in km/h; the chill and the unit it is built with are not kept.
package com.weathersdk.weather.domain.model.weather;

public class WindBean {
    private int direction;
    private final int speed;

    public WindBean(long chill, int direction, int speed, String unit) {
        this.direction = direction;
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
