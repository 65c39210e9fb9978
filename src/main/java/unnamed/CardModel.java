package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import org.af.cardlist.core.BaseCardModel;

/**
 * Base model for list cards, holding the title, icon, collapsed state and report key.
 */
public abstract class CardModel extends BaseCardModel {

    public String title;
    public int iconRes;
    public boolean collapsed;

    public abstract String getCardName();

    /**
     * Returns if this card is enabled.
     *
     * @return if this card is enabled.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns if this card can be removed.
     *
     * @return if this card can be removed.
     */
    public boolean isRemovable() {
        return false;
    }

    /**
     * Stops what the card runs in the background, once the card list drops it.
     */
    public void release() {
    }

    /**
     * Returns the report key of this card.
     *
     * @return the report key.
     */
    public String getReportKey() {
        // An empty key means putStyleExtra writes nothing.
        return "";
    }

    /**
     * Puts appropriate extra information about the style/appearance of this card.
     *
     * @param params extra parameter pack.
     */
    public void putStyleExtra(Bundle params) {
        if (params != null) {
            String reportKey = getReportKey();
            if (!TextUtils.isEmpty(reportKey)) {
                // "locker_double_app" becomes "locker_double_app_s", and a key already ending in
                // "_s" is kept as it is.
                if (!reportKey.endsWith("_s")) {
                    reportKey = reportKey + "_s";
                }
                //0 for collapsed and 1 for normal.
                params.putString(reportKey, collapsed ? "0" : "1");
            }
        }
    }
}
