/*
 * Abstract FrameLayout base whose constructors all funnel into the three-argument one. That
 * constructor inflates getLayoutResID() into the view and then calls setupViews(). onResume and
 * onDestroy are empty hooks for subclasses.
 */
package com.taldario.screenstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A lock-screen clock style: inflates its layout, then binds its views. The lock screen calls
 * onResume when it shows and onDestroy when it goes.
 */
public abstract class LssBaseView extends FrameLayout {
    public LssBaseView(Context context) {
        this(context, null);
    }

    public LssBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LssBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutResID(), this);
        // Runs in the superclass constructor, before subclass field initializers, so setupViews
        // may rely only on the inflated views.
        setupViews();
    }

    protected abstract int getLayoutResID();

    protected abstract void setupViews();

    public void onResume() {
    }

    public void onDestroy() {
    }
}
