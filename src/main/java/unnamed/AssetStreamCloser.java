/*
 * Releases an asset input stream by calling its finalize method through reflection. Returns true
 * only when that call completed normally.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.lang.reflect.Method;

public final class AssetStreamCloser {
    public static boolean closeAssetStream(InputStream is) {
        boolean success = false;
        // Null or any other stream type returns false untouched, and reflection failures are
        // swallowed and also give false.
        if (is != null && is instanceof AssetManager.AssetInputStream) {
            try {
                // Releases the asset stream by invoking its finalize() reflectively
                Method method = AssetManager.AssetInputStream.class.getDeclaredMethod("finalize");
                if (method != null) {
                    method.setAccessible(true);
                    method.invoke(is);
                    success = true;
                }
            } catch (Exception e) {
            }
        }
        return success;
    }
}
