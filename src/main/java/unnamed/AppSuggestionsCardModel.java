/*
 * Describes the recent-apps card: its title and icon come from resources, AppSuggestionsCardHolder
 * renders it, and it is enabled only where usage access is supported. Its report key and style
 * extra both depend on whether access is granted, which tells the app grid apart from the
 * permission guide.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.taldario.throne.card.usage.R;

import org.af.cardlist.AFViewHolder;

public final class AppSuggestionsCardModel extends CardModel {

    private Context context;

    public AppSuggestionsCardModel(Context context) {
        this.context = context;
        title = context.getString(R.string.throne_app_suggests_title);
        iconRes = R.drawable.recent_app_icon;
    }

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return AppSuggestionsCardHolder.class;
    }

    @Override
    public final String getCardName() {
        return "Usage";
    }

    @Override
    public final boolean isEnabled() {
        return UsagePermissionHelper.isSupported();
    }

    @Override
    public final String getReportKey() {
        // A null context gives an empty report key.
        return context == null ? "" : (UsagePermissionHelper.hasUsageAccess(context) ?
                "locker_double_app" : "locker_double_usage_gdc");
    }

    @Override
    public final void putStyleExtra(Bundle params) {
        // Replaces the base collapsed-state extra with the card's style. Unsupported devices get
        // no key at all.
        if (params != null) {
            if (UsagePermissionHelper.isSupported()) {
                params.putString("locker_double_app_style_s",
                        UsagePermissionHelper.hasUsageAccess(context) ? "app_card" : "guide_card");
            }
        }
    }
}
