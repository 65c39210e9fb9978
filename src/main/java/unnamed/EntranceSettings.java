/*
 * Reads the switch through SharedPrefsProvider, using the same file and key that
 * EntranceSettingsWriter writes.
 */
package unnamed;

import android.content.Context;

/**
 * Whether the WebView entrance hook is on. The value lives behind the multi-process preference
 * provider, so the core process reads what the main process wrote.
 */
public final class EntranceSettings {
    /**
     * These two names are the whole contract with the writer; renaming either one makes reads miss
     * the written value.
     */
    static final String FILE = "entrance_file";
    static final String KEY = "sp.key.entrance.enable";

    public static boolean isEnabled(Context context) {
        return SharedPrefsProvider.getBoolean(context, KEY, FILE);
    }
}
