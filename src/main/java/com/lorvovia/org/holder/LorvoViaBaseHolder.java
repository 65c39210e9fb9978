/*
 * Base card-list holder that times how long its card stays shown under three flags: foreground,
 * active and visible. Visibility callbacks and bus events flip those flags, and each change runs
 * onLoadingBegin, which starts a clock when all three are true and otherwise passes the elapsed
 * milliseconds to onVisibleTimeAccumulated. The holder registers with the settings bus on its
 * first bind and unregisters when its data is removed or release is called; subclasses react
 * through the empty hooks.
 */
package com.lorvovia.org.holder;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.view.View;

import org.af.cardlist.AFViewHolder;
import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CardSlot;
import unnamed.RecentCardClickListener;
import unnamed.BusEvent;
import unnamed.SettingsHolder;

public abstract class LorvoViaBaseHolder<M extends BaseCardModel> extends AFViewHolder<M> {
    public RecentCardClickListener listener;
    /**
     * Set only after a successful register, so a bind whose registration failed retries on the
     * next bind.
     */
    private boolean registered;
    private boolean visible = true;
    public boolean active = true;
    public boolean foreground = true;
    /**
     * Limits onClipboardStateChanged(true) to once per shown period; reset when the view becomes
     * completely invisible.
     */
    private boolean visibleReported;
    /**
     * elapsedRealtime in milliseconds when timing started; 0 means no timing is running.
     */
    private long visibleSince;

    public LorvoViaBaseHolder(Context context, CardListApi cardApi) {
        super(context, cardApi);
    }


    @Override
    public void bindData(M cardModel, int index) {
        if (!registered && !SettingsHolder.getInstance().settings.isRegistered(LorvoViaBaseHolder.this)) {
            try {
                SettingsHolder.getInstance().settings.register(LorvoViaBaseHolder.this);
                registered = true;
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onViewVisibleWithPercent(View v, int visibleHeight) {
        super.onViewVisibleWithPercent(v, visibleHeight);
        // Only a value strictly above 50 counts; 50 itself does not mark the card visible.
        if (visibleHeight > 50) {
            if (!visibleReported) {
                this.onClipboardStateChanged(true);
                visibleReported = true;
            }
        }
    }

    @Override
    public void onViewCompletelyInvisible(View v) {
        super.onViewCompletelyInvisible(v);
        visibleReported = false;
        this.onClipboardStateChanged(false);
    }

    @Override
    public void onBindDataRemoved() {
        super.onBindDataRemoved();
        this.onLoadingEndWhenShown();
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        // Types 3 and 4 set foreground true or false, 5 and 6 set active, and type 8 forwards its
        // slot's enabled flag only for slot index 4; every event, handled or not, still reaches
        // onBusEvent.
        switch (event.type) {
            case 3: {
                onCallLogStateChanged(true);
                break;
            }
            case 4: {
                onCallLogStateChanged(false);
                break;
            }
            case 5: {
                onPhotoStateChanged(true);
                break;
            }
            case 6: {
                onPhotoStateChanged(false);
                break;
            }
            case 8: {
                CardSlot item = (CardSlot) event.item;
                if (item.index == 4) {
                    onActiveChanged(item.enabled);
                }
                break;
            }
            default:
                break;
        }
        onBusEvent(event);
    }


    private void onCallLogStateChanged(boolean foreground) {
        this.foreground = foreground;
        onLoadingBegin();
    }

    private void onPhotoStateChanged(boolean active) {
        this.active = active;
        onLoadingBegin();
    }

    private void onClipboardStateChanged(boolean visible) {
        this.visible = visible;
        onLoadingBegin();
    }

    // Starts timing while foreground, active and visible; otherwise reports the elapsed time
    private void onLoadingBegin() {
        // Example: all three flags are true at elapsed time 1000 ms and foreground drops at 4000
        // ms, so 3000 is reported and the clock resets to 0. A change while all three stay true
        // restarts the clock without reporting.
        boolean shouldLoad = this.foreground && this.active && this.visible;
        if (shouldLoad) {
            visibleSince = SystemClock.elapsedRealtime();
        } else {
            if (this.visibleSince > 0) {
                onVisibleTimeAccumulated(SystemClock.elapsedRealtime() - this.visibleSince);
            }
            this.visibleSince = 0;
        }
    }

    public final void release() {
        this.onLoadingEndWhenShown();
        onReleased();
    }

    public void onBusEvent(BusEvent event) {
    }

    public void onActiveChanged(boolean enabled) {
    }

    public void onVisibleTimeAccumulated(long time) {
    }

    public void onReleased() {
    }

    private void onLoadingEndWhenShown() {
        try {
            // Clearing registered lets a later bindData register this holder again.
            if (SettingsHolder.getInstance().settings.isRegistered(LorvoViaBaseHolder.this)) {
                SettingsHolder.getInstance().settings.unregister(LorvoViaBaseHolder.this);
                registered = false;
            }
        } catch (Exception ignore) {

        }
    }
}
