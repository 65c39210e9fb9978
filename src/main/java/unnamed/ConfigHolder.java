/*
 * Copies the callback and locker key from a ConfigBuilder into static fields, so each new
 * ConfigHolder overwrites the values of the one before it.
 */
package unnamed;

/**
 * 配置Holder类
 */
public final class ConfigHolder {

    public static BundleCallback callback;
    public static String lockerKey;

    public static ConfigHolder instance;

    private ConfigHolder(final ConfigBuilder builder) {
        callback = builder.callback;
        lockerKey = builder.lockerKey;
    }

    /**
     * The byte is ignored and only separates this public constructor from the private one.
     */
    public ConfigHolder(final ConfigBuilder builder, final byte unused) {
        this(builder);
    }

    /**
     * 配置builder类，同时用于传递参数
     */
    public static final class ConfigBuilder {
        public BundleCallback callback;
        /**
         * Default key used unless a caller changes it before building.
         */
        String lockerKey = "ter_locker";

        public static ConfigBuilder instance;

        /**
         * static synchronized locks on the class, so concurrent calls create at most one builder.
         */
        public synchronized static void ensureInstance() {
            if (instance == null) {
                instance = new ConfigBuilder();
            }
        }
    }
}
