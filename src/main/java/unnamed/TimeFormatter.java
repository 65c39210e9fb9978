/*
 * Formats a millisecond time as an hour string, using one resource pattern when the device uses a
 * 24-hour clock and another otherwise.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.lorvovia.launchercardbase.R;

import java.text.SimpleDateFormat;

public final class TimeFormatter {

    public static String formatHourTime(Context context, long time) {
        SimpleDateFormat dateFormat;
        if(DateFormat.is24HourFormat(context)) {
            dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.calendar_hour_time_format));
        }else{
            dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.calendar_hour_time_format_low));
        }
        // Boxing to Long lets the format method treat the value as milliseconds since the epoch.
        return dateFormat.format(Long.valueOf(time));
    }
}
