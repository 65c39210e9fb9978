package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldario.throne.calendar.R;
import com.taldario.throne.calendar.view.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarCardHolder2Test {

    @Test
    public void anotherMonthOffersTheWayBackToThisOne() {
        Activity activity = RecentCardHolderTest.cardList();
        View list = RecentCardHolderTest.show(activity, new CalendarCardModel2(activity));
        CalendarView calendar = list.findViewById(R.id.throne_calender_view);
        View back = list.findViewById(R.id.ll_right);
        ViewGroup header = (ViewGroup) calendar.getChildAt(0);
        TextView title = (TextView) header.getChildAt(1);
        String thisMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
        assertEquals(thisMonth, title.getText().toString());
        View backTitle = list.findViewById(R.id.tv_right_title);
        assertEquals(View.GONE, backTitle.getVisibility());

        header.getChildAt(2).performClick();
        assertEquals(1, calendar.monthOffset);
        assertEquals(View.VISIBLE, backTitle.getVisibility());
        back.performClick();
        assertEquals(0, calendar.monthOffset);
        assertEquals(thisMonth, title.getText().toString());
    }
}
