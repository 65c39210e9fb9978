/*
 * Drives "load more" paging for the card list through a four-state machine. apply must run before
 * any scrolling: it picks the configured or default holder, wraps it, registers it under view type
 * Integer.MIN_VALUE, appends the footer model and subscribes itself to scroll events. onScrolled
 * moves to LOADING when the last visible position comes within the configured factor of the end.
 * setState pushes each change to the wrapper holder and calls every listener when LOADING is
 * entered. Callers report the outcome through setLoadState.
 */
package org.af.cardlist;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.af.cardlist.core.BaseCardModel;
import org.af.cardlist.core.LoadMoreConfig;
import org.af.cardlist.core.CardListImpl;
import org.af.cardlist.core.loadmore.DefaultLoadMoreDataModel;
import org.af.cardlist.core.loadmore.LoadMoreViewHolder;
import org.af.cardlist.core.loadmore.DefaultLoadMoreViewHolder;
import org.af.cardlist.core.loadmore.LoadMoreWrapperViewHolder;
import org.af.cardlist.layout.CardLayoutManager;

public class LoadMoreController extends RecyclerView.OnScrollListener{
    private LoadMoreConfig config;

    // state
    public static final int STATE_LOAD_SUCCESS = 0x00;
    public static final int STATE_LOADING = 0x01;
    public static final int STATE_LOADING_FAIL = 0x02;
    public static final int STATE_NO_MORE = 0x03;

    /**
     * Starting at success lets the first approach to the end trigger a load.
     */
    private int state = STATE_LOAD_SUCCESS;

    private LoadMoreWrapperViewHolder wrapperViewHolder;

    /**
     * Called each time the controller enters LOADING.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
    private List<LoadMoreListener> listeners = new ArrayList<>();

    /**
     * Last visible position seen on the previous downward scroll; it stops a failed load from
     * retrying while the same item stays at the edge.
     */
    private int lastVisiblePosition;
    private CardLayoutManager layoutManager;

    public LoadMoreController(LoadMoreConfig config, CardLayoutManager layoutManager) {
        this.config = config;
        this.layoutManager = layoutManager;
    }

    public void apply(CardListImpl cardListImpl) {
        // prepare the load more view holder
        layoutManager = cardListImpl.getCardListView().getLayoutManager();
        LoadMoreViewHolder loadMoreViewHolder = config.getViewHolder();
        if (loadMoreViewHolder == null) {
            loadMoreViewHolder = new DefaultLoadMoreViewHolder(cardListImpl.getContext(), cardListImpl);
        }
        // add controller's reference
        loadMoreViewHolder.setController(LoadMoreController.this);

        // use a special view holder to wrap content
        wrapperViewHolder = new LoadMoreWrapperViewHolder(cardListImpl.getContext(), loadMoreViewHolder);

        // register the default loading more view type
        cardListImpl.getViewHolderRegistry().registerType(Integer.MIN_VALUE,
                LoadMoreWrapperViewHolder.class, wrapperViewHolder);

        // prepare the load more model
        BaseCardModel loadMoreViewDataModel = config.getModel();
        if (loadMoreViewDataModel == null) {
            loadMoreViewDataModel = new DefaultLoadMoreDataModel();
        }
        cardListImpl.getCardDataStore().addFooterModel(loadMoreViewDataModel);
        cardListImpl.getCardListView().addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // upward scrolls never trigger loading
        if (dy < 0) {
            return;
        }

        int lastPosition = layoutManager.findLastVisibleItemPosition();
        if ((state == STATE_LOADING_FAIL) && (lastVisiblePosition == lastPosition)) {
            // we will not trigger if failure occurs on the same item
            return;
        }

        // Example: with 20 items and a factor of 2, loading triggers once the last visible
        // position is 17 or more.
        if (lastPosition >= (layoutManager.getItemCount() - 1) - config.getItemCountFactor()) {
            // LOADING and NO_MORE never trigger again from scrolling.
            if (state == STATE_LOAD_SUCCESS || state == STATE_LOADING_FAIL) {
                setState(STATE_LOADING);
            }
        }
        lastVisiblePosition = lastPosition;
    }

    private void setState(int newState) {
        // Setting the same state twice does nothing, so listeners fire once per entry into
        // LOADING. wrapperViewHolder is set only in apply, so apply must come first.
        if (state != newState) {
            state = newState;
            wrapperViewHolder.setState(state);
            if (state == STATE_LOADING) {
                for (LoadMoreListener listener:listeners) {
                    listener.onLoadMore();
                }
            }
        }
    }

    public void addOnLoadMoreListener(LoadMoreListener listener) {
        listeners.add(listener);
    }

    /**
     * Used by callers to report a result; for example, STATE_NO_MORE stops scroll triggers until
     * another state is set.
     */
    public void setLoadState(int state) {
        setState(state);
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * A manual retry works only after a failure; in any other state this call has no effect.
     */
    public void requestLoadMore() {
        if (state == STATE_LOADING_FAIL) {
            setState(STATE_LOADING);
        }
    }
}
