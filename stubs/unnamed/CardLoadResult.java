// Stand-in for the analytics SDK's query result.
package unnamed;

public class CardLoadResult {
}
