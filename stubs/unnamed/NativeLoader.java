package unnamed;

import android.content.Context;

/**
 * Stand-in for the native-library loader: loads a library from java.library.path.
 */
public final class NativeLoader {

    public static void load(Context context, String name) {
        System.loadLibrary(name);
    }
}
