/*
 * A plain mutable holder, filled field by field by whatever builds a card.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/** One detail row of a weather card: icon, label and value. */
public class WeatherDetailItem {
    public String value;
    public Drawable icon;
    public String label;
}
