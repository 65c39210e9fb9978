// Stand-in for the stats SDK's channel-report callback.
package unnamed;

import android.os.Bundle;

public interface ChannelReportListener {
    void onReport(String key, Bundle bundle);
}
