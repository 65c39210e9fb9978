/*
 * One instance per process holds the application context and a PropertyStore over the
 * notification's cloud config. Config switches are read from that store. User state goes to the
 * "search_notify" preference file through PreferenceStore. The launch count comes from
 * BrowserSettings and the locker switch from ChargePrefs.
 */
package unnamed;

import android.content.Context;

/**
 * State of the quick-search notification ("search_notify" prefs) and its cloud config
 * "s_notify_global.prop".
 */
public final class SearchNotifyPrefs {
    private static volatile SearchNotifyPrefs instance;
    public final Context context;
    public final PropertyStore notifyConfig;

    private SearchNotifyPrefs(Context context) {
        this.context = context;
        this.notifyConfig = new PropertyStore(context, "s_notify_global.prop");
    }

    public static SearchNotifyPrefs getInstance(Context context) {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (SearchNotifyPrefs.class) {
                if (instance == null) {
                    instance = new SearchNotifyPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Whether the config turns the notification feature on ("enable" = 1). */
    public boolean isEnabled() {
        // An absent key reads as 0, so the feature stays off unless the config sets exactly 1.
        return notifyConfig.getInt("enable", 0) == 1;
    }

    public void setUpdated(boolean updated) {
        PreferenceStore.putBoolean(context, "search_notify", "sp_search_notification_config_updated", updated);
    }

    public void setNotificationVisible(boolean visible) {
        PreferenceStore.putBoolean(context, "search_notify", "sp_search_notification_visible", visible);
    }

    /** The option menu's notification guide is done with: it does not show again. */
    public void closeMenuGuide() {
        PreferenceStore.putBoolean(context, "search_notify", "sp_search_notification_menu_guide_closed", true);
    }

    /** The user turned the quick-search notification on or off. */
    public void setNotificationEnabled(boolean enabled) {
        PreferenceStore.putBoolean(context, "search_notify", "sp_search_notification_enabled", enabled);
    }

    /** How often the option menu's notification guide has shown. */
    public int getMenuGuideNum() {
        return PreferenceStore.getInt(context, "search_notify", "sp_search_notification_menu_guide_num", 0);
    }

    /** How often the browser's reminder of the notification has shown. */
    public int getClosedTimes() {
        return PreferenceStore.getInt(context, "search_notify", "sp_search_notification_closed_times", 0);
    }

    public void resetClosedTimes() {
        PreferenceStore.putInt(context, "search_notify", "sp_search_notification_closed_times", 0);
    }

    /** The user has the notification on. */
    public boolean isNotifyOpened() {
        // Reads the key that setNotificationEnabled writes; it is false until the user has chosen.
        return PreferenceStore.getBoolean(context, "search_notify", "sp_search_notification_enabled", false);
    }

    /** The config turns the browser's reminder off ("reminder.enable" = 0). */
    public boolean isReminderDisabled() {
        // An absent key reads as 1, so the reminder stays on unless the config sets exactly 0.
        return notifyConfig.getInt("reminder.enable", 1) == 0;
    }

    public int getLaunchCount() {
        return BrowserSettings.getInstance(context).launchCount;
    }

    public boolean isLockerEnabled() {
        // This switch lives in ChargePrefs under "sl_enabled", not in the "search_notify" file.
        return ChargePrefs.getBoolean(context, "sl_enabled", false);
    }

    public boolean isLockerGuideShown() {
        return PreferenceStore.getBoolean(context, "search_notify", "sp_search_notification_locker_guide_shown", false);
    }
}
