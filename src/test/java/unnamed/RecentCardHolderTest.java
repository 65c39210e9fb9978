package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.widget.GridView;

import com.lorvovia.org.recentcard.view.RecentCallLogView;
import com.lorvovia.org.recentcard.view.RecentClipboardView;
import com.lorvovia.org.recentcard.view.RecentPhotoView;
import com.lorvovia.recentcard.R;
import com.wx.widget.ListItem;

import org.af.cardlist.CardListView;
import org.af.cardlist.core.CardListImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecentCardHolderTest {

    public static Activity cardList(String... granted) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(granted);
        CardRows.ROWS.clear();
        for (String authority : new String[]{"call_log", "com.android.contacts", "media", "com.android.calendar"}) {
            Robolectric.setupContentProvider(CardRows.class, authority);
        }
        return activity;
    }

    public static View show(Activity activity, CardModel card) {
        CardListView listView = new CardListView(activity);
        activity.setContentView(listView);
        // as the card page builds it
        CardListImpl cards = new CardListImpl(activity.getApplicationContext(), listView);
        cards.registerViewHolder(card.getViewHolderClass());
        cards.addItem(card);
        shadowOf(Looper.getMainLooper()).idle();
        return listView;
    }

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
        File photo = new File(context.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MatrixCursor images = new MatrixCursor(new String[]{"_id", "_data"});
        images.addRow(new Object[]{7, photo.getPath()});
        CardRows.ROWS.put("media", images);
        return images;
    }

    @Test
    public void welcomeThenCallsPhotosAndClipboardTexts() throws Exception {
        Activity activity = cardList("android.permission.READ_CALL_LOG", "android.permission.READ_EXTERNAL_STORAGE");
        MatrixCursor calls = new MatrixCursor(new String[]{"name", "number", "type"});
        calls.addRow(new Object[]{"Ann", "555-0101", "1"});
        calls.addRow(new Object[]{"Ann", "555 0101", "1"});
        calls.addRow(new Object[]{null, "5550102", "3"});
        calls.addRow(new Object[]{"Bob", "5550103", "2"});
        calls.addRow(new Object[]{"Cy", "5550104", "2"});
        calls.addRow(new Object[]{"Di", "5550105", "1"});
        CardRows.ROWS.put("call_log", calls);
        MatrixCursor images = photo(activity);
        images.addRow(new Object[]{8, new File(activity.getCacheDir(), "gone.png").getPath()});
        CardRows.ROWS.put("media", images);

        View list = show(activity, new RecentCardModel2(activity));
        View welcome = list.findViewById(R.id.recent_card_welcome_view);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        list.findViewById(R.id.recent_card_first_start_button).performClick();
        waitFor(list, R.id.recent_card_call_log_view);
        waitFor(list, R.id.recent_card_photo_view);

        assertEquals(View.GONE, welcome.getVisibility());
        RecentCallLogView callLog = list.findViewById(R.id.recent_card_call_log_view);
        assertEquals(4, callLog.getAdapter().getCount());
        assertEquals("5550102", ((RecentCardItem) callLog.getAdapter().getItem(1)).title);
        assertEquals("Cy", ((RecentCardItem) callLog.getAdapter().getItem(3)).title);
        callLog.performItemClick(null, 0, 0);
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("tel:5550101", dial.getDataString());

        RecentPhotoView photos = list.findViewById(R.id.recent_card_photo_view);
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("content://media/external/images/media/7", view.getDataString());

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "first"));
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "second"));
        shadowOf(Looper.getMainLooper()).idle();
        RecentClipboardView clips = list.findViewById(R.id.recent_card_clipboard_view);
        ListItem newer = clips.findViewById(R.id.list_item_newer);
        ListItem previous = clips.findViewById(R.id.list_item_previous);
        assertEquals(View.VISIBLE, clips.getVisibility());
        assertEquals("second", newer.getSummary().getText().toString());
        assertEquals("first", previous.getSummary().getText().toString());
        previous.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("second", newer.getSummary().getText().toString());
    }
}
