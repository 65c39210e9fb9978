/*
 * Holds the boost card's display data on top of an AdRecord; every field is public and is set
 * directly by whoever builds the card.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The boost card: title, action text, icon and the icons of the apps to boost.
 */
public class BoostCard extends AdRecord {
    public GuideCardManager.GuideCard info;
    public String title;
    public String actionText;
    public int iconResId;
    public List<Drawable> appIcons;
}
