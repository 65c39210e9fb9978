/*
 * Receives integer state codes that a fragment maps to actions.
 */
package unnamed;

public interface StateListener
{
    void onStateChanged(int state);
}
