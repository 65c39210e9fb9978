/*
 * Lazily made singleton that copies two values from two stores when first built and never reads
 * them again. Later writes to those stores do not reach the fields; the fields are public and
 * mutable.
 */
package unnamed;

import android.content.Context;

/**
 * The privacy space's settings, read once from preferences. password is the encoded unlock pattern
 * ("" before one is set); whoever changes it sets the field and stores it under KEY_PASSWORD.
 */
public final class PrivacySettings {
    public static final String KEY_PASSWORD = "sp_key_privacy_password";
    private static PrivacySettings instance;
    /** The application context. */
    public final Context context;
    public String password;
    /** The address bar's menu (with "add to privacy") has been opened once. */
    public boolean hasClickedAddressBarMenu;

    private PrivacySettings(Context context) {
        this.context = context;
        password = SharedPrefsHelper.getString(context, KEY_PASSWORD, "");
        // The flag lives in LockerPrefs, not in the store that holds the password.
        hasClickedAddressBarMenu = LockerPrefs.from(context).getBoolean("sp_key_has_clicked_addressbar_menu", false);
    }

    public static synchronized PrivacySettings getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacySettings(context.getApplicationContext());
        }
        return instance;
    }
}
