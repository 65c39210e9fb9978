/*
 * Declares two callback types: one that reports a pair of long values, and one that reports a
 * remaining-time estimate.
 */
package unnamed;

/**
 * What the battery sampler reports to AdaptiveBuffer.
 */
public final class MemorySampler {

    public interface RateListener {
        void onRateChanged(long bufferSize, long speed);
    }

    public interface SizeListener {
        /**
         * The remaining battery time in minutes; 0 or less when it is unknown.
         */
        void onSizeChanged(long changedSize);
    }
}
