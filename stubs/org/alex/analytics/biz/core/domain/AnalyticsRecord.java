// Stand-in for the analytics SDK's event record (org.alex.analytics).
package org.alex.analytics.biz.core.domain;

public class AnalyticsRecord {
    private String eventName;

    public String getEventName() {
        return eventName;
    }
}
