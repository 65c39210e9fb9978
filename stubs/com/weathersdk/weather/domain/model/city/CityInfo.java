// Stand-in for the weather service SDK's city (com.weathersdk): a name, and whether it was located
// automatically.
package com.weathersdk.weather.domain.model.city;

public class CityInfo {
    private final String name;
    private final boolean autoLocation;

    public CityInfo(String name, boolean autoLocation) {
        this.name = name;
        this.autoLocation = autoLocation;
    }

    public String getName() {
        return name;
    }

    public boolean isAutoLocation() {
        return autoLocation;
    }
}
