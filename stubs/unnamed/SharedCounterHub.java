// Stand-in for the stats SDK's hub for the shared counter; it keeps the app's counter.
package unnamed;

public final class SharedCounterHub {
    private static SharedCounter counter;

    public static void setCounter(SharedCounter sharedCounter) {
        counter = sharedCounter;
    }
}
