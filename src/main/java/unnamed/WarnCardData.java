/*
 * An immutable AdRecord that holds a warning's time, title, description and icon for one card.
 */
package unnamed;

import android.graphics.Bitmap;

/** The weather-warning card (guide card type 3) in the lock screen's card list. */
public class WarnCardData extends AdRecord {
    public final long time;
    public final String title;
    public final String desc;
    public final Bitmap icon;

    public WarnCardData(long time, String title, String desc, Bitmap icon) {
        this.time = time;
        this.title = title;
        this.desc = desc;
        this.icon = icon;
    }
}
