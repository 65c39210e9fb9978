/*
 * Static helpers that open the system calendar, format an event time for the card, and detect
 * Huawei devices by model or manufacturer. formatTime chooses among string-resource patterns.
 * All-day events get the all-day pattern. Times today or tomorrow get a time-only pattern, chosen
 * by the system 12/24-hour setting, with a today or tomorrow label. Other times get the date-time
 * pattern. The locale comes from LocaleHolder when one is set, otherwise from the default locale.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;

import com.example.calendarcard.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历相关的工具方法
 */
public final class CalendarUtils
{
    // 打开系统日历
    public static void openCalendar(Context context, View v)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
            ActivityLauncher.start(context, intent, false);
            return;
        } catch (Exception exception) {
            return;
        }

    }

    /**
     * 格式化输出时间
     */
    public static String formatTime(Context context, long startTime, boolean allDay, boolean verbose)
    {
        SimpleDateFormat simpleDateFormat = null;

        final String formatHour = context.getResources().getString(R.string.calendar_hour_time_format);
        final String formatHour_low = context.getResources().getString(R.string.calendar_hour_time_format_low);
        final String formatTimes = context.getResources().getString(R.string.calendar_date_time_format);
        final String formatAllDay = context.getResources().getString(R.string.calendar_all_day_format);
        String s = null;
        boolean is24Hour = DateFormat.is24HourFormat(context.getApplicationContext());
        StringBuilder sb = new StringBuilder();

        if (!allDay)
        {
            if (!DateUtils.isToday(startTime))
            {
                Calendar calendar0 = Calendar.getInstance();
                calendar0.setTimeInMillis(startTime);

                int year = calendar0.get(Calendar.YEAR);
                int month = calendar0.get(Calendar.MONTH);
                int day = calendar0.get(Calendar.DAY_OF_MONTH);

                // Tomorrow is found by adding one day to now, so month and year changes are
                // handled. For example, on January 31 the comparison uses February 1.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(System.currentTimeMillis());
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
                if (year == calendar1.get(Calendar.YEAR) && month == calendar1.get(Calendar.MONTH) && day == calendar1.get(Calendar.DAY_OF_MONTH))
                {
                    // The 12-hour setting picks calendar_hour_time_format_low, and the 24-hour
                    // setting picks calendar_hour_time_format.
                    if (!is24Hour) {
                        s = formatHour_low;
                    } else {
                        s = formatHour;
                    }
                    sb.append(context.getResources().getString(R.string.calendar_card_date_tomorrow));
                    sb.append(" ");
                } else {
                    s = formatTimes;
                }
            }
            else
            {
                if (!is24Hour) {
                    s = formatHour_low;
                } else {
                    s = formatHour;
                }
                // The today label is added only when verbose is true, which the holder passes for
                // events spanning several days; the tomorrow label is always added.
                if (verbose)
                {
                    sb.append(context.getResources().getString(R.string.calendar_card_date_today));
                    sb.append(" ");
                }
            }
        }
        else
            s = formatAllDay;

        // A LocaleSource that is missing or returns null falls back to Locale.getDefault().
        if (LocaleHolder.getInstance().localeProvider != null && LocaleHolder.getInstance().localeProvider.getLocale() != null) {
            simpleDateFormat = new SimpleDateFormat(s, LocaleHolder.getInstance().localeProvider.getLocale());
        } else {
            simpleDateFormat = new SimpleDateFormat(s, Locale.getDefault());
        }

        // A prefix, when present, is prepended. For example, a verbose call for 9:00 today gives
        // the today label, a space, then the time formatted with the hour pattern.
        if (sb.length() == 0)
            return simpleDateFormat.format(Long.valueOf(startTime));
        else
            return sb.toString() + simpleDateFormat.format(Long.valueOf(startTime));
    }

    // 判断是否为华为
    public static boolean isHuawei()
    {
        // Upper-casing with Locale.US keeps the match independent of the device's default locale
        // rules.
        return Build.MODEL.toUpperCase(Locale.US).contains("HUAWEI") || Build.MANUFACTURER.toUpperCase(Locale.US).contains("HUAWEI");
    }
}
