// Stand-in for the analytics SDK's card-provider base class.
package unnamed;

public abstract class BaseCardProvider {
}
