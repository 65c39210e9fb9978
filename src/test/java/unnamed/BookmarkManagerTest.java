/*
 * Drives BookmarkManager through its message handler. Message 32 with a BookmarkItem must rename
 * and re-point an existing bookmark. Message 34 with a callback must return the privacy sites, and
 * message 35 with a URL must delete that site. Messages are sent with send, which waits for the
 * handler to finish before returning.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkManagerTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void freshDatabase() {
        FreshBrowserDatabase.reset();
    }

    /**
     * Posts the message to the manager's handler and idles that handler's looper, so the message
     * has been handled before send returns.
     */
    private void send(int what, Object obj) {
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.handler.obtainMessage(what, obj).sendToTarget();
        shadowOf(manager.handler.getLooper()).idle();
    }

    /**
     * The callback collects the sites into the list while send idles the handler, so the list is
     * complete on return.
     */
    private List<MediaEntry> privacySites() {
        List<MediaEntry> sites = new ArrayList<>();
        send(34, (PrivacySiteStore.LoadCallback) sites::addAll);
        return sites;
    }

    @Test
    public void message32StoresAnEditedBookmark() {
        ContentValues values = new ContentValues();
        values.put("title", "Example");
        values.put("url", "http://example.com/");
        values.put("bookmark", 1);
        // insert returns the row URI, and parseId takes its numeric id for the edit message.
        int id = (int) ContentUris.parseId(resolver.insert(BookmarkManager.BOOKMARKS_URI, values));

        send(32, new BookmarkItem(id, "Renamed", "http://renamed.net/"));
        Cursor cursor = resolver.query(BookmarkManager.BOOKMARKS_URI, new String[]{"title", "url", "bookmark"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Renamed", cursor.getString(0));
        assertEquals("http://renamed.net/", cursor.getString(1));
        // The edit changes only the title and URL; the bookmark flag stays 1.
        assertEquals(1, cursor.getInt(2));
        cursor.close();
    }

    @Test
    public void messages34And35LoadAndDeletePrivacySites() {
        BookmarkManager manager = BookmarkManager.getInstance();
        manager.addEntry("http://a.com/", "A", null, true);
        manager.addEntry("http://b.com/", "B", null, true);
        manager.addEntry("http://a.com/", "A again", null, true);
        List<MediaEntry> sites = privacySites();
        // The repeated URL gives one site, not two; it carries the latest title and is listed
        // first.
        assertEquals(2, sites.size());
        assertEquals("A again", sites.get(0).title);
        assertEquals("http://b.com/", sites.get(1).url);

        // Message 35 deletes the site whose URL it is given.
        send(35, "http://a.com/");
        sites = privacySites();
        assertEquals(1, sites.size());
        assertEquals("http://b.com/", sites.get(0).url);
    }
}
