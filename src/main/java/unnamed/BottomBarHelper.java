/*
 * Keeps one helper per browser-screen activity: getInstance replaces the shared instance whenever
 * a different activity asks, so the state of an earlier screen is dropped. On creation it reads
 * whether the default-browser prompt may still be shown, and it prepares a rating listener that
 * records a tapped rate button. hasDefaultBrowser compares the system default browser's package
 * with this app's. isDialogShowing lets callers avoid stacking a second prompt.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * The browser screen's prompts to rate the app and to make it the default browser: which dialog
 * is up, and whether asking is still allowed. A five-star rating clears the way for the
 * set-default prompt on the next visit of the browser screen.
 */
public final class BottomBarHelper {
    public static BottomBarHelper sInstance;
    public final Activity activity;
    public final Context context;
    public Dialog defaultDialog;
    public Dialog promptDialog;
    public Dialog shownDialog;
    public Dialog rateUsDialog;
    public boolean rateUsShown;
    public boolean shouldPrompt;
    public final RateUsDialogFactory.Listener listener;

    private BottomBarHelper(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // Defaults to true, so a fresh install may be prompted until the stored flag is turned
        // off.
        shouldPrompt = SharedPrefsHelper.getBoolean(context, "sp_key_default_browser_prompt", true);
        listener = new RateUsDialogFactory.Listener() {
            @Override
            public void onRated(boolean rated) {
                // Only a positive rating is stored; a dismissal leaves the stored flag as it was.
                if (rated) {
                    SharedPrefsHelper.putBoolean(context, "sp_key_click_rate_btn", true);
                }
            }
        };
    }

    public static synchronized BottomBarHelper getInstance(Activity activity) {
        // Compared by identity: a recreated activity, such as after a rotation, gets a new helper,
        // and the static field stops holding the old activity.
        if (sInstance == null || sInstance.activity != activity) {
            sInstance = new BottomBarHelper(activity);
        }
        return sInstance;
    }

    public boolean hasDefaultBrowser() {
        return TextUtils.equals(DefaultBrowserUtils.getDefaultBrowserPackage(context), context.getPackageName());
    }

    /** True while one of the prompts is on the screen. */
    public boolean isDialogShowing() {
        // Null entries are prompts that were never created and are skipped.
        for (Dialog dialog : new Dialog[]{defaultDialog, promptDialog, shownDialog, rateUsDialog}) {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
