package com.taldario.lock.throne.ui;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.CardListPage;
import unnamed.ViewCache;

/**
 * The lock screen's right page: the card list, and the pages that its cards open over it.
 */
public class ThroneRightView extends FrameLayout {
    private final CardListPage cardListPage;

    public ThroneRightView(Context context) {
        super(context);
        cardListPage = new CardListPage(context);
        addView(cardListPage);
    }

    public void setViewVisibleHint(boolean visible) {
        cardListPage.setViewVisibleHint(visible);
    }

    /** Back closes a page opened over the list. */
    public boolean handleBack() {
        if (getChildCount() > 1) {
            removeViewAt(getChildCount() - 1);
            return true;
        }
        return false;
    }

    public void release() {
        cardListPage.a();
        removeAllViews();
    }
}
