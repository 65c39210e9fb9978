/*
 * Card view holder that fills a CalendarCardView with up to three current or upcoming events from
 * its model's loader. It adds a more entry when there are over three, a no-schedule view when none
 * remain, and a no-permission prompt when READ_CALENDAR is not granted. bindCardModel points the
 * model back at this holder, so the model's loader callback can call onLoadingBegin when new
 * events arrive. onViewVisible and bus events of type 3 and 5 also call it. onReleased stops the
 * loader and clears the model's callback field.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.calendarcard.R;
import com.lorvovia.org.calendarcard.view.CalendarCardView;
import com.lorvovia.org.holder.LorvoViaBaseHolder;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.af.cardlist.CardListApi;
import org.af.cardlist.core.BaseCardModel;

/**
 * 有关日历卡片业务的ViewHolder类
 */
public class CalendarCardHolder extends LorvoViaBaseHolder
{
    /**
     * Created by onCreateView and null until then; while null, onLoadingBegin skips all view work
     * but still updates eventCount and loaded.
     */
    private CalendarCardView view;

    /**
     * 是否加载过一遍了
     */
    private boolean loaded;

    /**
     * Number of events left after ended ones are removed, or 0 when the loader has no list;
     * written only on the permission-granted path of onLoadingBegin.
     */
    private int eventCount;

    private CalendarCardModel model;

    public CalendarCardHolder(Context context, CardListApi cardListApi)
    {
        super(context, cardListApi);
    }

    @Override
    public View onCreateView(Context context)
    {
        view = new CalendarCardView(getContext());
        view.setIClickListener(listener);
        return view;
    }

    @Override
    public void bindData(BaseCardModel baseCardModel, int type)
    {
        bindCardModel((CalendarCardModel) baseCardModel, type);
    }

    /**
     * Besides the base binding, stores the model and sets model.holder to this holder. The model's
     * callback reaches onLoadingBegin only through that field, so without it new loader results
     * would not redraw the card.
     */
    public final void bindCardModel(CalendarCardModel calendarCardModel, int type)
    {
        super.bindData(calendarCardModel, type);
        model = calendarCardModel;
        model.holder = this;
    }

    // 显示数据，有数据的时候显示数据，无数据的时候显示无数据，如果没权限则显示没权限提示
    public final void onLoadingBegin()
    {
        // Starts at 0, the value of PackageManager.PERMISSION_GRANTED, so if checkSelfPermission
        // throws the code goes on as if permission were granted.
        int permissionResult = 0;
        try
        {
            permissionResult = ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_CALENDAR");
        } catch (Exception exception) {
        }

        if (permissionResult == 0)
        {
            CalendarCardModel cardModel = this.model;
            List<CalendarEvent> events;
            if (cardModel.loader == null)
            {
                events = null;
            }
            else
            {
                // This is the loader's own list, not a copy, so the removal below also shortens
                // loader.events for later calls.
                events = cardModel.loader.events;
                if (events != null)
                {
                    // 移除已经结束的日程
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator<CalendarEvent> iterator = events.iterator();
                    while (iterator.hasNext())
                    {
                        // Strict comparison: an event ending exactly at the current millisecond is
                        // kept.
                        if (iterator.next().endTime < currentTimeMillis)
                            iterator.remove();
                    }
                }
            }
            if (view != null)
            {
                CalendarCardView calendarCardView = this.view;
                // Earlier rows are cleared first, because onLoadingBegin runs on every visibility
                // change, bus refresh and loader callback and would otherwise stack duplicate
                // rows.
                calendarCardView.removeCardViews();
                if (events != null && events.size() > 0)
                {
                    int maxEventCount = 0;
                    // Shows at most three rows. When the loop ends, maxEventCount equals the
                    // number of rows shown, and the more-button placement below uses it.
                    for (maxEventCount = 0; maxEventCount < events.size() && maxEventCount < 3; maxEventCount++)
                    {
                        CalendarEvent calendarEvent = events.get(maxEventCount);
                        int index = maxEventCount + 1;
                        boolean showDivider = false;
                        // With three or fewer events, every row except the last gets a divider.
                        // With more than three, all three rows get one because the more button
                        // follows. For two events: row 1 has index 1 < 2, so it gets a divider;
                        // row 2 has index 2, which is not below 2, and the size is not above 3, so
                        // it gets none.
                        if (index < events.size() || events.size() > 3) {
                            showDivider = true;
                        }
                        View calendarEventItemView = calendarCardView.inflater.inflate(R.layout.schedule_list_item_view, null);
                        TextView titleTextView = (TextView) calendarEventItemView.findViewById(R.id.schedule_item_title);
                        TextView summaryTextView = (TextView) calendarEventItemView.findViewById(R.id.schedule_item_summary);
                        ImageView iconImageView = (ImageView) calendarEventItemView.findViewById(R.id.schedule_item_icon);
                        View dividerView = calendarEventItemView.findViewById(R.id.schedule_item_divider);

                        if (showDivider) {
                            dividerView.setVisibility(View.VISIBLE);
                        }
                        final Context context1 = calendarCardView.context;
                        final boolean isAllDay = calendarEvent.allDay;
                        long endTime = calendarEvent.endTime;

                        // 如果是全天日程
                        if (isAllDay)
                        {
                            // 则结束时间取结束日前一天的零点
                            Calendar calendar = Calendar.getInstance();
                            // Calendar is lenient, so day 1 minus one rolls back into the last day
                            // of the previous month. For example, start 5th 00:00 and end 6th
                            // 00:00 give an end of 5th 00:00, and the check below then sees a
                            // single day.
                            calendar.setTimeInMillis(calendarEvent.endTime);
                            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            endTime = calendar.getTimeInMillis();
                        }
                        final long l1 = calendarEvent.startTime;
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTimeInMillis(l1);
                        int startYear = calendar1.get(Calendar.YEAR);
                        int startMonth = calendar1.get(Calendar.MONTH);
                        int startDate = calendar1.get(Calendar.DATE);
                        calendar1.setTimeInMillis(endTime);
                        int endYear = calendar1.get(Calendar.YEAR);
                        int endMonth = calendar1.get(Calendar.MONTH);
                        int endDate = calendar1.get(Calendar.DATE);
                        boolean sameDay = false;
                        // Compares calendar days in the default time zone only; the time of day
                        // does not matter.
                        if (startYear == endYear && startMonth == endMonth && startDate == endDate)
                            sameDay = true;

                        // A single-day all-day event shows only the all-day label and leaves
                        // endText unset. Otherwise both ends are formatted, with verbose set to
                        // true when the event spans several days so that today's time also gets
                        // its label.
                        if (sameDay && isAllDay)
                            calendarEvent.startText = context1.getResources().getString(R.string.calendar_card_date_all_day);
                        else
                        {
                            calendarEvent.startText = CalendarUtils.formatTime(context1, calendarEvent.startTime, isAllDay, !sameDay);
                            calendarEvent.endText = CalendarUtils.formatTime(context1, endTime, isAllDay, !sameDay);
                        }

                        String title =  calendarEvent.title;
                        if (TextUtils.isEmpty(calendarEvent.title))
                            title = calendarCardView.getResources().getString(R.string.calendar_card_no_title);
                        titleTextView.setText(title);
                        final StringBuilder date_time_append = new StringBuilder();
                        // Start and end are joined with " - " only when both are present. For
                        // example, startText "9:00" and endText "10:00" give "9:00 - 10:00", while
                        // an all-day label stands alone.
                        if (!TextUtils.isEmpty(calendarEvent.startText))
                            date_time_append.append(calendarEvent.startText);
                        if (!TextUtils.isEmpty(calendarEvent.startText) && !TextUtils.isEmpty(calendarEvent.endText))
                            date_time_append.append(" - ");
                        if (!TextUtils.isEmpty(calendarEvent.endText))
                            date_time_append.append(calendarEvent.endText);
                        summaryTextView.setText(date_time_append.toString());
                        iconImageView.setImageDrawable(calendarCardView.getResources().getDrawable(R.drawable.card_calendar_item_icon));
                        // The tag carries the event and the card view is the listener, so a row
                        // click reaches CalendarCardView together with its event.
                        calendarEventItemView.setTag(calendarEvent);
                        calendarEventItemView.setOnClickListener(calendarCardView);
                        // Rows go to positions 1 to 3 in list order.
                        calendarCardView.addCardView(calendarEventItemView, maxEventCount + 1);
                    }

                    // 如果数量大于3，说明没有显示完全，则显示有更多的图标
                    if (events.size() > 3)
                    {
                        View moreBtn = calendarCardView.inflater.inflate(R.layout.schedule_list_more_view, null);
                        moreBtn.setOnClickListener(calendarCardView);
                        // Placed right after the last row, at position 4, since exactly three rows
                        // were shown.
                        calendarCardView.addCardView(moreBtn, maxEventCount + 1);
                    }
                }
                else
                {
                    // Reached both when the loader has no list and when every event had ended and
                    // was removed above; the view is tagged with 1.
                    View viewNoEvent = calendarCardView.createErrorView(calendarCardView.getResources().getString(R.string.calendar_card_no_schedule), null);
                    viewNoEvent.setTag(1);
                    calendarCardView.addCardView(viewNoEvent, 1);
                }
            }
            int count = events == null ? 0 : events.size();
            eventCount = count;
            // The no-permission branch resets loaded to false, so it stays true only after a
            // permitted pass.
            loaded = true;
        }
        else
        {
            // 如果无权限，那么显示无权限提示
            if (this.view != null)
            {
                this.view.showNoPermission();
            }
            loaded = false;
        }
    }


    @Override
    public void onViewVisible(View view) {
        super.onViewVisible(view);
        // Each time the card becomes visible, it is rebuilt from the list the loader already
        // holds; no new query is requested here.
        onLoadingBegin();
    }

    @Override
    public void onViewCompletelyInvisible(View view) {
        super.onViewCompletelyInvisible(view);
    }

    @Override
    public final void onVisibleTimeAccumulated(long time){

    }

    @Override
    public void onBindDataRemoved() {
        super.onBindDataRemoved();
        // Removing the bound data also stops the model's loader.
        onReleased();
    }

    @Override
    public final void onReleased()
    {
        if (model != null)
        {
            // stop also clears loader.events, so a later onLoadingBegin shows the no-schedule
            // view.
            if (model.loader != null)
                model.loader.stop();
            model.callback = null;
        }
    }

    @Override
    public final void onBusEvent(BusEvent event)
    {
        // Only types 3 and 5 are handled, and only while the holder is active and in the
        // foreground with a model bound; other types are ignored.
        switch (event.type)
        {
            // 刷新日程
            case 3:
                if (active && foreground && model != null) {
                    onLoadingBegin();
                    // The card is redrawn first from the current list, then the model is asked for
                    // a reload, whose result arrives later through the model's callback.
                    model.refresh();
                }
                break;
            // 华为机型延迟刷新日程
            case 5:
                if (active && foreground && model != null) {
                    onLoadingBegin();
                    // On Huawei devices, this also requests the reload delayed by 2 seconds.
                    if (CalendarUtils.isHuawei())
                        model.dispatchCommand(1377);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy(View view) { super.onDestroy(view); }
}
