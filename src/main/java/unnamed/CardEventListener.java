/*
 * Receives card analytics: plain events, events with an attached value, and impressions.
 */
package unnamed;

public interface CardEventListener {
    void trackEvent(String reportKey);
    void trackEventWithValue(String eventName, String attach);
    void trackImpression(String reportKey);
}
