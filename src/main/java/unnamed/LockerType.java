/*
 * Maps an ad source name to one of the two locker placements.
 */
package unnamed;

/**
 * Where a locker ad shows: the lock screen or the charging lock screen.
 */
public enum LockerType {
    LOCKER_AD, CHARGING_LOCKER_AD;

    /** The type for an ad's source name, or null when it is neither. */
    public static LockerType from(String source) {
        for (LockerType type : values()) {
            // Case is ignored, so locker_ad gives LOCKER_AD; a null source matches nothing and
            // gives null.
            if (type.name().equalsIgnoreCase(source)) {
                return type;
            }
        }
        return null;
    }
}
