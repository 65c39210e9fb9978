/*
 * Reads two string settings from SceneCardConfig and falls back to built-in defaults when either
 * is empty. getRandomUrlParts picks one semicolon-separated entry at random and splits it on
 * commas. isShowTime checks whether the current HH:mm falls inside any of the configured time
 * entries.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public final class ShowTimeConfig {
    private static final String KEY_SHOW_TIME = "g.sc.show.time";
    private static final String KEY_URL = "g.sc.data";
    private static final String DEFAULT_TIME = "19:00";
    private static final String DEFAULT_URL = ",http://h5game.subcdn.com/06/";

    public static String[] getRandomUrlParts(Context context) {
        SceneCardConfig config = SceneCardConfig.getInstance(context);
        String urlConfig = config.getStringConfig(KEY_URL, "uGJO0yK", DEFAULT_URL);
        if (TextUtils.isEmpty(urlConfig)) {
            urlConfig = DEFAULT_URL;
        }
        if (TextUtils.isEmpty(urlConfig)) {
            return null;
        }
        try {
            // Example: "a,b;c,d" picks either "a,b" or "c,d" at random and returns its two parts;
            // a single entry is used directly.
            String[] backGameUrlsLevels = urlConfig.split(";");
            if (backGameUrlsLevels.length == 0) {
                return null;
            }
            String randomUrlLevelText = backGameUrlsLevels[backGameUrlsLevels.length - 1];
            if (backGameUrlsLevels.length > 1) {
                randomUrlLevelText = backGameUrlsLevels[new Random().nextInt(backGameUrlsLevels.length)];
            }
            String[] randomUrlParts = null;
            // An entry without a comma yields null rather than a one-element array.
            if (randomUrlLevelText.contains(",")) {
                randomUrlParts = randomUrlLevelText.split(",");
                int len = randomUrlParts.length;
            }
            return randomUrlParts;
        } catch (Exception e) {
            return null;
        }
    }
    public static boolean isShowTime(Context context) {
        SceneCardConfig config = SceneCardConfig.getInstance(context);
        String showTimeConfig = config.getStringConfig(KEY_SHOW_TIME, "yFLdrp", DEFAULT_TIME);
        if (TextUtils.isEmpty(showTimeConfig)) {
            showTimeConfig = DEFAULT_TIME;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        // Times compare as zero-padded HH:mm strings, so text order matches clock order; for
        // example, "08:30" sorts before "19:00".
        String nowTime = simpleDateFormat.format(new Date());
        if (TextUtils.isEmpty(showTimeConfig)) {
            return false;
        }
        try {
            String[] timeRange = showTimeConfig.split(";");
            if (timeRange.length == 0) {
                return false;
            }
            for (String time : timeRange) {
                // A lone time such as "19:00" matches from that time until 23:59.
                if (!time.contains(",")) {
                    if (nowTime.compareTo(time) >= 0) {
                        return true;
                    }
                } else {
                    // Keep trailing empty parts so that "HH:mm," stays an open-ended range
                    String[] range = time.split(",", -1);
                    if (range.length == 2) {
                        // "19:00," means from 19:00 on, and ",07:00" means until 07:00; at 06:30
                        // the second matches because "06:30" <= "07:00".
                        if ((time.endsWith(",") && nowTime.compareTo(range[0]) >= 0) || (time.startsWith(",") && nowTime.compareTo(range[1]) <= 0)) {
                            return true;
                        } else if (nowTime.compareTo(range[0]) >= 0 && nowTime.compareTo(range[1]) <= 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // No matching entry, or an exception while parsing, means it is not show time.
        return false;
    }
}
