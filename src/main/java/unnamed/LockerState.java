/*
 * Holds a public static cached string and a private static loaded flag.
 */
package unnamed;

public final class LockerState {

    public static String cachedValue;

    private static boolean loaded = false;

}
