/*
 * Turns a received SMS bundle into a message card on the locker. It decodes each PDU, joins the
 * bodies of the parts sent from the first sender seen, and stops if nothing was collected. It then
 * shows the card through MissedCallNotifier only when the locker is on, function cards are enabled
 * and the message card switch is on.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsMessage;

public final class SmsCardHandler {
    public static void handleSms(Context context, Bundle bundle) {
        if (bundle == null) {
            return;
        }

        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus != null && pdus.length > 0) {
            StringBuffer sbContent = new StringBuffer();
            String originatingAddress = null;
            long timeLong = 0L;
            for (Object rawMsg : pdus) {
                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) rawMsg);
                if (smsMessage != null) {
                    try {
                        // The first decoded part fixes the sender, and later parts join only if
                        // they have the same address, so parts from X, X, Y yield the two X
                        // bodies.
                        if (originatingAddress == null
                                || (originatingAddress != null && originatingAddress.equals(smsMessage.getOriginatingAddress()))) {
                            originatingAddress = smsMessage.getOriginatingAddress();
                            // The time is when this handler ran, not the message's own timestamp.
                            timeLong = System.currentTimeMillis();
                            sbContent.append(smsMessage.getMessageBody());
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (sbContent.toString().isEmpty()) {
                return;
            }

            if (LockerConfigManager.getInstance(context)
                    .checkLockerStatus() && SceneCardConfig.getInstance(context)
                    .isFunctionCardEnabled()) {
                int s = SceneCardConfig.getInstance(context)
                        .getIntConfig("short.message.function.card.switch", "fPxyInS", 1);
                // A negative switch value counts as on, as in CallStateMonitor.
                if ((s < 0 ? 1 : s) == 1) {
                    //获取卡片和样式
                    GuideCardManager.GuideCard guideCard = new GuideCardManager.GuideCard();
                    guideCard.type = 14;

                    String position = SceneCardConfig.getInstance(context)
                            .getStringConfig("short.message.function.card.position", "2aZJrH2", "TIMELINE");
                    // An invalid position falls back to TIMELINE.
                    guideCard.position = GuideCardManager.isValidPosition(position) ? position
                            : "TIMELINE";

                    MissedCallNotifier.showSmsNotice(context, sbContent.toString(), originatingAddress, timeLong, guideCard);
                }
            }
        }
    }
}
