/*
 * A deferred action with an expiry time. trigger marks it active and runs the action, and
 * isExpired lets callers skip a stale one.
 */
package unnamed;

/**
 * A scene handed to the locker (event 387) that runs once the user unlocks, unless it expired.
 */
public class SceneData {
    public long expireTime;
    public Runnable action;
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public boolean isExpired() {
        // An expireTime of 0 or less never expires.
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    public void trigger() {
        active = true;
        if (action != null) {
            action.run();
        }
    }
}
