/*
 * A mutable box for one drawable; icon is null until assigned.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Holds an app icon while the icon lists are built.
 */
public final class AppIconHolder {
    public Drawable icon;
}
