/*
 * Supplies formatTime's locale; returning null makes it use the default locale.
 */
package unnamed;

import java.util.Locale;

public interface LocaleSource
{
    Locale getLocale();
}
