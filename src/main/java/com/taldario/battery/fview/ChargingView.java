package com.taldario.battery.fview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.common.widget.BaseSuperView;
import com.taldario.locker.sdk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdRecord;
import unnamed.BatteryState;
import unnamed.BusEvent;
import unnamed.CardListManager;
import unnamed.DiversionPopupMenu;
import unnamed.GuideCardManager;
import unnamed.LockerCardAdapter;
import unnamed.LockerMenuLoader;
import unnamed.LowBatteryCard;
import unnamed.SceneCardHelper;
import unnamed.TimelineCardManager;

/**
 * The lock screen's middle page: time, battery, the menu, and the scene cards.
 */
public class ChargingView extends BaseSuperView {
    private final ImageView shortcutIndicator;
    private final TextView batteryText;
    private final LockerCardAdapter cardAdapter;

    public ChargingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fview_charging, this, true);
        shortcutIndicator = (ImageView) findViewById(R.id.iv_shortcut_indicator);
        batteryText = (TextView) findViewById(R.id.tv_charging_level);
        RecyclerView cardList = (RecyclerView) findViewById(R.id.rv_locker_cards);
        cardList.setLayoutManager(new LinearLayoutManager(context));
        cardAdapter = new LockerCardAdapter(context);
        cardList.setAdapter(cardAdapter);
        findViewById(R.id.iv_locker_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DiversionPopupMenu(v.getContext(), LockerMenuLoader.loadMenuItems(v.getContext())).showAsDropDown(v);
            }
        });
        showBattery();
        EventBus.getDefault().register(this);
    }

    public ImageView getShortcutIndicatorImage() {
        return shortcutIndicator;
    }

    /** True while a touch should not page: never, as this page has no slide-up view. */
    public boolean interceptTouch(MotionEvent event) {
        return false;
    }

    public void handleTouch(MotionEvent event) {
    }

    private void showBattery() {
        int level = BatteryState.getInstance(getContext()).level;
        batteryText.setText(level < 0 ? "" : getResources().getString(R.string.locker_battery_level, level));
    }

    /**
     * Cards that the monitors send: 381 low power, 337 missed call or SMS, 382 charge complete, 385
     * a card of the timeline; 380 takes the low-power card back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        switch (event.what) {
            case 381: {
                GuideCardManager.GuideCard card = (GuideCardManager.GuideCard) event.data;
                card.level = (Integer) event.itemExtra;
                SceneCardHelper.refreshCard(card, CardListManager.createCard(getContext(), card));
                break;
            }
            case 337:
            case 382: {
                AdRecord record = (AdRecord) event.data;
                SceneCardHelper.refreshCard(record.card, record);
                break;
            }
            case 380:
                for (AdRecord record : TimelineCardManager.getCards()) {
                    if (record instanceof LowBatteryCard) {
                        TimelineCardManager.removeCard(record);
                    }
                }
                break;
            case 385:
                break;
            default:
                return;
        }
        showBattery();
        cardAdapter.refresh();
    }

    @Override
    public void setViewVisibleHint(boolean visible) {
        super.setViewVisibleHint(visible);
        if (visible) {
            showBattery();
            cardAdapter.refresh();
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        super.release();
    }
}
