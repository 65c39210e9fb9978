package unnamed;

import org.greenrobot.eventbus.EventBus;
import java.util.List;

public final class AdEventDispatcher {
    /**
     * When keepVisible is false, each card is hidden before its event 385 is posted.
     */
    public static synchronized void dispatchAds(List<AdRecord> adRecords, boolean keepVisible) {
        for (AdRecord adRecord : adRecords) {
            if (!keepVisible) {
                adRecord.card.visible = false;
            }
            EventBus.getDefault().post(new BusEvent(385, adRecord));
        }
    }
}
