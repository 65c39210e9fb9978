/*
 * A PropertyStore over uninstall_clean.prop whose get first looks for a value that UninstallPrefs
 * stored, then falls back to the file. getString and the typed getters add defaults. One instance
 * per process, made lazily on the application context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The uninstall cleaner's config (module Trade_Uninstall): local values from uninstall_clean.prop,
 * remote ones from the cloud config.
 */
public final class UninstallConfig extends PropertyStore {
    public static UninstallConfig prefs;
    public Context context;
    public final RemoteConfigReader2 remoteConfig = new RemoteConfigReader2();

    private UninstallConfig(Context context) {
        super(context, "uninstall_clean.prop");
        this.context = context;
    }

    public static synchronized UninstallConfig getInstance(Context context) {
        if (prefs == null) {
            prefs = new UninstallConfig(context.getApplicationContext());
        }
        return prefs;
    }

    /** A switch that the cloud config set (UninstallPrefs) comes before the file's value. */
    @Override
    public String get(String key) {
        // A null default marks a missing key, so any stored string, even an empty one, wins over
        // the file.
        String stored = PreferenceStore.getString(context, UninstallPrefs.STORE, key, null);
        return stored != null ? stored : super.get(key);
    }

    public String getString(String key, String def) {
        String value = get(key);
        // Both null and empty values turn into def.
        return TextUtils.isEmpty(value) ? def : value;
    }

    /** Whether a tap outside the cleaner's dialogs closes them. */
    public boolean isDialogCancelable() {
        // The default 1 keeps dialogs cancelable while the key is unset; any value other than 1
        // turns that off.
        return getInt("dialog.cancelable", 1) == 1;
    }

    /** How long the cleaning animation runs before the result shows, in ms. */
    public long getKeepUiDuration() {
        return getLong("keep.ui.duration", 3000);
    }
}
