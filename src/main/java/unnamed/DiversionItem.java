/*
 * Describes one diversion menu entry: an icon string that DiversionMenuAdapter hands to Glide, a
 * target opened in the locker web view, and per-locale titles resolved against the device locale.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public final class DiversionItem {
    public int number;
    public String action;
    public String icon;
    public String target;

    /**
     * Keys must be lower case to match getTitle's lookups, for example "en_us" or "en".
     */
    Map<String, String> titles;
    public DiversionItem(int number, String action, String icon, String target, Map<String, String> titles) {
        this.number = number;
        this.action = action;
        this.icon = icon;
        this.target = target;
        this.titles = titles;
    }

    /**
     * Tries the full locale, then the language, then "en"; for en_US that is "en_us", "en", "en".
     * Returns "" when the map is null or empty, and can return null when none of those keys is
     * present.
     */
    public final String getTitle() {
        String title = "";
        if (this.titles != null && this.titles.size() != 0) {
            Locale locale = Locale.getDefault();
            title = titles.get(locale.toString().toLowerCase());
            if (TextUtils.isEmpty(title)) {
                title = titles.get(locale.getLanguage().toLowerCase());
            }

            if (TextUtils.isEmpty(title)) {
                title = titles.get("en");
            }
        }

        return title;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("number = ").append(number).append("; ");
        stringBuilder.append("action = ").append(action).append("; ");
        stringBuilder.append("title = ").append(getTitle());
        return stringBuilder.toString();
    }
}
