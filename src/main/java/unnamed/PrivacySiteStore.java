/*
 * Declares only the callback through which loaded hidden sites arrive; it holds no data itself.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The privacy space's hidden sites, kept by BookmarkManager in the privacy_sites table.
 */
public final class PrivacySiteStore {
    /** Gets the sites loaded on the work thread (BookmarkManager message 34). */
    public interface LoadCallback {
        void onLoaded(ArrayList<MediaEntry> entries);
    }
}
