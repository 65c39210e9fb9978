/*
 * Creates a StatsTracker on the first getInstance call and then returns the stored one.
 */
package unnamed;

public class StatsTracker {

	private static StatsTracker instance;

	public static StatsTracker getInstance() {
		if (instance == null) {
			synchronized (StatsTracker.class) {
				instance = new StatsTracker();
			}
		}
		return instance;
	}


}
