// Stand-in for the weather service SDK's weather warning (com.weathersdk): title, text, icon URL,
// and its kind (0-5).
package com.weathersdk.weather.domain.model.weather;

public class WarnBean {
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final int code;

    public WarnBean(String title, String desc, String iconUrl, int code) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getCode() {
        return code;
    }
}
