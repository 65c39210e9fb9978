/*
 * Builds the record for one guide card. Type 11 gets a LowBatteryCard carrying the card's level,
 * and any other type gets a plain AdRecord.
 */
package unnamed;

import android.content.Context;

/**
 * Makes the locker card for a guide card of the timeline.
 */
public final class CardListManager {
    public static AdRecord createCard(Context context, GuideCardManager.GuideCard card) {
        AdRecord record;
        if (card.type == 11) {
            LowBatteryCard lowBatteryCard = new LowBatteryCard();
            lowBatteryCard.info = card;
            lowBatteryCard.level = card.level;
            record = lowBatteryCard;
        } else {
            record = new AdRecord();
        }
        // Both branches keep the guide card on the record, so the card is never lost whatever the
        // type.
        record.card = card;
        return record;
    }
}
