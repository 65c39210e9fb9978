/*
 * Holds the notice rules as static nested classes that cannot be instantiated.
 */
package unnamed;

/**
 * Which downloads end with the "download complete" notice on the browser screen.
 */
public final class DownloadRules {
    private DownloadRules() {
    }

    /** The network check: every network type gets the notice. */
    public static final class Checker {
        private Checker() {
        }

        /**
         * networkType is ignored, so the answer is true for -1 and for every other value.
         */
        public static boolean accepts(int networkType) {
            return true;
        }
    }
}
