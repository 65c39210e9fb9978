/*
 * Lazily made, synchronized singleton holding the application context; getPrivacyUrl asks
 * H5ConfigStore on every call, so a config update shows on the next call.
 */
package unnamed;

import android.content.Context;

/**
 * The privacy policy's address, from the common config's "privacy.policy.url" (null when unset).
 */
public final class PrivacyPolicyConfig {
    private static PrivacyPolicyConfig instance;
    private final Context context;

    private PrivacyPolicyConfig(Context context) {
        this.context = context;
    }

    public static synchronized PrivacyPolicyConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyPolicyConfig(context.getApplicationContext());
        }
        return instance;
    }

    public String getPrivacyUrl() {
        return H5ConfigStore.getInstance(context).get("privacy.policy.url");
    }
}
