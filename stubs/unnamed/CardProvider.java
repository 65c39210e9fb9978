// Stand-in for the analytics SDK's card-provider interface.
package unnamed;

import org.alex.analytics.biz.core.domain.AnalyticsRecord;

public interface CardProvider {
    CardLoadResult queryEvents(AnalyticsRecord record, CardRepository repository);
}
