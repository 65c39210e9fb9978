// Stand-in for the org.lausanne native security library. No native code is loaded and it holds
// no secret key.
package org.lausanne;

import android.content.Context;

public final class Lausanne {
    private static final Lausanne INSTANCE = new Lausanne();

    /** Would load the native part for the named module; there is none. */
    public static void a(Context context, String module) {
    }

    public static Lausanne b() {
        return INSTANCE;
    }

    /** The secret key: none. */
    public byte[] c() {
        return null;
    }
}
