/*
 * Static display and date helpers: the screen size, read fresh from the context's display metrics
 * on each call; a fixed 10dp-to-pixel conversion; and a test for whether two times fall on the
 * same calendar day.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

public final class DisplayUtils3 {

    private static int screenHeight;
    private static int screenWidth;
    private static float density = 0.0F;

    public static int getScreenWidth(Context context) {
        return screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The density is read from the first context passed and reused on later calls; a value of 0
     * means it has not been read yet. With density 2.75, 27.5 + 0.5 = 28.0, which truncates to 28.
     */
    public static int dpToPx(Context context) {
        if (density == 0.0F) {
            density = context.getResources().getDisplayMetrics().density;
        }

        // 10dp in pixels, rounded
        return (int)(10.0F * density + 0.5F);
    }

    /**
     * Compares year, month and day in the default time zone, so 23:59 and 00:01 of the next day
     * give false even though they are two minutes apart.
     */
    public static boolean isSameDay(long firstTime, long secondTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(firstTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(secondTime);
        return year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day == calendar.get(Calendar.DAY_OF_MONTH);
    }
}
