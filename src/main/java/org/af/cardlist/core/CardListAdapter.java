/*
 * Adapts a list of card models for a RecyclerView. Item count and models come from the
 * CardDataManager, view types and new holders come from the ViewHolderRegistry, and each
 * RecyclerView callback is forwarded to the DelegatingViewHolder it concerns. Binding also records
 * which model each holder last showed, so viewHolderModels reflects the most recent bind of every
 * holder this adapter has bound.
 */
package org.af.cardlist.core;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class CardListAdapter extends RecyclerView.Adapter {

    private CardDataManager dataStore;
    private ViewHolderRegistry holderFactory;
    /**
     * Maps each holder to the model it was last bound to. A rebind overwrites the entry, and
     * nothing in this class removes one, so recycled holders keep their last model here.
     */
    private HashMap<DelegatingViewHolder, ?super BaseCardModel> viewHolderModels  = new HashMap<>();

    CardListAdapter(CardDataManager dataStore, ViewHolderRegistry holderFactory) {
        this.dataStore = dataStore;
        this.holderFactory = holderFactory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is derived from the model's view holder class, so a model whose class was never
        // registered makes the registry throw IllegalStateException here.
        BaseCardModel model = dataStore.getModelAt(position);
        return holderFactory.getViewType(model);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createCardHolder, which returns
        // DelegatingViewHolder.
        bindCard((DelegatingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataStore.getItemCount();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached(((DelegatingViewHolder)holder));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached(((DelegatingViewHolder)holder));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onHolderRecycled((DelegatingViewHolder)holder);
    }

    public DelegatingViewHolder createCardHolder(ViewGroup parent, int viewType) {
        return holderFactory.createViewHolder(parent, viewType);
    }

    public void bindCard(DelegatingViewHolder viewHolder, int position) {
        BaseCardModel model = dataStore.getModelAt(position);
        viewHolder.bindData(model, position);
        // Recorded after bindData, so if binding throws, the map keeps the previous model for this
        // holder.
        this.viewHolderModels.put(viewHolder, model);
    }

    /**
     * @param viewHolder the view holder which was attached to the window
     */
    public void onHolderAttached(DelegatingViewHolder viewHolder) {
        viewHolder.onViewBeginToShow(viewHolder.itemView);
    }

    /**
     * @param viewHolder the view holder which was detached from the window
     */
    public void onHolderDetached(DelegatingViewHolder viewHolder) {
        viewHolder.onViewCompletelyInvisible(viewHolder.itemView);
    }

    /**
     * @param viewHolder the view holder which is being recycled
     */
    public void onHolderRecycled(DelegatingViewHolder viewHolder) {
        // Runs the base adapter's recycling step before the holder tears down its view.
        super.onViewRecycled(viewHolder);
        viewHolder.onDestroy(viewHolder.itemView);
    }

    /**
     * Returns the live map, not a copy, so callers see later binds and can change its contents.
     */
    public Map<DelegatingViewHolder, ? super BaseCardModel> getViewHolderModels() {
        return this.viewHolderModels;
    }

}
