/*
 * A FrameLayout stack of pages: the card list sits at the bottom, and pages that ViewCache hands
 * over through onViewReady are pushed on top. Only the topmost BaseThroneView is told it is
 * visible, and onReset pops back to the card list. release tears the stack down and detaches from
 * ViewCache. The constructor also sets up the shared CardConfig2 once per process.
 */
package com.taldario.lock.throne.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.CardConfig2;
import unnamed.CardListPage;
import unnamed.ModuleInitializer;
import unnamed.SceneCardEventListener;
import unnamed.ViewCache;
import unnamed.ViewListener;

/**
 * The lock screen's right page: the card list, with the page that a card opens shown over it
 * until back or a reset.
 */
public class ThroneRightView extends FrameLayout implements ViewListener {
    private boolean viewVisible;

    public ThroneRightView(Context context) {
        super(context);
        // Registers as the ViewCache listener; a later ThroneRightView replaces this one.
        ViewCache.getInstance().listener = this;
        // The cards of the lock screen report to ModuleInitializer, which steps the locker aside
        // when a card opens its screen.
        if (CardConfig2.instance == null) {
            CardConfig2.Builder builder = new CardConfig2.Builder();
            builder.handler = new ModuleInitializer();
            builder.listener = new SceneCardEventListener();
            CardConfig2.instance = new CardConfig2(builder, (byte) 0);
        }
        // This first child is never removed by onReset or handleBack.
        addView(new CardListPage(context));
    }

    public void setViewVisibleHint(boolean visible) {
        viewVisible = visible;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseThroneView) {
                ((BaseThroneView) child).setViewVisibleHint(visible && i == getChildCount() - 1);
            }
        }
    }

    @Override
    public void onViewReady(View view) {
        // A view that is already attached is not added again; only its visibility is refreshed.
        if (view.getParent() == null) {
            addView(view);
        }
        // Reapplies the stored hint, so the new top becomes visible and the page under it is
        // hidden.
        setViewVisibleHint(viewVisible);
    }

    @Override
    public void onReset() {
        // Pops from the top until only the card list is left.
        while (getChildCount() > 1) {
            View page = getChildAt(getChildCount() - 1);
            // a page keeps its edits when it is hidden
            if (page instanceof BaseThroneView) {
                ((BaseThroneView) page).setViewVisibleHint(false);
            }
            removeView(page);
        }
        // Marks the card list visible again if this page is visible.
        setViewVisibleHint(viewVisible);
    }

    /** Back closes a page opened over the list. */
    public boolean handleBack() {
        if (getChildCount() > 1) {
            onReset();
            return true;
        }
        return false;
    }

    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseThroneView) {
                ((BaseThroneView) child).a();
            }
        }
        removeAllViews();
        // Clears the listener only if no newer view has taken it.
        if (ViewCache.getInstance().listener == this) {
            ViewCache.getInstance().listener = null;
        }
    }
}
