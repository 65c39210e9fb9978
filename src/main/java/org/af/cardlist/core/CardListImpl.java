/*
 * Implements the public card list API as a facade over three collaborators it builds itself: a
 * ViewHolderRegistry of holder classes, a CardDataManager that holds the models and is installed
 * as the list view's adapter, and a SceneExtensionManager that turns scene extensions into header
 * cards. Data calls go to the data manager, layout, scrolling, decoration and click settings go
 * straight to the CardListView, and type lookups go to the registry. Scroll-to-top support stays
 * inactive until a ScrollToTopController is handed in through setScrollToTopController.
 */
package org.af.cardlist.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.CardListApi;
import org.af.cardlist.CardListListener;
import org.af.cardlist.CardListView;
import org.af.cardlist.ILoadMoreConfig;
import org.af.cardlist.IScrollToTopConfig;
import org.af.cardlist.OnCardListItemClickListener;
import org.af.cardlist.SceneExtension;
import org.af.cardlist.layout.CardLayoutManager;

public class CardListImpl implements CardListApi {

    private final CardListView cardListView;
    private final ViewHolderRegistry viewHolderRegistry;
    private final CardDataManager cardDataStore;
    private final SceneExtensionManager sceneExtensionManager;
    private final Context context;
    private ScrollToTopController scrollToTopController;
    /**
     * Listeners added through addListener; duplicates are kept, and removeListener drops only the
     * first matching entry.
     */
    private List<CardListListener> listeners = new ArrayList<>();


    /**
     * Construction order matters: the registry must exist before the data manager and extension
     * manager that take it, and the store is given to the extension manager last, because that
     * manager only adds header models while it holds a store.
     */
    public CardListImpl(Context context, CardListView cardListView) {
        this.context = context;
        this.cardListView = cardListView;
        viewHolderRegistry = new ViewHolderRegistry(context, this);
        cardDataStore = new CardDataManager(viewHolderRegistry);
        cardListView.setAdapter(cardDataStore);
        sceneExtensionManager = new SceneExtensionManager(viewHolderRegistry);
        sceneExtensionManager.setCardDataStore(cardDataStore);
    }

    public CardListView getCardListView() {
        return cardListView;
    }

    public ViewHolderRegistry getViewHolderRegistry() {
        return viewHolderRegistry;
    }

    public CardDataManager getCardDataStore() {
        return cardDataStore;
    }

    @Override
    public void registerViewHolder(Class<? extends AFViewHolder> viewHolderClazz) {
        // Classes registered here go into the card category; registering the same class again is
        // ignored by the registry.
        this.viewHolderRegistry.registerType(ViewHolderRegistry.TYPE_CARD, viewHolderClazz);
    }

    @Override
    public void updateItem(int position, BaseCardModel model) {
        cardDataStore.replaceModel(position, model);
    }

    @Override
    public void addItem(BaseCardModel model) {
        cardDataStore.addModel(model);
    }

    @Override
    public void addItem(BaseCardModel model, int atPosition) {
        cardDataStore.insertModel(model, atPosition);
    }

    @Override
    public void addItems(List<? extends BaseCardModel> models) {
        cardDataStore.addModels(models);
    }

    @Override
    public void addItems(int position, List<? extends BaseCardModel> models) {
        cardDataStore.addModelsAt(position, models);
    }

    @Override
    public void removeItem(BaseCardModel model) {
        cardDataStore.removeModel(model);
    }

    @Override
    public void removeItem(int pos) {
        cardDataStore.removeModelAt(pos);
    }

    @Override
    public void removeItems(List<BaseCardModel> models) {
        cardDataStore.removeModels(models);
    }

    @Override
    public void clearData() {
        cardDataStore.clearAll();
    }

    @Override
    public void addListener(CardListListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CardListListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addExtension(SceneExtension e) {
        // Throws IllegalArgumentException for a null extension or one that was already added.
        sceneExtensionManager.addExtension(e);
    }

    @Override
    public void removeExtension(SceneExtension e) {
        // Throws NullPointerException for null and IllegalArgumentException for an extension that
        // was never added.
        sceneExtensionManager.removeExtension(e);
    }

    @Override
    public void scrollToListTop() {
        // Until a controller has been set, this call does nothing.
        if (scrollToTopController != null) {
            scrollToTopController.scrollToTop();
        }
    }

    @Override
    public void addHeader(Class<? extends AFViewHolder> viewHolder, BaseCardModel model) {
        // The header class is registered before its model is added; registering an already known
        // header class is ignored, so several headers of one class share one registry entry.
        this.viewHolderRegistry.registerType(ViewHolderRegistry.TYPE_HEADER, viewHolder);
        this.cardDataStore.addHeaderModel(model);
    }

    @Override
    public ILoadMoreConfig enableLoadMore() {
        // Each call returns a new LoadMoreConfig bound to this instance; nothing is cached between
        // calls.
        return getLoadMoreConfig();
    }


    @Override
    public IScrollToTopConfig enableScrollToTop() {
        // Each call returns a new ScrollToTopConfig bound to this instance.
        return getScrollToTopConfig();
    }

    @Override
    public List<AFViewHolder> getViewHolderByType(Class<? extends AFViewHolder> clazz) {
        // Defaults to attached holders only and matches the exact class, not subclasses.
        return this.viewHolderRegistry.findViewHoldersByType(clazz);
    }

    @Override
    public List<AFViewHolder> getViewHolderByType(Class<? extends AFViewHolder> clazz, boolean attachedOnly) {
        return this.viewHolderRegistry.findViewHoldersByType(clazz, attachedOnly);
    }

    @Override
    public List<Class<? extends AFViewHolder>> getAllViewHolderTypes() {
        // Card classes come first, then header, then footer classes, each in registration order.
        return this.viewHolderRegistry.getAllViewTypes();
    }

    public ScrollToTopConfig getScrollToTopConfig() {
        return new ScrollToTopConfig(this);
    }

    public LoadMoreConfig getLoadMoreConfig() {
        return new LoadMoreConfig(this);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replacing the controller switches which one scrollToListTop drives.
     */
    void setScrollToTopController(ScrollToTopController s) {
        scrollToTopController = s;
    }

    @Override
    public void registerRecyclerViewOnScrollListener(RecyclerView.OnScrollListener listener) {
        cardListView.addOnScrollListener(listener);
    }

    @Override
    public void setCardLayoutManager(CardLayoutManager manager) {
        // ScrollToTopController reads the layout manager once when it is bound, so the manager
        // should be set before that.
        cardListView.setLayoutManager(manager);
    }

    @Override
    public void setEnableExtraScrollStateMonitor(boolean enable) {
        cardListView.enableExtraScrollStateMonitorListener(enable);
    }

    @Override
    public void addOnCardItemClickedListener(OnCardListItemClickListener listener) {
        cardListView.addOnCardItemClickedListener(listener);
    }

    @Override
    public void removeOnCardItemClickedListener(OnCardListItemClickListener listener) {
        cardListView.removeOnCardItemClickedListener(listener);
    }

    @Override
    public int getCardsCount() {
        return cardDataStore.getItemCount();
    }

    @Override
    public void setCardListHasFixedSize(boolean hasFixedSize) {
        cardListView.setHasFixedSize(hasFixedSize);
    }

    @Override
    public void addCardDecoration(RecyclerView.ItemDecoration decoration) {
        cardListView.addCardItemDecoration(decoration);
    }

    @Override
    public void setCardAnimator(RecyclerView.ItemAnimator animator) {
        cardListView.setCardItemAnimator(animator);
    }


    @Override
    public Class<?> getCardTypeByPosition(int position) {
        // Goes through the model at that position, so it fails the same way getCardDataByPosition
        // does for a bad position.
        return getCardDataByPosition(position).getViewHolderClass();
    }

    @Override
    public BaseCardModel getCardDataByPosition(int position) {
        return cardDataStore.getModelAt(position);
    }
}
