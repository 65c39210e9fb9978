package unnamed;

/**
 * Stand-in for the Neptune SDK's class helper: plug-in classes by name, and the app's cloud modules.
 */
public final class ClassLoaderUtils {

    /** A new instance of the named class, or null when the class is not in the app. */
    public static Object createInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static void register(Class<?> moduleClass) {
    }
}
