/*
 * Plain holder of display-ready strings and an icon; every field is public and set directly.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** Tomorrow's weather as the weather card shows it. */
public class TomorrowCardData {
    public String description;
    public Drawable icon;
    public String city;
    public String wind;
    public String temperature;
}
