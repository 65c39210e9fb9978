/*
 * Holds one process-wide mutable string, starting out empty.
 */
package unnamed;

public final class SessionState {
    public static String current = "";
}
