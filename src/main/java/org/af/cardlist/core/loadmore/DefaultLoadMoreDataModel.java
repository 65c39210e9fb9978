package org.af.cardlist.core.loadmore;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.core.BaseCardModel;

/**
 * The default load more data model
 *
 * @see DefaultLoadMoreViewHolder
 */
public class DefaultLoadMoreDataModel extends BaseCardModel {
    /**
     * Final so every load-more card is bound through LoadMoreWrapperViewHolder and never directly.
     */
    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return LoadMoreWrapperViewHolder.class;
    }
}
