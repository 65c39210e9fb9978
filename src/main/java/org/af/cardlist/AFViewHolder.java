/*
 * Keeps the context and the owning CardListApi it was built with and hands them back through its
 * getters. Every view callback has an empty body, so a panel overrides only the ones it needs.
 */
package org.af.cardlist;

import android.content.Context;
import android.view.View;

import org.af.cardlist.core.BaseCardModel;
import org.af.cardlist.core.IAFViewHolder;

/**
 * Base of every card panel. The registry builds it through the public (Context, CardListApi)
 * constructor, then takes its view from getLayoutResID() or, when that is 0, from onCreateView().
 * The callbacks are no-ops for subclasses to override.
 */
public abstract class AFViewHolder<M extends BaseCardModel> implements IAFViewHolder<M> {
    /**
     * Both references are final and set only in the constructor.
     */
    private final Context context;
    private final CardListApi cardListApi;

    public AFViewHolder(Context context, CardListApi cardListApi) {
        this.context = context;
        this.cardListApi = cardListApi;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The layout to inflate; 0 means onCreateView() gives the view.
     */
    public int getLayoutResID() {
        // A subclass that overrides neither this nor onCreateView yields both a 0 layout and a
        // null view.
        return 0;
    }

    public void onViewInflated(View view) {
    }

    public View onCreateView(Context context) {
        return null;
    }

    @Override
    public void onDestroy(View view) {
    }

    @Override
    public void onViewBeginToShow(View view) {
    }

    @Override
    public void onViewVisible(View view) {
    }

    @Override
    public void onViewCompletelyInvisible(View view) {
    }

    @Override
    public void onViewVisibleWithPercent(View view, int visiblePer) {
    }

    @Override
    public void onBindDataRemoved() {
    }

    @Override
    public CardListApi getCardListApi() {
        return cardListApi;
    }
}
