package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

public final class LowPowerCardSender {
    public static void sendLowPowerCard(Context context, int sceneId) {
        GuideCardManager.GuideCard card = new GuideCardManager.GuideCard();
        card.type = 11;
        SceneCardConfig config = SceneCardConfig.getInstance(context);
        String fixed = config.getStringConfig("low.power.scene.card.position", "CHRwFH8",
                "TIMELINE");
        // Falls back to "TIMELINE" when the configured position is not valid. Event 381 carries
        // the card with sceneId.
        card.position = GuideCardManager.isValidPosition(fixed) ? fixed : "TIMELINE";
        EventBus.getDefault().post(new BusEvent(381, card, sceneId));
    }
}
