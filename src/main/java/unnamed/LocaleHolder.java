/*
 * Lazily created process-wide holder for an optional LocaleSource, which formatTime uses to choose
 * its locale.
 */
package unnamed;

public final class LocaleHolder
{
    private static LocaleHolder instance;

    public LocaleSource localeProvider;

    private LocaleHolder()
    {

    }

    public static synchronized LocaleHolder getInstance() {
        if (instance == null)
            instance = new LocaleHolder();

        return instance;
    }
}
