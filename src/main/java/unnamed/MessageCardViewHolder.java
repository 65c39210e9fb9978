package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

/**
 * A notice card: a missed call or an SMS (opens the call or the reply), or charge complete.
 */
public final class MessageCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {
    private final TextView titleView;
    private final TextView descriptionView;
    private AdRecord boundItem;

    public MessageCardViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_card_message, parent, false));
        this.context = context;
        titleView = (TextView) itemView.findViewById(R.id.title);
        descriptionView = (TextView) itemView.findViewById(R.id.description);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(AdRecord record) {
        super.bind(record);
        boundItem = record;
        if (record.card != null) {
            record.card.shown = true;
        }
        if (record instanceof MissedCallCard) {
            LockerMessage message = ((MissedCallCard) record).message;
            titleView.setText(message.title);
            descriptionView.setText(message.subtitle);
        } else if (record.card != null && record.card.type == 12) {
            titleView.setText(R.string.card_charge_complete_title);
            descriptionView.setText(R.string.card_charge_complete_msg);
        } else if (record.card != null) {
            titleView.setText(record.card.subtitle);
            descriptionView.setText(record.card.actionText);
        }
    }

    @Override
    public void onClick(View v) {
        if (boundItem instanceof MissedCallCard) {
            SceneRouter.handleNotification(context, ((MissedCallCard) boundItem).message);
        }
        SceneCardHelper.dismissCard(boundItem);
    }
}
