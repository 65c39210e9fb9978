// Stand-in for the analytics SDK's event store.
package unnamed;

public interface CardRepository {
    CardLoadResult loadEvents(String eventName);

    CardLoadResult load(Object query);
}
