// Stand-in for the SDKs' remote-value hook: the app hands in the provider of its cloud values.
package unnamed;

import android.content.Context;

public final class RemoteValues {
    public static Provider provider;

    public interface Provider {
        String getString(Context context, String key, String defVal);

        long getLong(Context context, String key, long defVal);

        int getInt(Context context, String key, int defVal);

        double getDouble(Context context, String key, double defVal);
    }
}
