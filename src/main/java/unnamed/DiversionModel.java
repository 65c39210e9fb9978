/*
 * Serves only as a namespace for the Direction enum; the class itself has no members.
 */
package unnamed;

public final class DiversionModel {

    /** The slide direction(s) that open a locker diversion. */
    public enum Direction {
        NONE, LEFT, RIGHT, BOTH
    }
}
