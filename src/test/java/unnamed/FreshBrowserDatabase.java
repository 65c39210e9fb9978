/*
 * Closes the open BrowserDatabase, then clears the static instance fields of BrowserDatabase and
 * BookmarkManager by reflection. After that, neither holds the previous test's database.
 */
package unnamed;

import org.robolectric.util.ReflectionHelpers;

/** Drops the browser database singletons, which outlive a test's application. */
public final class FreshBrowserDatabase {
    public static void reset() {
        BrowserDatabase old = ReflectionHelpers.getStaticField(BrowserDatabase.class, "instance");
        if (old != null) {
            // The old database is closed before its field is cleared; clearing alone would leave
            // it open.
            old.close();
        }
        ReflectionHelpers.setStaticField(BrowserDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(BookmarkManager.class, "instance", null);
    }
}
