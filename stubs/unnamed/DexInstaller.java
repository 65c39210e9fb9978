// Stand-in for the support multidex installer (MultiDex.install): it installs nothing; Android 5.0+
// loads every dex file of the APK itself.
package unnamed;

import android.content.Context;

public final class DexInstaller {
    /**
     * Before Android 5.0, MultiDex.install adds the APK's secondary dex files to the class loader;
     * this empty body skips that on every version.
     */
    public static void install(Context context) {
    }
}
