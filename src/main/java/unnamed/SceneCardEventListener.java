/*
 * Reports card events through EventTracker, dropping empty event names. trackEvent sends a bundle
 * with the name and the source sl_double_ui under a fixed code. trackImpression logs the event
 * against sl_double_ui, and trackEventWithValue logs it with the caller's value.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class SceneCardEventListener implements CardEventListener {

    /**
     * 进行事件埋点
     */
    @Override
    public final void trackEvent(String event) {
        if (TextUtils.isEmpty(event) || EventTracker.isBlank(event)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name_s", event);

        String eventName = "sl_double_ui";
        // eventName is a non-empty constant, so the source is always added.
        if (!TextUtils.isEmpty(eventName)) {
            bundle.putString("from_source_s", eventName);
        }

        EventTracker.sendBundle(67240565, bundle);
    }

    /**
     * 把事件报到 sl_double_ui 中
     */
    @Override
    public final void trackImpression(String event) {
        if (!TextUtils.isEmpty(event)) {
            EventTracker.logEvent(event, "sl_double_ui");
        }
    }

    /**
     * 进行带有指定来源的事件埋点
     */
    @Override
    public final void trackEventWithValue(String eventName, String eventValue) {
        if (!TextUtils.isEmpty(eventName)) {
            EventTracker.logEvent(eventName, eventValue);
        }
    }
}
