// Stand-in for the HummingBird SDK's statistics callback.
package com.hb.proxy;

import android.os.Bundle;

public interface IStatisticsLogger {
    void logEvent(int eventId, Bundle bundle);
}
