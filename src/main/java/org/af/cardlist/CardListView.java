/*
 * Card list view that inflates its RecyclerView and built-in scroll-to-top button into itself. It
 * chooses a grid, linear or staggered CardLayoutManager from attributes, and taps on rows reach
 * the click listeners through a gesture detector. setAdapter must be called with a CardDataManager
 * before any cards show. It installs the wrapped layout manager prepared for that adapter, then
 * the adapter. Scroll listeners that hold the layout manager are rebuilt whenever setAdapter or
 * setLayoutManager runs, so they never keep a replaced manager. A custom scroll-to-top view hides
 * the built-in button.
 */
package org.af.cardlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.af.cardlist.core.CardDataManager;
import org.af.cardlist.core.ScrollToTopBtn;
import org.af.cardlist.core.VisibilityScrollListener;
import org.af.cardlist.core.VisibilityToggle;
import org.af.cardlist.layout.CardGridLayoutManager;
import org.af.cardlist.layout.CardLayoutManager;
import org.af.cardlist.layout.CardLinearLayoutManager;
import org.af.cardlist.layout.CardStaggeredLayoutManager;

/**
 * The card list's view: a FrameLayout holding the RecyclerView (R.layout.cardlist_view) and the
 * scroll-to-top button. The layout style (grid, linear, staggered) comes from the
 * card_list_layout_style attribute, linear by default.
 */
public class CardListView extends FrameLayout {
    private final AttributeSet attributeSet;
    private final RecyclerView recyclerView;
    private final ScrollToTopBtn scrollToTopBtn;
    private IScrollToTopView customScrollToTopBtn;
    private CardLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private RecyclerView.OnScrollListener visibilityListener;
    private ExtraScrollStateListener extraScrollStateListener;
    private final List<OnCardListItemClickListener> clickListeners = new ArrayList<>();

    public CardListView(Context context) {
        this(context, null);
    }

    public CardListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for getAttributeSet, and null when the view is built from code with the
        // one-argument constructor.
        attributeSet = attrs;
        LayoutInflater.from(context).inflate(R.layout.cardlist_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.af_recyclerview);
        scrollToTopBtn = (ScrollToTopBtn) findViewById(R.id.af_scroll_to_top_btn);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardListView);
        // Style 0 gives a grid and 2 a staggered grid. 1, the default, and any other value give a
        // linear list.
        int style = a.getInt(R.styleable.CardListView_card_list_layout_style, 1);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerView);
        // The span count comes from the RecyclerView attributes, with 2 as the default. The linear
        // style ignores it, so style 0 with spanCount 3 gives three columns.
        int spanCount = a.getInt(R.styleable.RecyclerView_spanCount, 2);
        a.recycle();
        if (style == 0) {
            layoutManager = new CardGridLayoutManager(new GridLayoutManager(context, spanCount));
        } else if (style == 2) {
            layoutManager = new CardStaggeredLayoutManager(
                    new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        } else {
            layoutManager = new CardLinearLayoutManager(new LinearLayoutManager(context));
        }
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position is RecyclerView.NO_POSITION (-1) when the child has no adapter
                    // position at that moment, and listeners get it as it is.
                    int position = recyclerView.getChildAdapterPosition(child);
                    // A copy is iterated, so a listener may add or remove listeners during the
                    // callback without a ConcurrentModificationException.
                    for (OnCardListItemClickListener l : new ArrayList<>(clickListeners)) {
                        l.onCardClicked(position, child);
                    }
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Every event is only shown to the detector and never intercepted, so scrolling
                // and item views behave as if no listener were attached.
                return false;
            }
        });
    }

    /**
     * Sets the data store's adapter on the list, with the layout manager prepared for it.
     */
    public void setAdapter(CardDataManager dataManager) {
        adapter = dataManager.getAdapter();
        // The layout manager is set before the adapter, prepared for the adapter it will serve.
        recyclerView.setLayoutManager(layoutManager.getRecyclerViewLayoutManager(adapter));
        recyclerView.setAdapter(adapter);
        resetScrollMonitors();
    }

    public CardLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(CardLayoutManager manager) {
        layoutManager = manager;
        recyclerView.setLayoutManager(manager.getRecyclerViewLayoutManager(adapter));
        resetScrollMonitors();
    }

    // The visibility monitors hold the layout manager, so they follow it when it changes.
    private void resetScrollMonitors() {
        // The old visibility listener is removed first, so exactly one is attached at any time.
        if (visibilityListener != null) {
            recyclerView.removeOnScrollListener(visibilityListener);
        }
        visibilityListener = new VisibilityScrollListener(layoutManager);
        recyclerView.addOnScrollListener(visibilityListener);
        if (extraScrollStateListener != null) {
            // Turned off and on again to rebuild it around the new layout manager, and only when
            // it was already on.
            enableExtraScrollStateMonitorListener(false);
            enableExtraScrollStateMonitorListener(true);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void enableExtraScrollStateMonitorListener(boolean enable) {
        // Enabling while already on, or disabling while off, changes nothing, so at most one extra
        // listener is attached.
        if (enable && extraScrollStateListener == null) {
            extraScrollStateListener = new ExtraScrollStateListener(layoutManager);
            recyclerView.addOnScrollListener(extraScrollStateListener);
        } else if (!enable && extraScrollStateListener != null) {
            recyclerView.removeOnScrollListener(extraScrollStateListener);
            extraScrollStateListener = null;
        }
    }

    public void addOnCardItemClickedListener(OnCardListItemClickListener listener) {
        // Duplicates are kept: a listener added twice is called twice per tap, and remove drops
        // one occurrence.
        clickListeners.add(listener);
    }

    public void removeOnCardItemClickedListener(OnCardListItemClickListener listener) {
        clickListeners.remove(listener);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void addCardItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setCardItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public ScrollToTopBtn getScrollToTopBtn() {
        return scrollToTopBtn;
    }

    public AttributeSet getAttributeSet() {
        return attributeSet;
    }

    /**
     * Null until a custom view is added.
     */
    public VisibilityToggle getCustomScrollToTopBtn() {
        return customScrollToTopBtn;
    }

    public void setScrollToTopBtnGravity(int gravity) {
        // Changed layout params only take effect once set back on the view.
        LayoutParams params = (LayoutParams) scrollToTopBtn.getLayoutParams();
        params.gravity = gravity;
        scrollToTopBtn.setLayoutParams(params);
    }

    /**
     * A custom button takes the built-in button's place.
     */
    public void addCustomScrollToTopView(IScrollToTopView view) {
        // Any previous custom view is removed, so at most one custom button is in the frame.
        if (customScrollToTopBtn != null) {
            removeView(customScrollToTopBtn);
        }
        customScrollToTopBtn = view;
        scrollToTopBtn.setVisibility(View.GONE);
        // Added last, so it draws above the list and the hidden built-in button.
        addView(view);
    }
}
