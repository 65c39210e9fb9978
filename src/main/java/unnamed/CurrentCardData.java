/*
 * A plain holder of the values one weather card draws.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** Today's weather as a card shows it. */
public class CurrentCardData {
    public Drawable icon;
    public int temperature;
    public String description;
    public String temperatureRange;
    public String city;
}
