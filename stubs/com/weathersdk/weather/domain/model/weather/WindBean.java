// Stand-in for the weather service SDK's wind (com.weathersdk): chill, direction (0-7 from north,
// clockwise; -1 unknown), speed in km/h, and the speed unit the host names.
package com.weathersdk.weather.domain.model.weather;

public class WindBean {
    private final long chill;
    private int direction;
    private final int speed;
    private final String unit;

    public WindBean(long chill, int direction, int speed, String unit) {
        this.chill = chill;
        this.direction = direction;
        this.speed = speed;
        this.unit = unit;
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
