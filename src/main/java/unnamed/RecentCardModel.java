/*
 * Card model whose only behavior is to name RecentCardHolder as its view holder class.
 */
package unnamed;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.core.BaseCardModel;

public final class RecentCardModel extends BaseCardModel {

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return RecentCardHolder.class;
    }

}
