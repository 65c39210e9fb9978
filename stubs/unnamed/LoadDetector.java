// Stand-in for the load-detect SDK: keeps the reporter it is given and detects nothing.
package unnamed;

public final class LoadDetector {
    public static LoadReporter reporter;
}
