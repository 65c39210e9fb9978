/*
 * Holds one shared, writable version name, which stays null until the application assigns it on
 * start.
 */
package unnamed;

/**
 * The app's version name as the application sets it on start.
 */
public final class HostVersion {
    public static String versionName;
}
