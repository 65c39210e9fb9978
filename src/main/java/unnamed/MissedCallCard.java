/*
 * Wraps one LockerMessage as an AdRecord; the caller sets key after construction.
 */
package unnamed;

/**
 * A missed call or SMS shown as a locker card; the key groups notices from one sender.
 */
public class MissedCallCard extends AdRecord {
    public final LockerMessage message;
    public String key;

    public MissedCallCard(LockerMessage message) {
        this.message = message;
    }
}
