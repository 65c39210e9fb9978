/*
 * Binds the calendar card and keeps the title's right-hand action in step with the month on show.
 * The action is visible only while the calendar is away from the current month. Tapping it resets
 * the month offset to zero and refreshes the view. A month change listener hides or shows the
 * action as the relative month changes.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.taldario.throne.calendar.R;
import com.taldario.throne.calendar.view.CalendarView;
import com.taldario.throne.ui.ThroneCardTitle;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

public class CalendarCardHolder2 extends CardViewHolder<CalendarCardModel2> {

    @Override
    public final void bindModel(CalendarCardModel2 cardModel, int position) {
        super.bindModel(cardModel, position);
    }

    @Override
    public void bindData(BaseCardModel cardModel, int position) {
        // Calls the base bindModel directly, and the cast fails if the list passes another model
        // type.
        super.bindModel((CalendarCardModel2) cardModel, position);
    }

    public CalendarCardHolder2(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_throne_calender_item;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        final CalendarView calendarView = (CalendarView) view.findViewById(R.id.throne_calender_view);
        final ThroneCardTitle title = (ThroneCardTitle) view.findViewById(R.id.throne_card_title);
        // Initial visibility comes from the view's monthOffset at inflation. After that only the
        // month change listener updates it.
        boolean currentMonth = calendarView.monthOffset == 0;
        if (currentMonth) {
            title.setRightTitleVisibility(View.GONE);
        }
        title.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.monthOffset = 0;
                calendarView.refresh();
            }
        });
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public final void onMonthChange(int relativeMonth) {
                // Zero means the current month, so the action that returns to it is hidden.
                if (relativeMonth == 0) {
                    title.setRightTitleVisibility(View.GONE);
                } else {
                    title.setRightTitleVisibility(View.VISIBLE);
                }
            }
        });
    }
}
