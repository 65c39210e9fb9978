/*
 * Defines the whole outward surface of a card list, with no behaviour of its own. Holder types are
 * registered as classes, and card models are then added, replaced or removed by position or by
 * instance. Listeners and scene extensions attach and detach in pairs. Load-more and scroll-to-top
 * are switched on through methods that return their config objects. The rest sets up the
 * underlying RecyclerView: scroll listener, layout manager, fixed size, decorations and item
 * animator.
 */
package org.af.cardlist;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import org.af.cardlist.core.BaseCardModel;
import org.af.cardlist.layout.CardLayoutManager;

/**
 * Public face of a card list: holder types, card models, extensions, scrolling and list setup.
 */
public interface CardListApi {
    /**
     * A registered class must have the public (Context, CardListApi) constructor that AFViewHolder
     * declares.
     */
    void registerViewHolder(Class<? extends AFViewHolder> viewHolderClazz);

    void updateItem(int position, BaseCardModel model);

    void addItem(BaseCardModel model);

    void addItem(BaseCardModel model, int atPosition);

    void addItems(List<? extends BaseCardModel> models);

    void addItems(int position, List<? extends BaseCardModel> models);

    void removeItem(BaseCardModel model);

    /**
     * Removal by model and by position are separate overloads, so a primitive int argument selects
     * the positional one.
     */
    void removeItem(int pos);

    void removeItems(List<BaseCardModel> models);

    void clearData();

    void addListener(CardListListener listener);

    void removeListener(CardListListener listener);

    void addExtension(SceneExtension e);

    void removeExtension(SceneExtension e);

    void scrollToListTop();

    void addHeader(Class<? extends AFViewHolder> viewHolder, BaseCardModel model);

    ILoadMoreConfig enableLoadMore();

    IScrollToTopConfig enableScrollToTop();

    List<AFViewHolder> getViewHolderByType(Class<? extends AFViewHolder> clazz);

    /**
     * The overload with a flag lets the caller choose whether only attached holders are returned.
     */
    List<AFViewHolder> getViewHolderByType(Class<? extends AFViewHolder> clazz, boolean attachedOnly);

    List<Class<? extends AFViewHolder>> getAllViewHolderTypes();

    void registerRecyclerViewOnScrollListener(RecyclerView.OnScrollListener listener);

    void setCardLayoutManager(CardLayoutManager manager);

    void setEnableExtraScrollStateMonitor(boolean enable);

    void addOnCardItemClickedListener(OnCardListItemClickListener listener);

    void removeOnCardItemClickedListener(OnCardListItemClickListener listener);

    int getCardsCount();

    void setCardListHasFixedSize(boolean hasFixedSize);

    void addCardDecoration(RecyclerView.ItemDecoration decoration);

    void setCardAnimator(RecyclerView.ItemAnimator animator);

    /**
     * Both lookups work on adapter positions, the same positions used by updateItem and
     * removeItem(int).
     */
    Class<?> getCardTypeByPosition(int position);

    BaseCardModel getCardDataByPosition(int position);
}
