/*
 * Returns text for the next scheduled alarm. From Lollipop on, it formats the AlarmManager's next
 * alarm-clock trigger time as a short weekday plus HH:mm in the default locale. Otherwise it falls
 * back to the next_alarm_formatted system setting. The result can be null.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AlarmTextProvider {
    public static String getNextAlarmText(Context context) {
        String nextAlarmText = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                SimpleDateFormat format = new SimpleDateFormat("EEE HH:mm", Locale.getDefault());
                if (alarmManager.getNextAlarmClock() != null) {
                    nextAlarmText = format.format(new Date(alarmManager.getNextAlarmClock().getTriggerTime()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Also covers releases before Lollipop, a missing alarm and any exception, since each of
        // these leaves the text empty.
        if (TextUtils.isEmpty(nextAlarmText)) {
            try {
                nextAlarmText = Settings.System.getString(context.getContentResolver(), "next_alarm_formatted");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return nextAlarmText;
    }
}
