/*
 * Shows one AdRecord as a title and description card and turns a tap into the matching action.
 * bind stores the record, flags its card as shown, then picks the text by testing the record's
 * subclass first and only then the card's type, so a weather or missed-call record never falls
 * through to the card fields. onClick repeats that order against the stored record and always ends
 * by dismissing the card, so bind must run before any tap.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.locker.sdk.R;

/**
 * A notice card: a missed call or an SMS (opens the call or the reply), the weather or a weather
 * warning (opens the weather details), charge complete, the guide to turn the system lock off
 * (opens its settings), or a guide card with a web page.
 */
public final class MessageCardViewHolder extends BaseCardViewHolder implements View.OnClickListener {
    private final TextView titleView;
    private final TextView descriptionView;
    private AdRecord boundItem;

    public MessageCardViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_card_message, parent, false));
        // The context field is declared in BaseCardViewHolder; bind and onClick both read it.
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
            // Set on every bind, rebinds after scrolling included.
            record.card.shown = true;
        }
        if (record instanceof MissedCallCard) {
            LockerMessage message = ((MissedCallCard) record).message;
            titleView.setText(message.title);
            descriptionView.setText(message.subtitle);
        } else if (record instanceof WeatherCardMessage) {
            WeatherCardData data = ((WeatherCardMessage) record).data;
            titleView.setText(data.title);
            // the sky, the temperature (tomorrow's range) and the city
            if (data.today) {
                // Today's line joins three parts with two spaces between them: the sky, the
                // converted current temperature with the unit symbol appended, and the city's
                // value; for example "Cloudy", "18" plus the symbol, and a city become one line.
                descriptionView.setText(TextUtils.join("  ", new Object[]{data.current.description,
                        TemperatureConverter.convert(context, data.current.temperature)
                                + context.getString(R.string.temperature_unit_symbol), data.city.value}));
            } else {
                // Tomorrow's temperature goes in as stored, with no conversion and no unit symbol
                // appended.
                descriptionView.setText(TextUtils.join("  ", new Object[]{data.tomorrow.description,
                        data.tomorrow.temperature, data.tomorrow.city}));
            }
        } else if (record instanceof WarnCardData) {
            titleView.setText(((WarnCardData) record).title);
            descriptionView.setText(((WarnCardData) record).desc);
        } else if (record.card != null && record.card.type == 12) {
            titleView.setText(R.string.card_charge_complete_title);
            descriptionView.setText(R.string.card_charge_complete_msg);
        } else if (record.card != null && record.card.type == 1) {
            titleView.setText(R.string.card_system_lock_title);
            descriptionView.setText(R.string.card_system_lock_msg);
        } else if (record.card != null) {
            // Any other card shows its subtitle, or extraText when the subtitle is null, over its
            // actionText.
            titleView.setText(record.card.subtitle != null ? record.card.subtitle : record.card.extraText);
            descriptionView.setText(record.card.actionText);
        }
    }

    @Override
    public void onClick(View v) {
        if (boundItem instanceof MissedCallCard) {
            SceneRouter.handleNotification(context, ((MissedCallCard) boundItem).message);
        } else if (boundItem instanceof WeatherCardMessage || boundItem instanceof WarnCardData) {
            SceneRouter.handleSceneAction(context, 7);
        } else if (boundItem.card != null && boundItem.card.type == 1) {
            SceneRouter.handleSceneAction(context, 6);
        } else if (boundItem.card != null && !TextUtils.isEmpty(boundItem.card.url)) {
            SceneRouter.openWebView(context, boundItem.card.url);
        }
        // Runs after every branch, so even a charge-complete card, which has no action, goes away
        // on a tap.
        SceneCardHelper.dismissCard(boundItem);
    }
}
