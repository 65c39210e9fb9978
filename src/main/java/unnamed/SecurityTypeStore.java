/*
 * A lazily created single instance holds a map from host to safety level in memory only. Nothing
 * is saved, so the map starts empty in every new process.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The safety level found for each site host in this run (see BrowserAddressBar.securityType), so
 * the address bar shows it again without a new check.
 */
public final class SecurityTypeStore {
    private static SecurityTypeStore instance;
    public final Map<String, Integer> securityTypes = new HashMap<>();

    public static synchronized SecurityTypeStore getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityTypeStore();
        }
        return instance;
    }
}
