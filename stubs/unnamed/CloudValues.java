// Stand-in for the cloud/remote-config SDK's values; with no server every key has its default.
package unnamed;

public final class CloudValues {
    public static String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    public static double getDouble(String key, double defaultValue) {
        return defaultValue;
    }
}
