package unnamed;

public final class SettingsHolder
{
    private static SettingsHolder instance;

    public cne settings;

    private SettingsHolder()
    {
        settings = new cne();
    }

    /**
     * Lazily creates the single instance, which builds its cne exactly once.
     */
    public static synchronized SettingsHolder getInstance()
    {
        if (instance == null)
            instance = new SettingsHolder();

        return instance;
    }
}
