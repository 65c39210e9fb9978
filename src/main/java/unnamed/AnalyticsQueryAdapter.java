/*
 * Answers an event query for a record by asking the repository to load the events filed under the
 * record's event name.
 */
package unnamed;

import org.alex.analytics.biz.core.domain.AnalyticsRecord;

public final class AnalyticsQueryAdapter extends BaseCardProvider implements CardProvider {

    @Override
    public final CardLoadResult queryEvents(AnalyticsRecord record,
                                            CardRepository repository) {
        return repository.loadEvents(record.getEventName());
    }
}
