/*
 * Describes the schedule card. It owns a calendar card model built from the same context, and
 * release stops that model's loader when the card list drops the card.
 */
package unnamed;

import android.content.Context;

import com.example.calendarcard.R;

import org.af.cardlist.AFViewHolder;

public final class LauncherScheduleCardModel extends CardModel {

    CalendarCardModel scheduleData;

    public LauncherScheduleCardModel(Context context) {
        title = context.getString(R.string.calendar_card_bar_title);
        iconRes = R.drawable.card_calendar_title_icon;
        scheduleData = new CalendarCardModel(context);
    }

    @Override
    public final Class<? extends AFViewHolder> getViewHolderClass() {
        return LauncherScheduleCardHolder.class;
    }

    @Override
    public final void release() {
        // The constructor sets scheduleData, and release expects its loader to be non-null.
        scheduleData.loader.stop();
    }

    @Override
    public final String getCardName() {
        return "LauncherSchedule";
    }

    @Override
    public final String getReportKey() {
        return "locker_double_schedule";
    }
}
