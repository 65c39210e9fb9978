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

    private PrivacySettings(Context context) {
        this.context = context;
        password = SharedPrefsHelper.getString(context, KEY_PASSWORD, "");
    }

    public static synchronized PrivacySettings getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacySettings(context.getApplicationContext());
        }
        return instance;
    }
}
