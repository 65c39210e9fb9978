/*
 * A process-wide singleton that loads every setting from SharedPrefsHelper once, in the
 * constructor, with the defaults given there; later reads come from the fields. The setters write
 * the field and the preference together. Fields without a setter change in storage only if the
 * screen that changes them also writes them under the same key. Nothing reloads, so a value
 * written to preferences elsewhere is not seen here until the process restarts.
 */
package unnamed;

import android.content.Context;

/**
 * The browser's settings, read once from preferences. Screens that change one set the field here
 * and store it with SharedPrefsHelper under the same key.
 */
public final class BrowserSettings {
    private static BrowserSettings instance;
    /** The application context. */
    public final Context context;
    /**
     * Off by default.
     */
    public boolean nightMode;
    /** The light skin (white lists and dialogs); off by default. */
    public boolean lightTheme;
    /** Status bar colour for ColorParser.applyStatusBarStyle; 0 leaves the theme's. */
    public int statusBarStyle;
    /**
     * On by default, like the other home-page cards.
     */
    public boolean weatherEnabled;
    public boolean mostVisitEnabled;
    public boolean breakingNewsEnabled;
    /** 2 always on, 1 on demand, 0 off. */
    public int flashOption;
    /** Speed (quick) mode, toggled from the option menu and the address bar menu. */
    public boolean speedModeEnabled;
    public boolean saveSearchHistory;
    /** Incognito tabs keep typed history too. */
    public boolean keepIncognitoHistory;
    /**
     * 0 until a request time is stored; the ad code compares it with the current time.
     */
    public long lastSuggestionAdRequestTime;
    /**
     * Same rule as the suggestion ad time, kept apart so the two ads are timed separately.
     */
    public long lastMenuBarAdRequestTime;
    /** The browser screen's switches. */
    public boolean enabled;
    /**
     * Full screen starts off.
     */
    public boolean fullScreen;
    public boolean bottomBarEnabled;
    public boolean shortcutBarEnabled;
    public boolean showSuggestions;
    public boolean recommendEnabled;
    public boolean markAdEnabled;
    public boolean homeLoadEnabled;
    /**
     * Keeping history is on by default, separate from saving typed searches.
     */
    public boolean keepHistory;
    /** Pages may be dragged sideways (drag mode). */
    public boolean dragMode;
    /** The home page shows its news feed. */
    public boolean feedEnabled;
    /** How often the browser screen was opened, and the home page shown. */
    public int launchCount;
    public int homePageShowCount;
    /** A safe site's toast shows three times at most. */
    public int safeSecurityToastShowCount;
    /** When the tab manager was last closed. */
    public long tabManagerCloseTime;

    /**
     * Always the application context, since getInstance passes nothing else.
     */
    private BrowserSettings(Context context) {
        this.context = context;
        weatherEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_weather_enable", true);
        mostVisitEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_show_most_visit_card", true);
        breakingNewsEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_show_break_news_view_setting", true);
        // Defaults to 1, on demand.
        flashOption = SharedPrefsHelper.getInt(context, "sp_key_flash_setting_option", 1);
        speedModeEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_speed_mode", false);
        saveSearchHistory = SharedPrefsHelper.getBoolean(context, "sp_key_save_search_history", true);
        keepIncognitoHistory = SharedPrefsHelper.getBoolean(context, "sp_key_keep_incognito_history", false);
        lastSuggestionAdRequestTime = SharedPrefsHelper.getLong(context, "suggestion_ad_last_request_time", 0L);
        lastMenuBarAdRequestTime = SharedPrefsHelper.getLong(context, "menu_bar_ad_last_request_time", 0L);
        nightMode = SharedPrefsHelper.getBoolean(context, "sp_key_night_mode", false);
        enabled = SharedPrefsHelper.getBoolean(context, "sp_key_browser_enabled", true);
        fullScreen = SharedPrefsHelper.getBoolean(context, "sp_key_full_screen", false);
        // The bottom bar starts off and the shortcut bar starts on.
        bottomBarEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_bottom_bar", false);
        shortcutBarEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_shortcut_bar", true);
        showSuggestions = SharedPrefsHelper.getBoolean(context, "sp_key_show_suggestions", true);
        recommendEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_input_recommend", true);
        markAdEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_mark_ad", false);
        homeLoadEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_home_load", true);
        keepHistory = SharedPrefsHelper.getBoolean(context, "sp_key_keep_history", true);
        dragMode = SharedPrefsHelper.getBoolean(context, "sp_key_drag_mode", false);
        feedEnabled = SharedPrefsHelper.getBoolean(context, "sp_key_feed_enabled", true);
        // launchCount changes in this class only through addLaunch; homePageShowCount has no
        // setter here.
        launchCount = SharedPrefsHelper.getInt(context, "sp_key_launch_count", 0);
        homePageShowCount = SharedPrefsHelper.getInt(context, "sp_key_show_home_page_count", 0);
        safeSecurityToastShowCount = SharedPrefsHelper.getInt(context, "safe_security_toast_show_count", 0);
        // 0 until a close time is stored.
        tabManagerCloseTime = SharedPrefsHelper.getLong(context, "sp_key_tab_manager_close_time", 0L);
    }

    public static synchronized BrowserSettings getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from keeping an activity alive.
            instance = new BrowserSettings(context.getApplicationContext());
        }
        return instance;
    }

    public void setSpeedModeEnabled(boolean enabled) {
        // The field is set first, so readers of the field see the change at once, whatever the
        // write does.
        speedModeEnabled = enabled;
        SharedPrefsHelper.putBoolean(context, "sp_key_speed_mode", enabled);
    }

    /** Marks that a download finished that the user has not looked at (the download badge). */
    public void setHasNewDownload(boolean hasNew) {
        // Unlike the other setters there is no field here, so the value lives only in preferences.
        SharedPrefsHelper.putBoolean(context, "sp_key_has_new_download", hasNew);
    }

    public void setTabManagerCloseTime(long time) {
        tabManagerCloseTime = time;
        SharedPrefsHelper.putLong(context, "sp_key_tab_manager_close_time", time);
    }

    /** Counts one more opening of the browser screen. */
    public void addLaunch() {
        // A launch count of 4 becomes 5 in memory and is written back as 5.
        launchCount++;
        SharedPrefsHelper.putInt(context, "sp_key_launch_count", launchCount);
    }
}
