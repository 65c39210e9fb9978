/*
 * Loads cards by calling repository.load with null and returning its result, without using the
 * analytics record.
 */
package unnamed;

import org.alex.analytics.biz.core.domain.AnalyticsRecord;

public final class DefaultCardProvider extends BaseCardProvider implements CardProvider {

    @Override
    public final CardLoadResult loadCards(AnalyticsRecord recordCallback, CardRepository repository) {
        return repository.load(null);
    }
}
