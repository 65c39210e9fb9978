/*
 * Wraps a calendar card holder so the schedule card fits this card list. The inner holder is built
 * in the constructor and handles view creation, layout and inflation. Each visibility and teardown
 * callback runs the wrapper's base version first and then the inner one. A click on the inner card
 * attaches the reporter's handler and reports a click for this wrapper's model.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

public class LauncherScheduleCardHolder extends CardViewHolder<LauncherScheduleCardModel> {

    private CalendarCardHolder scheduleCard;

    @Override
    public final void bindModel(LauncherScheduleCardModel cardModel, int position) {
        bindSchedule(cardModel, position);
    }

    @Override
    public void bindData(BaseCardModel cardModel, int position) {
        bindSchedule((LauncherScheduleCardModel) cardModel, position);
    }

    public LauncherScheduleCardHolder(Context context, CardListApi cardListApi) {
        super(context, cardListApi);
        scheduleCard = new CalendarCardHolder(context, cardListApi);
        scheduleCard.listener = new RecentCardClickListener() {
            @Override
            public final void onClick() {
                CardReporter.getInstance().attach(getContext());
                reportClick();
            }
        };
    }


    private void bindSchedule(LauncherScheduleCardModel cardModel, int position) {
        // The wrapper keeps the outer model for reporting, while the inner holder binds the
        // model's schedule data.
        super.bindModel(cardModel, position);

        scheduleCard.bindCardModel(cardModel.scheduleData, position);
    }

    @Override
    public View onCreateView(Context context) {
        return scheduleCard.onCreateView(context);
    }

    @Override
    public int getLayoutResID() {
        return scheduleCard.getLayoutResID();
    }

    @Override
    public void onViewInflated(View view) {
        // The inflated view goes to the inner holder alone.
        scheduleCard.onViewInflated(view);
    }

    @Override
    public void onViewVisible(View view) {
        super.onViewVisible(view);
        scheduleCard.onViewVisible(view);
    }

    @Override
    public void onViewCompletelyInvisible(View view) {
        super.onViewCompletelyInvisible(view);
        scheduleCard.onViewCompletelyInvisible(view);
    }

    @Override
    public void onDestroy(View view) {
        super.onDestroy(view);
        // The listener is cleared before release and destroy, so no click can reach this wrapper
        // after teardown.
        scheduleCard.listener = null;
        scheduleCard.release();
        scheduleCard.onDestroy(view);
    }

    @Override
    public void onBindDataRemoved() {
        super.onBindDataRemoved();
        scheduleCard.onBindDataRemoved();
        // When the model stops being bound, its schedule data's link back to a holder is cleared.
        if (model != null) {
            if (model.scheduleData != null) {
                model.scheduleData.holder = null;
            }
        }
    }

    @Override
    public void onViewVisibleWithPercent(View view, int percent) {
        super.onViewVisibleWithPercent(view, percent);
        scheduleCard.onViewVisibleWithPercent(view, percent);
    }

}
