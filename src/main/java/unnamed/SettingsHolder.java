package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class SettingsHolder
{
    private static SettingsHolder instance;

    public EventBus settings;

    private SettingsHolder()
    {
        settings = new EventBus();
    }

    /**
     * Lazily creates the single instance, which builds its bus exactly once.
     */
    public static synchronized SettingsHolder getInstance()
    {
        if (instance == null)
            instance = new SettingsHolder();

        return instance;
    }
}
