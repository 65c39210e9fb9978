/*
 * Bare data holder; the static instance stays null until assigned.
 */
package unnamed;

/** The host app's identity as the lock screen's SDK was given it. */
public final class AppInfo {
    public static AppInfo instance;
    public String clientId;
}
