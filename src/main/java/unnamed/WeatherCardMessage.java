/*
 * An AdRecord that wraps one WeatherCardData for the card list.
 */
package unnamed;

/** The weather card (guide card type 2) in the lock screen's card list. */
public class WeatherCardMessage extends AdRecord {
    public final WeatherCardData data;

    public WeatherCardMessage(WeatherCardData data) {
        this.data = data;
    }
}
