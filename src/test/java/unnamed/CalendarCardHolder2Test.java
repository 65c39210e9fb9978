/*
 * Opens the lock screen's card page at the calendar card and checks that the month header shows
 * the current month, with the right-hand back title hidden. Clicking the header's third child
 * moves one month ahead, which shows the back title. Clicking ll_right returns to offset 0 and the
 * current month's title.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.locker.LockScreenTest;
import com.taldario.throne.calendar.R;
import com.taldario.throne.calendar.view.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarCardHolder2Test {

    @Test
    public void theLockScreensCalendarCardShowsThisMonthAndAnotherMonthOffersTheWayBack() throws Exception {
        // The lock screen is started before the card is fetched, and the finally block always
        // unlocks it so later tests don't start on a locked screen.
        LockScreenTest lockScreen = new LockScreenTest();
        lockScreen.startInCoreProcess();
        try {
            View card = RecentCardHolderTest.card(RuntimeEnvironment.getApplication(), R.id.throne_calender_view);
            CalendarView calendar = card.findViewById(R.id.throne_calender_view);
            ViewGroup header = (ViewGroup) calendar.getChildAt(0);
            TextView title = (TextView) header.getChildAt(1);
            // The expected title uses the same pattern and default locale as the test run, so it
            // matches whatever month the test runs in.
            String thisMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
            assertEquals(thisMonth, title.getText().toString());
            View backTitle = card.findViewById(R.id.tv_right_title);
            assertEquals(View.GONE, backTitle.getVisibility());

            // Child 2 of the header is the forward control: one click raises monthOffset from 0 to
            // 1.
            header.getChildAt(2).performClick();
            assertEquals(1, calendar.monthOffset);
            assertEquals(View.VISIBLE, backTitle.getVisibility());
            card.findViewById(R.id.ll_right).performClick();
            assertEquals(0, calendar.monthOffset);
            assertEquals(thisMonth, title.getText().toString());
        } finally {
            lockScreen.unlock();
        }
    }
}
