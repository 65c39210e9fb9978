/*
 * Describes the calendar card: its title and icon come from resources, CalendarCardHolder2 renders
 * it, and its card name and report key are fixed strings.
 */
package unnamed;

import android.content.Context;

import com.taldario.throne.calendar.R;

import org.af.cardlist.AFViewHolder;

public final class CalendarCardModel2 extends CardModel {

    public CalendarCardModel2(Context context) {
        title = context.getString(R.string.throne_calender_title);
        iconRes = R.drawable.calender_icon;
    }

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return CalendarCardHolder2.class;
    }

    @Override
    public final String getCardName() {
        return "Calendar";
    }

    @Override
    public final String getReportKey() {
        return "locker_double_calendar";
    }
}
