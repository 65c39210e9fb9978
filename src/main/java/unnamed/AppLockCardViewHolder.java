package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

/**
 * the view holder for the app lock promotion card, which consists of:
 * 1. a "dismiss" button to dismiss the promotion card
 * 2. a "try it now" button
 *
 */

public final class AppLockCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    private AppLockCard boundItem;
    private View dismissView;
    private TextView openView;

    public AppLockCardViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_card_app_lock, parent, false));
        // A click on the card body falls to the last branch and only animates; it neither
        // dismisses nor opens.
        itemView.setOnClickListener(this);
        // Assigned after super() but before any bind, which BaseCardViewHolder needs to set the
        // corner labels.
        this.context = context;

        dismissView = itemView.findViewById(R.id.tv_dismiss);
        dismissView.setOnClickListener(this);

        openView = (TextView) itemView.findViewById(R.id.tv_open);
        openView.setText(R.string.card_try_now);
        openView.setOnClickListener(this);
    }

    @Override
    public final void bind(AdRecord record) {
        super.bind(record);

        if (record instanceof AppLockCard) {
            boundItem = (AppLockCard) record;

            if (boundItem.info != null) {
                boundItem.info.shown = true;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dismiss) {
            postAppLockEvent();
            SceneCardHelper.dismissCard(boundItem);
            // update last time dismiss AppLock
            ChargePrefs.setLong(context, "key_d_al_gc_t", System.currentTimeMillis());
            StatsReporter2.logEvent("smart_locker", "dismiss_btn", "sl_app_lock_gdc_card");
        } else if (id == R.id.tv_open) {
            postAppLockEvent();
            // The event and the stats are sent even when there is no click handler to open.
            if (boundItem != null && boundItem.info != null && boundItem.info.clickHandler != null) {
                boundItem.info.clickHandler.onCardClick(boundItem.info.payload);
                SceneRouter.handleLockerState(context);
            }
            StatsReporter2.logEvent("smart_locker", "try_now_btn", "sl_app_lock_gdc_card");
        } else {
            Animations.animate(v);
        }
    }



    private static void postAppLockEvent() {
        // Both dismiss and open post this same event before acting.
        EventBus.getDefault().post(new BusEvent(330, Integer.valueOf(7)));
    }
}
