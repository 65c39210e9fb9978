// Stand-in for the sign-in SDK's preference store.
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class AccountPrefs {
    private static final String FILE = "account_sdk";

    /** Saves one int value; meant for a background task. */
    public static final class SaveIntTask implements Callable<Void> {
        private final Context context;
        private final String key;
        private final Integer value;

        public SaveIntTask(Context context, String key, Integer value) {
            this.context = context;
            this.key = key;
            this.value = value;
        }

        @Override
        public Void call() {
            context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
            return null;
        }
    }
}
