/*
 * Plain static values with no logic; they start at false and 0 until assigned.
 */
package unnamed;

/**
 * Fixed battery readings for the performance card, used instead of the device's while enabled
 * (a debug setting; off by default).
 */
public final class BatteryOverride {
    public static boolean enabled;
    public static int primaryValue;
    public static int secondaryValue;
}
