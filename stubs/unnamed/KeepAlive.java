// Stand-in for the Lachesis keep-alive SDK: takes its settings and starts no daemon.
package unnamed;

import android.app.Application;

import com.lachesis.common.AlexListener;

public final class KeepAlive {
    private static String processName;
    private static AlexListener listener;
    private static boolean enabled;

    public static void setProcessName(String name) {
        processName = name;
    }

    public static void setListener(AlexListener alexListener) {
        listener = alexListener;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void init(Application application, KeepAliveConfig config) {
    }
}
