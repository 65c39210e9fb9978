/*
 * Abstract FrameLayout base whose constructor inflates the subclass's layout into itself and then
 * calls b().
 */
package com.taldario.lock.throne.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A page of the lock screen's right-hand side: it inflates getLayoutResID() into itself and then
 * sets itself up in b(). Subclasses release in a() and follow setViewVisibleHint when shown or hidden.
 */
public abstract class BaseThroneView extends FrameLayout {
    protected Context a;

    public BaseThroneView(Context context) {
        super(context);
        a = context;
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        // b() runs inside this constructor, before the subclass's own field initializers, so
        // values it stores in such fields can be overwritten afterwards.
        b();
    }

    protected abstract int getLayoutResID();

    protected abstract void b();

    public void a() {
    }

    public void setViewVisibleHint(boolean isVisible) {
    }
}
