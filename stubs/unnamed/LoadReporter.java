// Stand-in for the load-detect SDK's reporter; the stand-in SDK has nothing to report.
package unnamed;

public class LoadReporter {
}
