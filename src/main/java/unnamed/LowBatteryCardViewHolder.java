/*
 * Shows the low-battery card. bind marks the card's info as shown, sets a fixed title and picks
 * the description threshold and the icon from the card's level. A click on the item view or the
 * optimize button opens the battery scan, dismisses the card and logs a stats event.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

/**
 * Card shown when the battery is low
 *
 */

public final class LowBatteryCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {

    private LowBatteryCard boundItem;
    private final TextView titleView;
    private final TextView descriptionView;
    private final ImageView iconView;
    private int batteryLevel;

    public LowBatteryCardViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_card_battery_low, parent, false));
        this.context = context;

        itemView.setOnClickListener(this);

        titleView = (TextView) itemView.findViewById(R.id.title);
        descriptionView = (TextView) itemView.findViewById(R.id.description);
        iconView = (ImageView) itemView.findViewById(R.id.icon);

        itemView.findViewById(R.id.tv_optimize).setOnClickListener(this);
    }

    @Override
    public final void bind(AdRecord record) {
        super.bind(record);

        // Only LowBatteryCard records may be bound here, because the cast throws for any other
        // type.
        boundItem = (LowBatteryCard) record;

        if (boundItem.info != null) {
            boundItem.info.shown = true;
        }

        titleView.setText(context.getResources().getString(R.string.card_battery_low_title));
        batteryLevel = boundItem.level;
        // Levels above 20 show the message with 30, levels from 11 to 20 with 20, and 10 or less
        // with 10 and the warning icon; for example, level 15 shows 20 with the low-battery icon.
        if (boundItem.level > 20) {
            descriptionView.setText(context.getResources().getString(R.string.card_battery_low_msg, 30));
            iconView.setImageResource(R.drawable.ic_battery_low_10);
        } else if (boundItem.level > 10) {
            descriptionView.setText(context.getResources().getString(R.string.card_battery_low_msg, 20));
            iconView.setImageResource(R.drawable.ic_battery_low_10);
        } else {
            descriptionView.setText(context.getResources().getString(R.string.card_battery_low_msg, 10));
            iconView.setImageResource(R.drawable.locker_warning);
        }
    }

    @Override
    public final void onClick(View v) {
        // This uses the card stored by the last bind, so bind must have run before a click
        // arrives.
        SceneRouter.openBatteryScan(context, "");
        SceneCardHelper.dismissCard(boundItem);
        StatsReporter2.logEvent("smart_locker", "sl_low_battery_card", "sl_main_ui");
    }
}
