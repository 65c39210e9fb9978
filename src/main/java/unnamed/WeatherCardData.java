/*
 * A mutable holder that the weather card fills: a title, current conditions, four detail rows, a
 * today flag, the update time and tomorrow's data.
 */
package unnamed;

/** The lock screen's weather card: today's details before 19:00, tomorrow's after. */
public class WeatherCardData {
    public String title;
    public CurrentCardData current;
    public WeatherDetailItem humidity;
    public WeatherDetailItem visibility;
    public WeatherDetailItem wind;
    public WeatherDetailItem city;
    public boolean today;
    public long updateTime;
    public TomorrowCardData tomorrow;
}
