/*
 * Throttling hooks that AdManager.load consults before each network ad request.
 */
package unnamed;

public interface AdRequestLimiter {
    void onRequestThrottled();
    long getAdRequestInterval();
    void setCurrentRequestAdTime(long time);
    long getLastRequestAdTime();
}
