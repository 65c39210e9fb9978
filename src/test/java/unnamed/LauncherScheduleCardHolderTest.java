package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.calendarcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherScheduleCardHolderTest {

    private static ViewGroup rows(View list) throws InterruptedException {
        ViewGroup root = list.findViewById(R.id.schedule_list_root_view);
        long deadline = System.currentTimeMillis() + 10000;
        while (root.getChildCount() < 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return root;
    }

    @Test
    public void todaysEventsShowThreeRowsAndMore() throws Exception {
        Activity activity = RecentCardHolderTest.cardList("android.permission.READ_CALENDAR");
        long now = System.currentTimeMillis();
        MatrixCursor events = new MatrixCursor(new String[]{"_id", "dtstart", "dtend", "title", "allDay"});
        events.addRow(new Object[]{1, now - 60000, now - 1000, "Ended", 0});
        events.addRow(new Object[]{2, now + 60000, now + 120000, "Standup", 0});
        events.addRow(new Object[]{3, now + 180000, now + 240000, "", 0});
        events.addRow(new Object[]{4, now + 300000, now + 360000, "Review", 0});
        events.addRow(new Object[]{5, now + 420000, now + 480000, "Lunch", 0});
        CardRows.ROWS.put("com.android.calendar", events);

        ViewGroup root = rows(RecentCardHolderTest.show(activity, new LauncherScheduleCardModel(activity)));

        // header, three events, "more", buttons
        assertEquals(6, root.getChildCount());
        assertEquals("Standup", ((TextView) root.getChildAt(1).findViewById(R.id.schedule_item_title)).getText().toString());
        assertEquals("(No title)", ((TextView) root.getChildAt(2).findViewById(R.id.schedule_item_title)).getText().toString());
        assertEquals(R.id.schedule_item_more, root.getChildAt(4).getId());
        root.getChildAt(1).performClick();
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("content://com.android.calendar/events/2", open.getDataString());
        assertEquals(now + 60000, open.getLongExtra("beginTime", 0));
        root.findViewById(R.id.schedule_list_event_add).performClick();
        assertEquals(Intent.ACTION_INSERT, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutCalendarPermissionTheCardAsksForIt() throws Exception {
        Activity activity = RecentCardHolderTest.cardList();
        ViewGroup root = rows(RecentCardHolderTest.show(activity, new LauncherScheduleCardModel(activity)));

        View error = root.findViewById(R.id.schedule_list_error);
        assertEquals("Allow calendar access to see your schedule",
                ((TextView) error.findViewById(R.id.schedule_list_error_title)).getText().toString());
        error.performClick();
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
