/*
 * Describes the recent card: its title and icon come from resources, RecentCardHolder2 renders it,
 * and it carries a new RecentCardModel as recentData for the inner holder to bind.
 */
package unnamed;

import android.content.Context;

import com.lorvovia.recentcard.R;

import org.af.cardlist.AFViewHolder;

public final class RecentCardModel2 extends CardModel {

    RecentCardModel recentData;

    public RecentCardModel2(Context context) {
        title = context.getString(R.string.smart_screen_recent_card_title);
        iconRes = R.drawable.recent_card_view_icon;
        recentData = new RecentCardModel();
    }

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return RecentCardHolder2.class;
    }

    @Override
    public final String getCardName() {
        return "RecentCard";
    }

    @Override
    public final String getReportKey() {
        return "locker_double_recently";
    }
}
