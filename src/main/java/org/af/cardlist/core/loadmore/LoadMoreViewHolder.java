package org.af.cardlist.core.loadmore;

import android.content.Context;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.CardListApi;
import org.af.cardlist.LoadMoreController;

/**
 * The loadMoreViewHolder will ask its controller to load more
 * when {@link #loadMore()} is called
 */
public abstract class LoadMoreViewHolder extends AFViewHolder {

    public LoadMoreViewHolder(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
    }

    /**
     * Null until setController runs, and loadMore uses it without a check, so set it before any
     * click can arrive.
     */
    private LoadMoreController controller;

    /**
     * Call this to load more data
     */
    protected void loadMore() {
        controller.requestLoadMore();
    }

    /**
     * Called when the load more state is bound or changes
     * @param state the controller's state
     */
    public abstract void setState(int state);

    public void setController(LoadMoreController controller) {
        this.controller = controller;
    }
}
