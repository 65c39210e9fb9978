// Stand-in for the stats SDK's install-channel reporter; reports nothing.
package unnamed;

import android.content.Context;

public final class ChannelReporter {
    private static ChannelReporter instance;
    private ChannelReportListener listener;
    private String packageName;

    public static synchronized ChannelReporter get(Context context) {
        if (instance == null) {
            instance = new ChannelReporter();
        }
        return instance;
    }

    public void init(ChannelReportListener reportListener, String pkg) {
        listener = reportListener;
        packageName = pkg;
    }
}
