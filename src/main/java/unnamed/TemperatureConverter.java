/*
 * Converts Celsius to Fahrenheit when the device's first locale is in the US, and turns yyyy-MM-dd
 * strings into Dates, falling back to the epoch.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Temperatures in the unit of the user's country (Celsius from the host), and forecast dates. */
public final class TemperatureConverter {
    public static int convert(Context context, int celsius) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        // Example: 21 gives 21*9/5+32 = 69.8, rounded to 70; any other country gets the Celsius
        // value back unchanged.
        return "US".equals(country) ? Math.round(celsius * 9f / 5f + 32) : celsius;
    }

    /** A forecast date, yyyy-MM-dd; the epoch when it can't be read. */
    public static Date parseDate(String date) {
        try {
            // A fresh formatter per call, since SimpleDateFormat instances keep mutable parsing
            // state; null or malformed text ends in the catch.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (Exception e) {
            return new Date(0);
        }
    }
}
