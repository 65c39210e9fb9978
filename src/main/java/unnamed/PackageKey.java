package unnamed;

/**
 * Cache key of an app icon.
 */
public class PackageKey {

    /**
     * Used both to look up the icon and as the fetcher id.
     */
    String packageName;

    public PackageKey(String packageName) {
        this.packageName = packageName;
    }
}
