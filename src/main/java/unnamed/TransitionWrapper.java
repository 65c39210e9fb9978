/*
 * Holds the package-private TransitionHandle that TransitionHelper uses for this transition.
 */
package unnamed;

/** A transition that TransitionHelper applies, through its handle for this API level. */
public class TransitionWrapper {
    TransitionHandle impl;
}
