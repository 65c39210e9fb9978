/*
 * Holds shared helpers for lock screen card tests, plus a test of the recent card. providers
 * registers CardRows under the system authorities and grants permissions, and photo writes a real
 * PNG and lists it in the media rows. card turns the screen off and scrolls the card list until
 * the wanted card heads it, while waitFor polls until a grid gets its adapter. The test fills the
 * call log and media rows and dismisses the recent card's welcome. It then checks call grouping,
 * photos, the clipboard history and what a tap starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.lorvovia.org.recentcard.view.RecentCallLogView;
import com.lorvovia.org.recentcard.view.RecentClipboardView;
import com.lorvovia.org.recentcard.view.RecentPhotoView;
import com.lorvovia.recentcard.R;
import com.taldario.battery.activity.LockerMainView;
import com.taldario.locker.LockScreenTest;
import com.wx.widget.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecentCardHolderTest {

    /** The system providers that the card reads, empty, and the permissions granted. */
    public static void providers(String... granted) {
        // Permissions left out stay denied, which the schedule card test relies on by passing
        // none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        // Cleared before registration, so rows from an earlier test don't reach this one's
        // providers.
        CardRows.ROWS.clear();
        for (String authority : new String[]{"call_log", "com.android.contacts", "media", "com.android.calendar"}) {
            Robolectric.setupContentProvider(CardRows.class, authority);
        }
    }

    /**
     * Polls every 20 ms, idling the main looper, until the grid with this id has an adapter or ten
     * seconds pass; it doesn't assert, so a timeout only shows in the caller's later checks.
     */
    public static void waitFor(View view, int id) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (((GridView) view.findViewById(id)).getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * One picture in the media provider, with id 7.
     */
    public static MatrixCursor photo(Context context) throws Exception {
        // A real 8 by 8 PNG is written to the cache directory, so the row's _data path points at a
        // readable image.
        File photo = new File(context.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MatrixCursor images = new MatrixCursor(new String[]{"_id", "_data"});
        // The cursor is returned so a caller can add rows to it, as the test does with a path that
        // was never written.
        images.addRow(new Object[]{7, photo.getPath()});
        CardRows.ROWS.put("media", images);
        return images;
    }

    /** The screen goes off; the lock screen's card page shows, with the card that holds the view of this id on top. */
    public static View card(Application app, int id) {
        // The screen-off broadcast shows the lock screen; idling delivers it before the locker is
        // read.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        LockerMainView locker = LockScreenTest.shownLocker();
        locker.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // the user scrolls the cards up until the one that holds the view heads the page
        RecyclerView cards = (RecyclerView) locker.findViewById(org.af.cardlist.R.id.af_recyclerview);
        View view;
        // Scrolls in 50-pixel steps until the view exists and its card's top is at or above 0, or
        // until the list can't scroll further down.
        while (((view = locker.findViewById(id)) == null || cards.findContainingItemView(view).getTop() > 0)
                && cards.canScrollVertically(1)) {
            cards.scrollBy(0, 50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return cards.findContainingItemView(view);
    }

    @Test
    public void theLockScreensRecentCardWelcomesThenShowsCallsPhotosAndClipboardTexts() throws Exception {
        LockScreenTest lockScreen = new LockScreenTest();
        lockScreen.startInCoreProcess();
        Application app = RuntimeEnvironment.getApplication();
        try {
            providers("android.permission.READ_CALL_LOG", "android.permission.READ_EXTERNAL_STORAGE");
            // Six calls with name, number and type columns; the card shows four items: the two Ann
            // rows, whose numbers differ only in separators, appear once, the unnamed call is
            // titled by its number at position 1, and Cy is at position 3.
            MatrixCursor calls = new MatrixCursor(new String[]{"name", "number", "type"});
            calls.addRow(new Object[]{"Ann", "555-0101", "1"});
            calls.addRow(new Object[]{"Ann", "555 0101", "1"});
            calls.addRow(new Object[]{null, "5550102", "3"});
            calls.addRow(new Object[]{"Bob", "5550103", "2"});
            calls.addRow(new Object[]{"Cy", "5550104", "2"});
            calls.addRow(new Object[]{"Di", "5550105", "1"});
            CardRows.ROWS.put("call_log", calls);
            // A second media row points to a file that was never written; the photo grid still
            // shows one item.
            photo(app).addRow(new Object[]{8, new File(app.getCacheDir(), "gone.png").getPath()});

            View card = card(app, R.id.recent_card_welcome_view);
            View welcome = card.findViewById(R.id.recent_card_welcome_view);
            assertEquals(View.VISIBLE, welcome.getVisibility());
            // The start button hides the welcome, and background loading then gives the call log
            // and photo grids their adapters.
            card.findViewById(R.id.recent_card_first_start_button).performClick();
            waitFor(card, R.id.recent_card_call_log_view);
            waitFor(card, R.id.recent_card_photo_view);
            assertEquals(View.GONE, welcome.getVisibility());
            RecentCallLogView callLog = card.findViewById(R.id.recent_card_call_log_view);
            assertEquals(4, callLog.getAdapter().getCount());
            assertEquals("5550102", ((RecentCardItem) callLog.getAdapter().getItem(1)).title);
            assertEquals("Cy", ((RecentCardItem) callLog.getAdapter().getItem(3)).title);
            RecentPhotoView photos = card.findViewById(R.id.recent_card_photo_view);
            assertEquals(1, photos.getAdapter().getCount());

            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // Two clips are set in order, so the card lists "second" as the newer entry and
            // "first" as the previous one.
            clipboard.setPrimaryClip(ClipData.newPlainText("t", "first"));
            clipboard.setPrimaryClip(ClipData.newPlainText("t", "second"));
            shadowOf(Looper.getMainLooper()).idle();
            RecentClipboardView clips = card.findViewById(R.id.recent_card_clipboard_view);
            ListItem newer = clips.findViewById(R.id.list_item_newer);
            ListItem previous = clips.findViewById(R.id.list_item_previous);
            assertEquals(View.VISIBLE, clips.getVisibility());
            assertEquals("second", newer.getSummary().getText().toString());
            assertEquals("first", previous.getSummary().getText().toString());
            // Tapping the previous entry puts "first" back on the clipboard, while the newer line
            // still reads "second".
            previous.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("second", newer.getSummary().getText().toString());

            // A tapped call dials it, and the lock screen steps aside; the next one shows no welcome.
            callLog.performItemClick(null, 0, 0);
            assertEquals("tel:5550101", shadowOf(app).getNextStartedActivity().getDataString());
            shadowOf(Looper.getMainLooper()).idle();
            // After the tap the lock screen is no longer shown, and reopening it finds the welcome
            // still hidden.
            assertFalse(LockerWindowManager.isShown());
            card = card(app, R.id.recent_card_welcome_view);
            assertEquals(View.GONE, card.findViewById(R.id.recent_card_welcome_view).getVisibility());
            waitFor(card, R.id.recent_card_photo_view);
            ((RecentPhotoView) card.findViewById(R.id.recent_card_photo_view)).performItemClick(null, 0, 0);
            // The photo tap opens the media content URI that ends in the row's _id, 7.
            assertEquals("content://media/external/images/media/7", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            lockScreen.unlock();
        }
    }
}
