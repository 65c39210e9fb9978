// Stand-in for the analytics SDK's card-provider interface.
package unnamed;

import org.alex.analytics.biz.core.domain.AnalyticsRecord;

/** A provider answers the SDK's query under one of these two names; the other hands on to it. */
public interface CardProvider {
    default CardLoadResult queryEvents(AnalyticsRecord record, CardRepository repository) {
        return loadCards(record, repository);
    }

    default CardLoadResult loadCards(AnalyticsRecord record, CardRepository repository) {
        return queryEvents(record, repository);
    }
}
