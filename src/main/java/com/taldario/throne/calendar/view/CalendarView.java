/*
 * Builds a month calendar entirely in code. The first row has previous and next arrows around a
 * wide title, the second names the weekdays from the locale's first day of the week, and six rows
 * of seven cells follow. The arrows move monthOffset by one month and call refresh, which refills
 * every cell starting from the week that holds the first of the shown month. After the redraw, the
 * listener, if one is set, gets the new offset. The constructor ends with refresh, so the grid is
 * already filled the first time it is laid out.
 */
package com.taldario.throne.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month grid of the calendar card: a title with the previous and next month buttons, the days of
 * the week and six weeks of days. monthOffset is the month shown, relative to the current one.
 */
public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int relativeMonth);
    }

    public int monthOffset;
    private OnMonthChangeListener monthChangeListener;
    private final TextView title;
    /**
     * Six rows of seven cells. A 31-day month whose 1st falls on the last day of the week spans
     * six weeks, so every month fits.
     */
    private final TextView[] days = new TextView[42];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView previous = cell(header, "<");
        // The title's weight is raised to 5 just below, so it gets five sevenths of the header
        // width against one seventh for each arrow.
        title = cell(header, "");
        TextView next = cell(header, ">");
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        addView(header);
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });

        LinearLayout week = new LinearLayout(context);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int first = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 to 7 from Calendar.SUNDAY, with nothing useful at
            // index 0, so the index wraps within 1..7. With Monday first (2), i=0 gives
            // (1+0)%7+1=2, Monday, and i=6 gives (1+6)%7+1=1, Sunday.
            cell(week, names[(first - 1 + i) % 7 + 1]).setTextColor(Color.GRAY);
        }
        addView(week);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                days[row * 7 + i] = cell(line, "");
            }
            addView(line);
        }
        refresh();
    }

    private static TextView cell(LinearLayout parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 8, 0, 8);
        // Width 0 with weight 1 shares the row equally among its cells, whatever their text.
        parent.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void changeMonth(int step) {
        // The grid is redrawn before the listener runs, so a listener sees the new month already
        // shown. Writing monthOffset directly skips both the redraw and the listener, so refresh
        // must be called afterwards.
        monthOffset += step;
        refresh();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(monthOffset);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * Redraws the month at monthOffset. Days of the months around it show in grey; today is bold
     * and coloured.
     */
    public void refresh() {
        Calendar today = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        // The day is moved to the 1st before the month shift. The shift then always lands on a
        // valid day, instead of a day such as the 31st being clamped in a shorter month. MONTH
        // addition also carries into the year, so an offset of -1 in January gives December of the
        // year before.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, monthOffset);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        Calendar day = (Calendar) month.clone();
        // Steps back to the first day of the week that holds the 1st. With Sunday first (1) and
        // the 1st on a Wednesday (4), (7+4-1)%7=3 days back. With Monday first (2) and the 1st on
        // a Sunday (1), (7+1-2)%7=6 days back. A 1st on the first weekday gives 0.
        day.add(Calendar.DAY_OF_MONTH, -((7 + day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek()) % 7));
        for (TextView cell : days) {
            // Only the month field is compared. The 42 days touch at most three consecutive
            // months, so the neighbouring months never share the shown month's number.
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            // Today's colour is checked before the month test, so today is highlighted even when
            // it falls in the grey days of a neighbouring month.
            cell.setTextColor(isToday ? 0xFFE91E63 : inMonth ? 0xFF212121 : 0xFFBDBDBD);
            cell.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
