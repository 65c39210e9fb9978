// Stand-in for the weather service SDK's client settings (com.weathersdk): the app key it sends.
package com.weathersdk.weather.domain.model;

public class BasicModel {
    public final String appKey;

    public BasicModel(String appKey) {
        this.appKey = appKey;
    }
}
